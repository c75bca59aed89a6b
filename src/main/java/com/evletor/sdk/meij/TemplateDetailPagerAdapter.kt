package com.evletor.sdk.meij

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.evletor.sdk.adapter.ListPagerAdapter
import com.evletor.sdk.entity.TemplateModel
import com.evletor.sdk.fragment.TemplateDetailFragment

/**
 * One full-screen page per template; each page passes on the category tab (the screen's "typePos")
 * and its own index to the make screen.
 */
class TemplateDetailPagerAdapter(activity: Activity, list: List<TemplateModel>, fm: FragmentManager) :
    ListPagerAdapter<TemplateModel>(list, fm, { null }, { pos, model ->
        TemplateDetailFragment.newInstance(activity.intent.getIntExtra("typePos", 0), pos, model)
    })
