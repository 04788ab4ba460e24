/*
 * Shows the recharge goods' price options as a three-column grid with single selection, and stores
 * the choice as the select flag on each list entry. initView builds the adapter once from
 * rechargeGoods and preselects the first entry. Each tap clears every flag, marks the tapped item,
 * refreshes the grid and reports the item to a parent fragment that implements
 * LHKChargeFragmentContext. findSelectItem and hashSelectItem read the flags back later.
 */
package com.quasalia.lehuaka.recharge.fragments

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quasalia.lehuaka.model.RechargeGoodItem
import com.quasalia.lehuaka.model.RechargeGoods
import com.quasalia.lehuaka.recharge.LHKChargeFragmentContext
import com.quasalia.lehuaka.recharge.adapters.PriceCardInfoAdapter
import com.talvotix.base.FanfuanCommonFragment
import com.syrora.R

class ChargeCardFragment : FanfuanCommonFragment() {
    /**
     * Must be set before initView runs, because the adapter is built from its list only once; if
     * it is null, the grid starts empty.
     */
    var rechargeGoods: RechargeGoods? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: PriceCardInfoAdapter? = null

    companion object {
        fun newInstance(): ChargeCardFragment {
            val fragment = ChargeCardFragment()
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fh_lhk_charge_pricecard_fragment
    }

    override fun initView(view: View?) {
        getTitleBar()?.setCustomTitleBar(-1)
        recyclerView = view?.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = GridLayoutManager(activity, 3)
        // Lets an enclosing scrolling parent move the grid, so the grid does not scroll on its
        // own.
        recyclerView?.isNestedScrollingEnabled = false
        adapter = PriceCardInfoAdapter(rechargeGoods?.list ?: ArrayList())
        adapter?.bindToRecyclerView(recyclerView)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item: RechargeGoodItem = adapter.data[position] as RechargeGoodItem
            // Clearing every flag before marking the tapped item leaves exactly one entry selected
            // after a tap.
            rechargeGoods?.list?.forEach {
                it.select = false
            }
            item.select = true
            adapter.notifyDataSetChanged()
            (parentFragment as? LHKChargeFragmentContext)?.onPriceItemSelect(item)
        }
        // Preselecting does not call onPriceItemSelect, so the parent is told only about taps.
        selectFirstItem()
    }

    private fun selectFirstItem() {
        // If the list is empty or missing, nothing is selected and hashSelectItem returns false.
        val realFirst = rechargeGoods?.list?.firstOrNull()
        realFirst?.select = true
        adapter?.notifyDataSetChanged()
    }

    fun findSelectItem(): RechargeGoodItem? {
        // Returns the first entry whose flag is set, or null when none is.
        return rechargeGoods?.list?.find { it.select }
    }

    /**
     * 是否有选中的价格
     */
    fun hashSelectItem(): Boolean {
        return findSelectItem() != null
    }
}
