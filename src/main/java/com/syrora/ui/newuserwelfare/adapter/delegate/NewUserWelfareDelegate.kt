/*
 * Binds one row of the back dialog's product list and reports analytics for it. convertTryCatch
 * unwraps a NewUserWelfareEntity2, fills in the picture and title, then reports an exposure.
 * clickItem, reached through the adapter, reports a click. Both events build their model in
 * buildGaModel, so they carry the same fields, and every exposure from one delegate instance uses
 * a key ending in the same startTime.
 */
package com.syrora.ui.newuserwelfare.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.syrora.R
import com.syrora.entity.NewUserWelfareItem
import com.syrora.ui.newuserwelfare.adapter.entity.NewUserWelfareEntity2
import com.library.util.DensityUtil
import com.library.util.EmptyCheckUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder

class NewUserWelfareDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * Whole seconds since the epoch when this delegate was created. It is appended to each
     * exposure key, so a delegate created in a later second produces different keys.
     */
    private val startTime = System.currentTimeMillis() / 1000

    /**
     * Matches the value returned by NewUserWelfareEntity2.getItemType, so those rows are routed to
     * this delegate.
     */
    override fun getItemType(): Int = 1

    override fun getLayoutId(): Int = R.layout.fh_main_new_user_welfare_backdialog_item

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        // Entities of another type, and wrappers whose item is null, are skipped, and the recycled
        // view keeps its old content.
        val item = (entity as? NewUserWelfareEntity2)?.item ?: return
        holder ?: return
        bindItemView(holder, item)
        // If the holder is not attached, adapterPosition can be -1, which buildGaModel reports as
        // floor "0".
        exposeItem(holder.itemView, item, holder.adapterPosition)
    }

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
    }

    private fun bindItemView(holder: BaseViewHolder, item: NewUserWelfareItem) {
        val picUrl = item.getPicUrl()
        val ivPic = holder.getView<View>(R.id.ivPic) as? ImageView
        if (EmptyCheckUtil.isNotEmpty(picUrl)) {
            BaseGlideUtil.loadRoundedCorner(activity, picUrl, ivPic, R.drawable.fh_main_default_product_bg_radius_5, DensityUtil.dp2px(
                AppContextHolder.getContext(), 5f
            ))
            ivPic?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the picture's space, so rows without a picture keep the same layout.
            ivPic?.visibility = View.INVISIBLE
        }

        val title = item.title
        val tvTitle = holder.getView<View>(R.id.tvTitle) as? TextView
        // A missing or empty title hides the view but leaves its old text in place.
        if (!title.isNullOrEmpty() && tvTitle != null) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle?.visibility = View.INVISIBLE
        }
    }

    private fun buildGaModel(item: NewUserWelfareItem, position: Int): HomeGaModel {
        val gaModel = HomeGaModel()
        gaModel.goods_id = item.getMallProductId()
        gaModel.pid = item.getPid()
        // Floor is one-based: position 0 is reported as "1".
        gaModel.floor = (position + 1).toString()
        gaModel.skip_type = item.getSkipType()
        gaModel.goods_source = item.getGoodsSource()
        // Any exception while reading the goods info is swallowed. goods_info is then left unset,
        // and the exposure or click still goes out.
        try {
            val elem = item.getGoods_info()
            // JSON that is not an object, such as an array or a primitive, is stored as null.
            val goodsInfo = if (elem != null && elem.isJsonObject) {
                elem.getAsJsonObject()
            } else {
                null
            }
            gaModel.goods_info = goodsInfo
        } catch (_: Exception) {
            // ignore
        }
        // A fixed type label shared by this list's exposure and click events.
        gaModel.type = "挽留弹窗商品"
        return gaModel
    }

    private fun exposeItem(view: View, item: NewUserWelfareItem, position: Int) {
        val gaModel = buildGaModel(item, position)
        HomeGaViewConfig.instance
            .exposureNewUserLPageistItem(view, activity, gaModel, "exposureNewUserLPageistItem-dialog-back-$startTime")
    }

    /**
     * Reports the click only; any navigation is left to the dialog's clickListener.
     */
    fun clickItem(item: NewUserWelfareItem, position: Int) {
        val gaModel = buildGaModel(item, position)
        HomeGaController.getInstance().clickNewUserLPageistItem(gaModel)
    }
}
