package com.evletor.sdk.ui

import androidx.fragment.app.FragmentManager
import com.evletor.sdk.adapter.ListPagerAdapter
import com.evletor.sdk.entity.TemplateType
import com.evletor.sdk.fragment.TemplateFragment

/**
 * The template categories of MeijReplaceImageActivity: a grid of each category's templates, which
 * passes on its tab index as typePos.
 */
class MeijReplaceImageActivityPagerAdapter(list: List<TemplateType>, fm: FragmentManager) :
    ListPagerAdapter<TemplateType>(list, fm, { it.title }, { pos, type -> TemplateFragment.newInstance(type.id, pos) })
