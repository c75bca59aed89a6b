package com.evletor.sdk.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evletor.sdk.adapter.ListPagerAdapter
import com.evletor.sdk.entity.TemplateType

/**
 * The template categories under the person screens: each screen gives the page of a category id
 * (zip templates for MeijZipReplaceBackgroupActivity, image templates for MeijReplaceBackgroupActivity).
 */
class TemplatePagerAdapter(list: List<TemplateType>, fm: FragmentManager, page: (String) -> Fragment) :
    ListPagerAdapter<TemplateType>(list, fm, { it.title }, { _, type -> page(type.id) })
