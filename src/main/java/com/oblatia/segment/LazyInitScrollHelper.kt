/*
 * Lazily initialises segments as a ViewPager is dragged: the constructor registers this as a page
 * listener, and each scroll step initialises both visible pages unless one is already attached or
 * has no host.
 */
package com.oblatia.segment

import android.support.v4.view.ViewPager

class LazyInitScrollHelper(vp: ViewPager, private val adapter: SegmentPagerAdapter) :
    ViewPager.OnPageChangeListener {

    private fun initSegmentAt(i: Int) {
        adapter.getSegment(i)?.takeUnless {
            it.isAttached || it.host == null
        }?.run {
            log("lazy init with ViewPager scroll")
            lazyInit()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // At zero pixel offset only one page is showing, so no neighbour needs initialising.
        if (positionOffsetPixels > 0) {
            initSegmentAt(position)
            initSegmentAt(position + 1)
        }
    }

    override fun onPageSelected(position: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

    init {
        vp.addOnPageChangeListener(this)
    }

}
