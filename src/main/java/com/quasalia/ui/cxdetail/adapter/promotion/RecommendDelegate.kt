/*
 * Binds the price part of a promotion row into layout_top_price_info_nocoupon: the mall, reserve
 * and discounted prices of a PromotionEntity, with no coupon description and no countdown.
 * convertTryCatch unwraps the PromotionBaseItem, looks up the views with bindViews, then fills
 * text and visibility through bindAll. The view fields are held on the delegate and overwritten on
 * each bind, so they point at the row bound last.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.model.stylemodel.SizedTextRange
import com.quasalia.ui.cxdetail.adapter.model.stylemodel.SpannableStyler
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.ui.cxdetail.entity.PromotionEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.oblatia.app.common.util.StringUtils
import com.oblatia.framework.ui.webview.EcoUtil
import com.oblatia.sdk.core.DeviceUtils

class RecommendDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var couponLayout: View? = null
    private var leftPriceLayout: View? = null
    private var mallPriceView:TextView? = null
    private var originalPriceView:TextView? = null
    private var leftPriceView:TextView? = null
    private var vipPriceView:TextView? = null

    private var makeMoneyLayout: View? = null
    private var originalPriceLayout:View? = null
    private var finalPriceLayout:ConstraintLayout? = null
    private var vipRmbView:TextView? = null
    private var originalRmbView:TextView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Maps null and "" to "" and returns any other string unchanged.
     */
    private fun emptyIfNull(s: String?): String = if (s.isNullOrEmpty()) "" else s

    /**
     * Stores each view found by id in a field. A null holder leaves every field null, and the ?.
     * writes in the bind helpers then do nothing. as? TextView gives null for a view of another
     * type.
     */
    private fun bindViews(holder: BaseViewHolder?) {
        couponLayout = holder?.getView(R.id.coupon_layout)
        leftPriceLayout = holder?.getView(R.id.layout_left_price)

        mallPriceView = holder?.getView<View>(R.id.tv_mall_price_text) as? TextView
        originalPriceView = holder?.getView<View>(R.id.tv_original_price) as? TextView
        leftPriceView = holder?.getView<View?>(R.id.tv_left_price) as? TextView
        vipPriceView = holder?.getView<View?>(R.id.tv_vip_price) as? TextView

        makeMoneyLayout = holder?.getView<View>(R.id.rlayout_make_money)
        originalPriceLayout = holder?.getView(R.id.cl_orginal_price)
        finalPriceLayout = holder?.getView(R.id.cl_final_price)
        vipRmbView = holder?.getView<View>(R.id.tv_vip_rmb) as? TextView
        originalRmbView = holder?.getView<View>(R.id.tv_orginal_rmb) as? TextView
    }

    /**
     * Runs last in bindAll, so visibility is settled after bindFinalPrice. TextUtils.equals treats
     * two null prices as equal and hides the layout.
     */
    private fun updateFinalPriceLayout(entity: PromotionEntity) {
        // Equal prices hide the layout. Otherwise visibility
        // follows only whether zk_final_price is empty.
        if (TextUtils.equals(entity.zk_final_price, entity.reserve_price)) {
            //券后价与原价相同，隐藏
            finalPriceLayout?.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(entity.zk_final_price)) {
                finalPriceLayout?.visibility = View.GONE
            } else {
                finalPriceLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An empty zk_final_price leaves vipPriceView holding the text of the row bound before.
     * updateFinalPriceLayout hides finalPriceLayout in that case.
     */
    private fun bindFinalPrice(entity: PromotionEntity) {
        //赚券后价
        if (!TextUtils.isEmpty(entity.zk_final_price)) {
            val finalPrice = EcoUtil.subZeroAndDot(StringUtils.formatPrice("${entity.zk_final_price}"))
            val finalPriceList = ArrayList<SizedTextRange>()
            // Part before the dot at 20f, the rest at 14f. For "199.9", point is 3, giving (20f,
            // 3) and (14f, 5).
            if (finalPrice.contains(".")) {
                val point = finalPrice.indexOf(".")
                finalPriceList.add(SizedTextRange(20f, point, ))
                finalPriceList.add(SizedTextRange(14f, finalPrice.length, ))
            } else {
                finalPriceList.add(SizedTextRange(20f, finalPrice.length, ))
            }
            val finalPriceStyleText = SpannableStyler.applySizeRanges(finalPrice, finalPriceList)
            vipPriceView?.text = finalPriceStyleText
        }
    }

    /**
     * mutate() keeps the new colour from reaching other views that share this drawable's state. A
     * background that is not a GradientDrawable is left as is. The 14f radius goes through
     * DeviceUtils.dpToPxScaled with mContext.
     */
    private fun setFinalPriceBackground(color: Int) {
        //赚券价背景
        val drawable = finalPriceLayout?.background as? GradientDrawable
        drawable?.mutate()
        drawable?.setColor(color)
        drawable?.cornerRadius = DeviceUtils.dpToPxScaled(mContext, 14f).toFloat()
        finalPriceLayout?.background = drawable
    }

    /**
     * Shows zk_final_price_str unstyled. Null or empty hides leftPriceView.
     */
    private fun bindZkPrice(entity: PromotionEntity) {
        //折后价
        val leftPriceStr = emptyIfNull(entity.zk_final_price_str)
        if (leftPriceStr.isNotEmpty()) {
            leftPriceView?.visibility = View.VISIBLE
            leftPriceView?.text = emptyIfNull(entity.zk_final_price_str)
        } else {
            leftPriceView?.visibility = View.GONE
        }
    }

    /**
     * Text is set even when empty, and StringUtils.isEmptyText decides visibility.
     */
    private fun bindMallPrice(entity: PromotionEntity) {
        // 商城价,
        mallPriceView?.text = entity.mall_price_text
        mallPriceView?.visibility = if (StringUtils.isEmptyText(entity.mall_price_text)) View.GONE else View.VISIBLE
    }

    /**
     * Same sizing as bindFinalPrice, applied to reserve_price. When empty, the view is hidden and
     * its old text kept.
     */
    private fun bindReservePrice(entity: PromotionEntity) {
        //底价
        if (TextUtils.isEmpty(entity.reserve_price)) {
            originalPriceView?.visibility = View.GONE
        } else {
            originalPriceView?.visibility = View.VISIBLE
            val finalPrice = EcoUtil.subZeroAndDot(StringUtils.formatPrice("${entity.reserve_price}"))
            val finalPriceList = ArrayList<SizedTextRange>()
            if (finalPrice.contains(".")) {
                val point = finalPrice.indexOf(".")
                finalPriceList.add(SizedTextRange(20f, point, ))
                finalPriceList.add(SizedTextRange(14f, finalPrice.length, ))
            } else {
                // A value with no dot, such as "88", gets one 20f range of length 2.
                finalPriceList.add(SizedTextRange(20f, finalPrice.length, ))
            }
            val finalPriceStyleText = SpannableStyler.applySizeRanges(finalPrice, finalPriceList)
            originalPriceView?.text = finalPriceStyleText
        }
    }

    /**
     * Fills the mall, reserve and discounted prices, then settles the final price layout's
     * visibility last.
     */
    private fun bindAll(holder: BaseViewHolder?, entity: PromotionEntity) {
        bindMallPrice(entity)
        bindReservePrice(entity)
        bindZkPrice(entity)
        bindFinalPrice(entity)
        updateFinalPriceLayout(entity)
    }

    /**
     * Returns without touching views when the item is not a PromotionBaseItem or has no promotion.
     * bindViews must precede bindAll, whose helpers write only through its fields.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        val item = entity as? PromotionBaseItem
        val promotion = item?.promotion ?: return
        bindViews(holder)
        bindAll(holder, promotion)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_top_price_info_nocoupon
    }

    override fun getItemType(): Int {
        return 16
    }
}
