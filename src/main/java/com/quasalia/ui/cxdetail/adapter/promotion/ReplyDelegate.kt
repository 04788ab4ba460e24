/*
 * Shows a row with the promotion's platform name and volume text in rv_item_pdv2_yuexiao. Each
 * part is hidden on its own when its value is null or blank. The whole container is hidden when
 * both are.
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

class ReplyDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        val item = entity as? PromotionBaseItem
        val promotion = item?.promotion ?: return
        val priceContainer = holder?.getView<View>(R.id.layout_price_container) as? TextView
        val originTextView = holder?.getView<View>(R.id.tv_origin_text) as? TextView
        val volumeValueView = holder?.getView<View>(R.id.tv_volume_str) as? TextView


        // When both values are blank, the method returns right after hiding the container, so the
        // child views keep whatever text and visibility they had before.
        if (promotion.Platform.isNullOrBlank() && promotion.volume.isNullOrBlank()) {
            priceContainer?.visibility = View.GONE
            return
        }else{
            priceContainer?.visibility = View.VISIBLE
        }
        if (promotion.Platform.isNullOrBlank()) {
            originTextView?.visibility = View.GONE
        }else{
            originTextView?.text = promotion.Platform
            originTextView?.visibility = View.VISIBLE
        }
        if (promotion.volume.isNullOrBlank()) {
            volumeValueView?.visibility = View.GONE
        }else{
            // volumePre is placed directly in front of volume, with no separator.
            volumeValueView?.text = "${promotion.volumePre}${promotion.volume}"
            volumeValueView?.visibility = View.VISIBLE
        }



    }

    override fun getLayoutId(): Int {
        return R.layout.rv_item_pdv2_yuexiao
    }

    override fun getItemType(): Int {
        return 6
    }
}
