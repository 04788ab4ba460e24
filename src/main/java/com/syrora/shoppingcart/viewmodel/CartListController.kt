/*
 * Builds the row list for one mall's cart page, binds it to a RecyclerView taken from params.view,
 * and then passes lifecycle and event calls on to the adapter. load() runs beforeBind,
 * bindRecyclerView and afterBind in that order, and any exception they throw is caught and
 * dropped. The rows always start with a MallInfoItem, and the next rows depend on
 * mallInfo.platformType. Every adapter call is null-safe, so clearAdapter, onResume and the event
 * methods do nothing until a binding has succeeded.
 */
package com.syrora.shoppingcart.viewmodel

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syrora.R
import com.syrora.shoppingcart.ActivityToken
import com.syrora.shoppingcart.adapter.FhSCMainAdapter
import com.syrora.shoppingcart.adapter.item.CartInfoItem
import com.syrora.shoppingcart.adapter.item.EmptyItem
import com.syrora.shoppingcart.adapter.item.MallGoodsItem
import com.syrora.shoppingcart.adapter.item.MallInfoItem
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.params.SCGIViewModelParams
import com.syrora.shoppingcart.params.SCMainAdapterParams
import com.oblatia.framework.app.AppContextHolder

class CartListController(val params: SCGIViewModelParams) {

    private var adapter: FhSCMainAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Read once when the controller is built, so later changes in params are not seen here.
     */
    private var mallInfo: FhCartBaseInfoModel.CartMallInfo? = params.getCartMallInfo()
    private var items = mutableListOf<MultiItemEntity>()

    fun load() {
        try {
            beforeBind()
            bindRecyclerView()
            afterBind()
        } catch (ee: Exception) {
        }
    }

    private fun bindRecyclerView() {
        // If the view is missing or the id does not resolve to a RecyclerView, nothing is bound
        // and adapter stays null.
        recyclerView = params.view?.findViewById(R.id.fmfscgi_rc) as? RecyclerView
        if (recyclerView != null) {
            // Cleared first so that a repeated load does not duplicate rows.
            items.clear()
            items.add(MallInfoItem().apply {
                cartMallInfo = mallInfo
            })
            // For example, platformType 1 gives MallInfo, Empty, MallGoods and CartInfo;
            // platformType 4 gives MallInfo only; a null mallInfo is not equal to 4, so it gives
            // MallInfo, MallGoods and CartInfo.
            if (mallInfo?.platformType == 1) {
                items.add(EmptyItem())
            }
            if (mallInfo?.platformType != 4) {
                items.add(MallGoodsItem().apply {
                    cartMallInfo = mallInfo
                })
                items.add(CartInfoItem())
            }

            // Change animations are switched off and then the animator is removed entirely, so
            // item refreshes redraw without animation.
            if (recyclerView!!.itemAnimator != null) {
                (recyclerView!!.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                recyclerView!!.itemAnimator = null
            }
            recyclerView!!.layoutManager = LinearLayoutManager(AppContextHolder.getContext())
            adapter = FhSCMainAdapter(SCMainAdapterParams(params.activity, params.fragment), items)
            recyclerView!!.adapter = adapter
            adapter?.setRecyclerView(recyclerView!!)
            recyclerView!!.isFocusableInTouchMode = false
        }
    }

    private fun beforeBind() {

    }

    private fun afterBind() {

    }

    /**
     * Delegates to refreshGoods and does nothing before the adapter is bound.
     */
    fun clearAdapter() {
        adapter?.refreshGoods()
    }

    fun onResume() {
        adapter?.refreshHeader()
    }

    fun onEvent(token: ActivityToken?) {
        adapter?.onItemChanged(token)
    }

    fun onEventDetached(token: ActivityToken?) {
        adapter?.removeItem(token)
    }
}
