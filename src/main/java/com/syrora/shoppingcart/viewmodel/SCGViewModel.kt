/*
 * Builds a pager that cannot be swiped, holding one goods fragment per mall entry in the cart
 * model, and passes page changes on to the tab view model and to the fragments. setupPager must
 * run first, because it finds and stores the pager that setCurrentPage later drives. Selecting a
 * page only sets pendingEvent. When the scroll state next returns to idle, the listener posts an
 * ActivityToken on the default EventBus and clears the flag, so one selection gives at most one
 * post.
 */
package com.syrora.shoppingcart.viewmodel

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.syrora.R
import com.syrora.shoppingcart.ActivityToken
import com.syrora.shoppingcart.ShoppingCartGoodsItemFragment
import com.syrora.shoppingcart.params.SCGViewModelParams
import com.syrora.view.NoScrollViewPager
import org.greenrobot.eventbus.EventBus

class SCGViewModel(val params: SCGViewModelParams?) {
    private var viewPager: NoScrollViewPager? = null
    private var pendingEvent = false

    /**
     * Serves fragments straight from the list it is given, so the page count and order match the
     * cart mall list as it was when setupPager ran.
     */
    class ViewPagerAdapter(
        manager: FragmentManager,
        var fragments: List<ShoppingCartGoodsItemFragment>
    ) : FragmentPagerAdapter(manager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    fun setupPager() {
        viewPager = params?.view?.findViewById<View>(R.id.fmfss_vp) as? NoScrollViewPager
        val fragments = ArrayList<ShoppingCartGoodsItemFragment>()
        val mallInfoList = params?.model?.data?.cartMallInfoList
        // Only the index is used; a null or empty mall list leaves the adapter with zero pages.
        mallInfoList?.forEachIndexed { index, _ ->
            fragments.add(ShoppingCartGoodsItemFragment.newInstance(index, params!!.model))
        }
        viewPager?.adapter =
            ViewPagerAdapter(params?.activity?.supportFragmentManager!!, fragments)
        viewPager?.offscreenPageLimit = 0
        viewPager?.setScrollble(false)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    postPendingEvent()
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every fragment is notified, not only the selected one; getOrNull passes null when
            // the position is past the end of the current mall list.
            override fun onPageSelected(position: Int) {
                params?.scTabViewModel?.selectTab(position)
                fragments.forEach {
                    it.onPageSelected(
                        position, params!!.model?.data?.cartMallInfoList?.getOrNull(position)
                    )
                }
                // Holds the post back until the scroll settles, so the event follows the finished
                // page change rather than its start.
                pendingEvent = true
            }
        })
    }

    fun setCurrentPage(index: Int) {
        // Does nothing until setupPager has found a NoScrollViewPager in the view.
        viewPager?.currentItem = index
    }

    // Posts the page-change event once scrolling has settled after a page was selected
    private fun postPendingEvent() {
        if (pendingEvent) {
            EventBus.getDefault().post(ActivityToken(3, params?.activity?.hashCode() ?: 0))
        }
        // The flag is cleared on every idle state, even when nothing was pending.
        pendingEvent = false
    }
}
