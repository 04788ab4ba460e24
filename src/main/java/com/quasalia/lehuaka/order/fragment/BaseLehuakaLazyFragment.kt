/*
 * Runs a subclass's onLazy once the visibility hint is true and the activity has been created, in
 * whichever order those arrive. Destroying the view resets this, so the next view runs onLazy
 * again.
 */
package com.quasalia.lehuaka.order.fragment

import android.os.Bundle

import com.talvotix.base.FanfuanCommonFragment

import kotlin.jvm.JvmField

abstract class BaseLehuakaLazyFragment : FanfuanCommonFragment() {

    @JvmField
    var sVisibleToUser:Boolean = false
    @JvmField
    var sLazyLoaded:Boolean = false
    @JvmField
    var sPrepared:Boolean = false

    private fun lazyLoad(){
        // Because of these three checks, onLazy runs at most once per view, and visibility alone
        // is not enough before onActivityCreated.
        if( sVisibleToUser && sPrepared && !sLazyLoaded ){
            sLazyLoaded = true
            onLazy()
        }
    }

    /**
     * Leaves sVisibleToUser as it is, so a page that is still visible loads again when its view is
     * recreated.
     */
    private fun reset(){
        sLazyLoaded = false
        sPrepared = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sPrepared = true
        lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reset()
    }

    abstract fun onLazy()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            sVisibleToUser = isVisibleToUser
            if ( isVisibleToUser ){
                lazyLoad()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
