/*
 * Binds view type 8 header rows, writing the goods image title of a PromotionBaseItem's promotion
 * into tv_item_title.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.talvotix.recyclerutil.BaseAdapterDelegate

class ImgTitleDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun getItemType(): Int = 8

    override fun getLayoutId(): Int = R.layout.item_header_channel_detail

    override fun convertTryCatch(holder: BaseViewHolder?, item: MultiItemEntity?) {
        // Other item classes or a null promotion leave the recycled row unchanged.
        val data = (item as? PromotionBaseItem)?.promotion ?: return
        //确认是否是目标item，如果不是则直接退出
        (holder?.getView<View>(R.id.tv_item_title) as? TextView)?.let {
            // Only a null title falls back to the fixed default text; an empty string is shown as
            // is.
            it.text = data.goods_img_title ?: "图文详情"
        }
    }
}
