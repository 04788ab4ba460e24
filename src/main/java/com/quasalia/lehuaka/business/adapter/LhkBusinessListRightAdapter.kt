/*
 * Renders each MallGroupEntity as a titled section that holds a nested three-column grid of its
 * mallList. Each bind creates a new LhkBusinessListRightItemAdapter and passes it the section's
 * adapter position. One SpacesItemDecoration instance is shared by every nested grid this adapter
 * binds.
 */
package com.quasalia.lehuaka.business.adapter

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvotix.utils.kotlinext.dip2px
import com.syrora.R
import com.syrora.entity.MallGroupEntity
import com.oblatia.framework.app.AppContextHolder

class LhkBusinessListRightAdapter(context: Context?) :
    BaseQuickAdapter<MallGroupEntity?, BaseViewHolder>(R.layout.item_lhk_business_list_right) {
    var decoration: SpacesItemDecoration? = null

    init {
        mContext = context
        // Each grid cell gets 2dp on its left and right sides and 16dp below it.
        decoration = SpacesItemDecoration(2.dip2px(), 16.dip2px())
    }

    override fun convert(helper: BaseViewHolder?, item: MallGroupEntity?) {
        helper?.apply {
            setText(R.id.title_tv, item?.ksClassName)
        }
        val adapter = helper?.let {
            // The position becomes the item adapter's floor, so tracking for the first section
            // reports floor 1.
            LhkBusinessListRightItemAdapter(mContext, it.adapterPosition)
        }
        val rightItemRV = helper?.getView<RecyclerView>(R.id.item_right_rv)
        rightItemRV?.apply {
            layoutManager = GridLayoutManager(AppContextHolder.getContext(), 3)
            setAdapter(adapter)
            decoration?.let {
                try {
                    // Recycled rows keep their old decorations, so the shared decoration is
                    // removed before it is added; otherwise each rebind would stack another copy
                    // and grow the gaps.
                    removeItemDecoration(it)
                    addItemDecoration(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A null item or mallList is passed straight to setNewData, which leaves the grid
            // empty.
            adapter?.setNewData(item?.mallList)
        }
    }

    class SpacesItemDecoration(
        private val space: Int,
        private val spaceBottom: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // Neighbouring cells each add space on their facing sides, so inner gaps are 4dp while
            // the outer edges get 2dp.
            outRect.left = space
            outRect.top = 0
            outRect.right = space;
            outRect.bottom = spaceBottom
        }
    }
}
