/*
 * Supplies the order-list ViewPager with one LehuakaOrderListFragment per tab title; the tab list
 * fixes the page count and the titles. Fragments the pager currently holds are tracked by position
 * so that a page can be refreshed from outside.
 */
package com.quasalia.lehuaka.order.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.quasalia.lehuaka.order.fragment.LehuakaOrderListFragment

/**
 * 乐花卡订单列表
 */
class LehuakaOrderListViewpagerAdapter(fm: FragmentManager?, private val tabList: ArrayList<String>) : FragmentStatePagerAdapter(fm) {

    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only live pages; for any
     * other position getFragmentAt returns null and refreshFragment does nothing.
     */
    private val fragments = mutableMapOf<Int, Fragment>()

    fun getFragmentAt(position: Int): LehuakaOrderListFragment? = fragments[position] as? LehuakaOrderListFragment


    fun refreshFragment(position: Int) {
        getFragmentAt(position)?.updateFragment()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        fragments.remove(position)
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        return LehuakaOrderListFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    override fun getItemPosition(`object`: Any): Int {
        // Marking every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping the existing ones.
        return POSITION_NONE
    }
}
