/*
 * A multi-type list adapter that registers four delegates and keeps three of them in fields, so
 * outside callers can reach them through forwarding methods. Each forwarding method does nothing
 * while its delegate is null, and the delegates are only assigned in initMultiDelegate. The
 * optional host params supply the activity and fragment returned through GetContextInterface.
 * removeItem acts only on a token that matches the host activity and carries the error status.
 */
package com.syrora.shoppingcart.adapter

import android.app.Activity
import android.support.v4.app.Fragment
import com.chad.library.adapter.base.AMultiAdapterDelegate
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.AMultiBaseAdapter
import com.talvotix.recyclerutil.GetContextInterface
import com.syrora.shoppingcart.ActivityToken
import com.syrora.shoppingcart.adapter.delegate.BottomTextDelegate
import com.syrora.shoppingcart.adapter.delegate.FSCHeaderDelegate
import com.syrora.shoppingcart.adapter.delegate.HomeStreamDelegate
import com.syrora.shoppingcart.adapter.delegate.ShoppingCartHistoryDelegate
import com.syrora.shoppingcart.params.SCMainAdapterParams

class FhSCMainAdapter(data: MutableList<MultiItemEntity>?) : AMultiBaseAdapter(data), GetContextInterface {
    var headerDelegate: FSCHeaderDelegate? = null
    var goodsDelegate: ShoppingCartHistoryDelegate? = null
    var selectDelegate: BottomTextDelegate? = null
    /**
     * Null when the single-argument constructor is used. In that case getActivity and getFragment
     * return null and removeItem never matches a token.
     */
    var host: SCMainAdapterParams? = null

    constructor(params: SCMainAdapterParams?, data: MutableList<MultiItemEntity>?) : this(data) {
        this.host = params
    }

    fun refreshGoods() {
        if (goodsDelegate != null) {
            goodsDelegate!!.refresh()
        }
    }

    fun refreshHeader() {
        if (headerDelegate != null) {
            headerDelegate!!.markShown()
        }
    }

    fun onItemChanged(token: ActivityToken?) {
        if (goodsDelegate != null) {
            goodsDelegate!!.loadHistory(token)
        }
    }

    fun selectAll(visible: Boolean) {
        if (selectDelegate != null) {
            selectDelegate!!.setVisible(visible)
        }
    }

    fun removeItem(token: ActivityToken?) {
        if (token != null && token.matchesActivity(getActivity())) {
            // Example: a token built with STATUS_ERROR and the host activity's hash code reaches
            // updateHistory. A token with STATUS_DONE, or with another activity's hash code, is
            // ignored.
            if (token.what == ActivityToken.STATUS_ERROR) {
                if (goodsDelegate != null) {
                    goodsDelegate!!.updateHistory(token)
                }
            }
        }
    }

    override fun getActivity(): Activity? {
        return host?.activity
    }

    override fun getFragment(): Fragment? {
        return host?.fragment
    }

    override fun initMultiDelegate(list: MutableList<AMultiAdapterDelegate<MultiItemEntity>>?) {
        // Each delegate is assigned to its field before it is added to the list. If a constructor
        // throws, the empty catch stops registration there, so earlier delegates stay registered
        // and later fields stay null.
        try {
            headerDelegate = FSCHeaderDelegate(this)
            list?.add(headerDelegate!!)
            goodsDelegate = ShoppingCartHistoryDelegate(this)
            list?.add(goodsDelegate!!)
            selectDelegate = BottomTextDelegate(this)
            list?.add(selectDelegate!!)
            // Not kept in a field, so no method here can reach this delegate after it is
            // registered.
            val homeStream = HomeStreamDelegate(this)
            list?.add(homeStream)
        } catch (e: Exception) {

        }
    }
}
