/*
 * Binds one goods row of a shopping cart list and records tracking events for it. bindItem runs in
 * this order: bottom line, mall name, expiry countdown, the shared binder's fields, then exposure
 * tracking. The click handler shows a toast for goods with status 2 and opens the redirect URI for
 * all other goods, then records a click. countdownTextView is shared by all rows: handleExpireInfo
 * and the click listener each store the current row's view in it, and buildGaModel reads its text.
 * Each store must therefore happen before the tracking call that reads it.
 */
package com.syrora.shoppingcart.adapter.delegate.adapter.delegate

import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.constraint.Group
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.syrora.searchresult.FSHMImgLoadHelper
import com.syrora.searchresult.SearchResultItemBinder
import com.syrora.shoppingcart.adapter.delegate.adapter.entity.GoodsEntity
import com.syrora.shoppingcart.model.HomeGoodsStreamModel
import com.google.gson.JsonObject
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class FSCGoodsItemDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    /**
     * One binder serves every row this delegate binds.
     */
    private val binder = SearchResultItemBinder()

    /***
     * 底部线
     */
    private var bottomLineView: View? = null

    /** 失效倒计时文案  **/
    private var countdownTextView: TextView? = null

    override fun getItemType(): Int = 1

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)

        // Runs each time a holder is created, so the shared binder is set to style 1 before any
        // row is bound.
        binder.setStyle(1)
    }

    override fun getLayoutId(): Int = com.syrora.R.layout.rv_item_fhss_goods_flow_gooditem

    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        // Returns without binding when the entity is not a GoodsEntity or has no item_info, so the
        // cast on the next line cannot fail.
        val data = (entity as? GoodsEntity)?.item?.item_info ?: return
        val goodsEntity: GoodsEntity = entity as GoodsEntity
        val baseViewHolder = holder ?: return

        bindItem(baseViewHolder, goodsEntity, data)
        bindClickListener(baseViewHolder, goodsEntity, data)
    }

    private fun bindItem(holder: BaseViewHolder, entity: GoodsEntity, goods: HomeGoodsStreamModel.HomeGoodsStreamGoodsInfo) {

        //最后一个显示特殊
        updateBottomLine(entity, holder)

        bindMallName(entity, holder, goods)

        // handle countdown
        handleExpireInfo(entity, holder)

        binder.bindItem(holder, goods)

        bindPlaceholder(holder, goods)

        // 统计
        trackExposure(holder, entity)
    }

    private fun bindClickListener(holder: BaseViewHolder, entity: GoodsEntity, goods: HomeGoodsStreamModel.HomeGoodsStreamGoodsInfo) {
        holder.itemView.setOnClickListener {
            if (goods.status == 2) {
                ToastUtils.showToast(AppContextHolder.getContext(), "商品已下架")
            } else {
                ProtocolUriManager.getInstance().parserUri(goods.redirectUrl)
            }
            // Fetches the clicked row's countdown view again, because the field may still point at
            // the row bound last; buildGaModel then reads this row's text.
            countdownTextView = holder.getView<View>(com.syrora.R.id.fmhgi_tv_countdown_text) as? TextView
            trackClick(entity)
        }
    }

    private fun updateBottomLine(entity: GoodsEntity, holder : BaseViewHolder) {
        // Overwritten on every bind, so the field only ever holds the most recently bound row's
        // line.
        bottomLineView = holder.getView<View>(com.syrora.R.id.fmhgi_bottom_line)
        // INVISIBLE hides the last item's line but keeps its space in the layout.
        if (entity.displayType == GoodsEntity.typeLast) {
            bottomLineView?.visibility = View.INVISIBLE
        } else {
            bottomLineView?.visibility = View.VISIBLE
            try {
                // If the parent is not a ConstraintLayout, or any constraint call throws, the line
                // stays visible with its previous constraints.
                val lp = bottomLineView?.parent as? ConstraintLayout ?: return
                val cs = ConstraintSet()
                cs.clone(lp)
                // Goods with status 2 anchor the line under the sold-out text; all other goods
                // anchor it under the countdown text.
                if (entity.item?.item_info?.status == 2) {
                    cs.connect(com.syrora.R.id.fmhgi_bottom_line, ConstraintSet.TOP, com.syrora.R.id.fmhgi_tv_soldout, ConstraintSet.BOTTOM)
                }else {
                    cs.connect(com.syrora.R.id.fmhgi_bottom_line, ConstraintSet.TOP, com.syrora.R.id.fmhgi_tv_countdown_text, ConstraintSet.BOTTOM)
                }
                cs.applyTo(lp)
            } catch (e : Exception) {
            }
        }
    }

    private fun bindMallName(entity: GoodsEntity, holder: BaseViewHolder, goods: HomeGoodsStreamModel.HomeGoodsStreamGoodsInfo){
        val mallName : TextView? = holder.getView<View>(com.syrora.R.id.fmhgi_tv_mallname) as? TextView
        // A null or blank mall name removes the view with GONE, so it takes no space.
        if (goods.mallName.isNullOrBlank()) {
            mallName?.visibility = View.GONE
        } else {
            mallName?.text = goods.mallName
            mallName?.visibility = View.VISIBLE
        }
    }

    private fun bindPlaceholder(holder: BaseViewHolder, goods: HomeGoodsStreamModel.HomeGoodsStreamGoodsInfo) {
    }

    /**
     * Swallows every exception, so views updated before a failure keep their new values.
     */
    fun handleExpireInfo(entity: GoodsEntity?, holder: BaseViewHolder?) {
        try {
            val imageView: ImageView? = holder?.getView<View>(com.syrora.R.id.fmhgi_iv_countdown_icon) as? ImageView
            countdownTextView = holder?.getView<View>(com.syrora.R.id.fmhgi_tv_countdown_text) as? TextView
            val countdownGroup = holder?.getView<View>(com.syrora.R.id.fmhgi_iv_countdown_group) as? Group
            val expireInfo = entity?.item?.item_info
            val expireText = expireInfo?.expireInfo?.expireText
            // Without expire text, the whole countdown group is hidden and the stored text view
            // keeps whatever text it had.
            if (expireText == null) {
                countdownGroup?.visibility = View.GONE
                return
            } else {
                countdownGroup?.visibility = View.VISIBLE
            }
            // Treated as seconds since the epoch; a missing value becomes 0, which leaves a large
            // negative remainder.
            var expireTime: Long = expireInfo?.expireInfo?.expireTime ?: 0L
            expireTime -= System.currentTimeMillis() / 1000
            // Integer division truncates, so 150 s gives 2+1=3 minutes, 59 s gives 1, and 7200 s
            // gives 121 minutes, which shows as 2 hours. A remainder of -61 s gives 0, which falls
            // to the 1-minute floor.
            val minutes = (expireTime / 60) + 1
            var expireTimeText: String
            if (minutes <= 0) {
                expireTimeText = "1分钟"
            } else {
                expireTimeText = if (minutes >= 60) {
                    val hours = minutes / 60
                    hours.toString() + "小时"
                } else {
                    minutes.toString() + "分钟"
                }
            }
            // The placeholder match is case-sensitive; a text without the placeholder is shown
            // unchanged.
            expireTimeText = expireInfo?.expireInfo?.expireText?.replace(
                "{expire_time}",
                expireTimeText,
                false
            ) ?: ""
            // Unchanged text returns early, so the icon and the colour are only set again when the
            // text changes.
            if (countdownTextView?.text == expireTimeText) {
                return
            }
            countdownTextView?.text = expireTimeText
            // 最大圆角的设置
            FSHMImgLoadHelper.getInstanceLazy().showImage(
                imageView,
                expireInfo?.expireInfo?.icon,
                uiHeightFun = { DeviceUtils.dip2px(AppContextHolder.getContext(), 12.0f).toDouble() }
            )
            countdownTextView?.let {
                // A null colour falls back to the default; an unparsable string throws and is
                // swallowed by the outer catch.
                val color = expireInfo?.expireInfo?.textColor ?: "#ff3444"
                val data = Color.parseColor(color)
                it.setTextColor(data)
            }

        } catch (e: Exception) {
        }
    }

    private fun trackExposure(holder: BaseViewHolder, entity: GoodsEntity) {
        // Goods without item_info record no exposure.
        val goods = entity.item?.item_info ?: return
        val gaModel: HomeGaModel = buildGaModel(goods,entity)
        HomeGaViewConfig.instance.exposureGoods(holder.itemView,activity,gaModel)
    }

    private fun buildGaModel(goods: HomeGoodsStreamModel.HomeGoodsStreamGoodsInfo,
                             entity: GoodsEntity): HomeGaModel {
        val gaModel = HomeGaModel()
        try {
            gaModel.isPost_yzj_channel_id = false
            gaModel.event = HomeGaController.EVENT_GOODS
            gaModel.goods_title = goods.titleDisplay
            gaModel.floor = entity.position.toString()
            gaModel.goods_info = goods.goodsInfo as? JsonObject
            // The string id is used when it is present, otherwise the numeric one; a null mallInfo
            // puts the text "null" into the key.
            gaModel.exposureKey = (LingganGaController.instance.taobaoIdSplit(goods.itemIdStr?:goods.itemId) +"_"+ entity.mallInfo?.platformTypeDesc+"_shopping_car")
            gaModel.navigation_name = entity.mallInfo?.platformTypeDesc

            // This reads the countdown view stored most recently. bindItem calls handleExpireInfo
            // before trackExposure, and the click listener stores its own row's view before
            // trackClick, so both get this row's text.
            gaModel.type = countdownTextView?.text?.toString()?:""

            // The status check comes after putGaInfo, so goods with status 2 always end with the
            // off-shelf type, whatever putGaInfo writes.
            LingganGaController.instance.putGaInfo(gaModel, goods.gaInfo)
            if (goods.status == 2) {
                gaModel.type = "已下架"
            }
        } catch (e: Exception) {
            // On failure the partly filled model is still returned and sent.
            e.printStackTrace()
        }
        return gaModel
    }

    /**
     * 列表单元点击
     */
    private fun trackClick(entity: GoodsEntity) {
        // Items without item_info send no click event.
        val goods = entity.item?.item_info ?: return

        val gaModel: HomeGaModel = buildGaModel(goods,entity)
        HomeGaController.getInstance().clickGoods(gaModel)
    }


}
