package com.evletor.sdk.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One page per list item (a category tab, a template): each screen's pager adapter says which
 * page and which tab title an item gets.
 */
open class ListPagerAdapter<T>(
    private val list: List<T>, fm: FragmentManager,
    private val title: (T) -> CharSequence?, private val page: (Int, T) -> Fragment
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = page(position, list[position])

    override fun getCount(): Int = list.size

    override fun getPageTitle(position: Int): CharSequence? = title(list[position])
}
