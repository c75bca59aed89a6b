package com.evletor.sdk.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evletor.sdk.editimg.IDPhotoFragment
import com.evletor.sdk.editimg.InitPagerAdapter
import com.evletor.sdk.editimg.bean.IDPhotoTitle

/**
 * Pages of the ID photo screen: one size list (IDPhotoFragment) per type, titled with the type name.
 */
class MeijIDPhotoActivityPagerAdapter(private val titles: List<IDPhotoTitle>, fm: FragmentManager) :
    InitPagerAdapter(titles, fm) {

    override fun getItem(position: Int): Fragment = IDPhotoFragment.newInstance(titles[position].id, position)
}
