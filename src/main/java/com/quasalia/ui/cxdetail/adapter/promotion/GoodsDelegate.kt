/*
 * Binds one promotion row into layout_top_price_info: the mall, reserve and discounted prices of a
 * PromotionEntity, the coupon description, and a countdown to the coupon's end time.
 * convertTryCatch runs each bind in a fixed order. It unwraps the PromotionBaseItem, looks up the
 * views with bindViews, fills text and visibility through bindAll, then restarts the timer. The
 * view fields and the single CountDownTimer live on the delegate rather than on the holder. Each
 * bind overwrites them, so they point at the row bound last.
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

class GoodsDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var couponLayout: View? = null
    private var countdownLayout:View? = null
    private var leftPriceLayout: View? = null
    private var couponEndDescView:TextView? = null
    private var hoursView:TextView? = null
    private var minsView:TextView? = null
    private var secondsView:TextView? = null

    private var mallPriceView:TextView? = null
    private var originalPriceView:TextView? = null
    private var leftPriceView:TextView? = null
    private var vipPriceView:TextView? = null

    private var makeMoneyLayout: View? = null
    private var originalPriceLayout:View? = null
    private var finalPriceLayout:ConstraintLayout? = null
    private var vipRmbView:TextView? = null
    private var originalRmbView:TextView? = null
    /**
     * Shared by every row this delegate binds. startCountdown cancels it before building the next
     * one, so at most one countdown runs per delegate.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Maps null and "" to "" and returns any other string unchanged, so callers get a non-null
     * String.
     */
    private fun emptyIfNull(s: String?): String = if (s.isNullOrEmpty()) "" else s

    /**
     * Shows the hours, minutes and seconds row only when coupon_end_time is non-zero and still
     * ahead of the device clock. An end time of 0 or one already passed hides it.
     */
    private fun updateCountdownVisibility(entity: PromotionEntity) {
        if (entity.coupon_end_time == 0L || entity.coupon_end_time < System.currentTimeMillis()) {
            countdownLayout?.visibility= View.GONE
        }else{
            countdownLayout?.visibility= View.VISIBLE
        }
    }

    /**
     * Looks up each view by id and stores it in a field. With a null holder every field becomes
     * null, and every later write goes through ?. so it does nothing. as? TextView also yields
     * null when the view found is not a TextView.
     */
    private fun bindViews(holder: BaseViewHolder?) {
        couponLayout = holder?.getView(R.id.coupon_layout)
        countdownLayout = holder?.getView(R.id.layout_countdown)
        leftPriceLayout = holder?.getView(R.id.layout_left_price)
        // 优惠券描述
        couponEndDescView = holder?.getView<View>(R.id.text_coupon_end_desc) as? TextView
        //领取结束倒计时控件

        hoursView = holder?.getView<View>(R.id.text_hours) as? TextView
        minsView = holder?.getView<View>(R.id.text_mins) as? TextView
        secondsView = holder?.getView<View>(R.id.text_seconds) as? TextView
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
     * Runs after bindFinalPrice in bindAll, so the text is already set when the layout's
     * visibility is decided. TextUtils.equals counts two nulls as equal, so when both prices are
     * missing the layout is hidden.
     */
    private fun updateFinalPriceLayout(entity: PromotionEntity) {
        // An equal price hides the layout. Otherwise visibility depends only on whether
        // zk_final_price is empty.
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

    private fun bindCouponDesc(entity: PromotionEntity) {
        couponEndDescView?.text = entity.coupon_end_desc
    }

    /**
     * When zk_final_price is empty, vipPriceView is left untouched and keeps the text of the row
     * bound before. updateFinalPriceLayout hides finalPriceLayout in that case.
     */
    private fun bindFinalPrice(entity: PromotionEntity) {
        //赚券后价
        if (!TextUtils.isEmpty(entity.zk_final_price)) {
            val finalPrice = EcoUtil.subZeroAndDot(StringUtils.formatPrice("${entity.zk_final_price}"))
            val finalPriceList = ArrayList<SizedTextRange>()
            // Sizes the part before the dot at 20f and the rest at 14f. For "12.5", point is 2,
            // giving ranges (20f, 2) and (14f, 4). A string without a dot, such as "12", gets a
            // single 20f range of length 2.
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
     * Recolours the rounded background of finalPriceLayout. mutate() comes before setColor so the
     * new colour does not spread to other views sharing the drawable's state. Nothing changes when
     * the background is not a GradientDrawable. The 14f corner radius is passed through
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
     * Shows zk_final_price_str as plain, unstyled text. A null or empty value hides leftPriceView
     * instead.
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
     * The text is set even when empty, and StringUtils.isEmptyText then decides whether the view
     * is shown.
     */
    private fun bindMallPrice(entity: PromotionEntity) {
        // 商城价,
        mallPriceView?.text = entity.mall_price_text
        mallPriceView?.visibility = if (StringUtils.isEmptyText(entity.mall_price_text)) View.GONE else View.VISIBLE
    }

    /**
     * Applies the same split sizing as bindFinalPrice to reserve_price in originalPriceView. An
     * empty reserve_price hides the view without clearing its text.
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
                finalPriceList.add(SizedTextRange(20f, finalPrice.length, ))
            }
            val finalPriceStyleText = SpannableStyler.applySizeRanges(finalPrice, finalPriceList)
            originalPriceView?.text = finalPriceStyleText
        }
    }

    /**
     * Visibility is decided first from the same end time. The timer is still created and started
     * when the row is hidden.
     */
    private fun startCountdown(entity: PromotionEntity) {
        updateCountdownVisibility(entity)
        // Each bind cancels the previous timer and builds a new one from this entity's end time,
        // so the remaining time is taken fresh on every bind.
        countDownTimer?.cancel()
        run {
            //领取截止的倒计时
            val startCountDownTime = entity.coupon_end_time - System.currentTimeMillis()
            // The duration is the end time minus now, ticking every 1000 ms. onFinish forces all
            // three fields to "00".
            countDownTimer = object : CountDownTimer(startCountDownTime, 1000L) {
                override fun onFinish() {
                    hoursView?.text = "00"
                    minsView?.text = "00"
                    secondsView?.text = "00"
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Skips the update when mContext is null, so the last values shown stay on
                    // screen.
                    if (mContext== null) {
                        return
                    }

                    // Splits the remaining milliseconds into days, hours, minutes and seconds,
                    // then folds the days back into hours, so hours can go past 23. For 90,061,000
                    // ms this gives day 1, hour 1, min 1 and s 1, shown as "25", "01", "01".
                    val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                    val hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
                    val min = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000)
                    val s = (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000
                    val hours = hour + day * 24
                    // Values below 10 get a leading zero. Hours of 100 or more show three digits.
                    hoursView?.text = if (hours < 10) "0$hours" else "$hours"
                    minsView?.text = if (min < 10) "0$min" else "$min"
                    secondsView?.text = if (s < 10) "0$s" else "$s"
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Fills text and visibility for every price view plus the coupon description.
     * updateFinalPriceLayout comes last so it settles visibility after bindFinalPrice has set the
     * text.
     */
    private fun bindAll(holder: BaseViewHolder?, entity: PromotionEntity) {
        bindMallPrice(entity)
        bindCouponDesc(entity)
        bindReservePrice(entity)
        bindZkPrice(entity)
        bindFinalPrice(entity)
        updateFinalPriceLayout(entity)
    }

    /**
     * Returns before touching any view when the item is not a PromotionBaseItem or has no
     * promotion. bindViews must run before bindAll and startCountdown, because both write only
     * through the fields it fills.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        val item = entity as? PromotionBaseItem
        val promotion = item?.promotion ?: return
        bindViews(holder)
        bindAll(holder, promotion)
        startCountdown(promotion)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_top_price_info
    }

    override fun getItemType(): Int {
        return 2
    }
}
