/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.quasalia.lehuaka.recharge.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class PriceFragmentAdapter(
    val fm: FragmentManager,
    val fragments: List<Fragment> = mutableListOf()
) : FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Returning POSITION_NONE makes the ViewPager treat every page as changed on
     * notifyDataSetChanged, so all pages are rebuilt from the current list.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

}
