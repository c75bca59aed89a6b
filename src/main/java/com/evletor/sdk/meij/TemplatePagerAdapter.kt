package com.evletor.sdk.meij

import androidx.fragment.app.FragmentManager
import com.evletor.sdk.adapter.ListPagerAdapter
import com.evletor.sdk.entity.BackgroupSort
import com.evletor.sdk.fragment.BackgroupSelectFragment

/**
 * The background categories of ZipTemplateMakeActivity: a strip of each category's zip templates.
 */
class TemplatePagerAdapter(list: List<BackgroupSort>, fm: FragmentManager) :
    ListPagerAdapter<BackgroupSort>(list, fm, { it.title }, { _, sort -> BackgroupSelectFragment.newInstance(sort.id) })
