package com.evletor.sdk.ui

import androidx.fragment.app.FragmentManager
import com.evletor.sdk.adapter.ListPagerAdapter
import com.evletor.sdk.entity.BackgroupSort
import com.evletor.sdk.fragment.BackgroupFragment

/**
 * The background categories of MeijZipReplaceImageActivity: a grid of each category's backgrounds.
 */
class InitPagerAdapter(list: List<BackgroupSort>, fm: FragmentManager) :
    ListPagerAdapter<BackgroupSort>(list, fm, { it.title }, { _, sort -> BackgroupFragment.newInstance(sort.id) })
