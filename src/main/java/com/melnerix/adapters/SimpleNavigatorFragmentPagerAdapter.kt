/*
 * Fragment pager adapter that also gives each page a title from the list.
 */
package com.melnerix.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

open class SimpleNavigatorFragmentPagerAdapter(
        fm: FragmentManager,
        fragments: List<Fragment> = ArrayList(),
        val titles: List<String>? = ArrayList()) :
        SimpleFragmentPagerAdapter(fm, fragments) {

    override fun getPageTitle(position: Int): CharSequence? {
        // A missing list or index falls back to a generated label, e.g. position 2 gives "TAB_2".
        return titles?.getOrNull(position) ?: "TAB_$position"
    }
}
