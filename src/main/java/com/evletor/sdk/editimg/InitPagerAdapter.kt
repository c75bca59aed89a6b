package com.evletor.sdk.editimg

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evletor.sdk.editimg.bean.IDPhotoTitle

/**
 * Size tabs of the ID photo maker: one strip of sizes (IDPhotoTabFragment) per type, titled with
 * the type name.
 */
open class InitPagerAdapter(private val titles: List<IDPhotoTitle>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = IDPhotoTabFragment.newInstance(titles[position].id, position)

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position].typeName
}
