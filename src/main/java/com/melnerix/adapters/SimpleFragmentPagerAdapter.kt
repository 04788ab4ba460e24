/*
 * Pager adapter that serves a fixed list of fragments, one page per list entry, in list order.
 */
package com.melnerix.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

open class SimpleFragmentPagerAdapter(
        fm: FragmentManager,
        fragments: List<Fragment> = ArrayList()) :
        FragmentPagerAdapter(fm) {

    val manager: FragmentManager
    val fragments: List<Fragment>

    init {
        this.manager = fm
        this.fragments = fragments
    }


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Throws if position is outside the list. Because getCount returns the list size, the
        // pager only asks for valid positions.
        return fragments[position]
    }
}
