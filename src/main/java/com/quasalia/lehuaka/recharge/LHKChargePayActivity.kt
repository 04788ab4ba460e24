/*
 * Shows the order confirmation sheet for the created order passed in as an extra. onCreate turns
 * off swipe-back, plays the slide-in transition and runs initView. initView binds the same order
 * object into each block view, fixes the height of the info area and swaps the root background
 * after 300 ms. A tap on pay submits the order through a lazily created helper and logs a click. A
 * pay-result event opens the order detail and closes the sheet. Every call to finish shows the
 * exit background first and waits 300 ms before the real close.
 */
package com.quasalia.lehuaka.recharge

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quasalia.lehuaka.model.OrderCreatedData
import com.quasalia.lehuaka.recharge.event.PayResultEvent
import com.quasalia.lehuaka.recharge.event.RechargeEventHolder
import com.quasalia.lehuaka.recharge.helper.OrderPayHelper
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.quasalia.lehuaka.recharge.view.BlockAlipayView
import com.quasalia.lehuaka.recharge.view.BlockBottomPayView
import com.quasalia.lehuaka.recharge.view.BlockDetailRedirectPhoneView
import com.quasalia.lehuaka.recharge.view.BlockPhoneView
import com.quasalia.lehuaka.recharge.view.BlockRedirectPhoneInfoView
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.utils.ga.controller.FhSmGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.FhSmViewConfig
import com.syrora.R
import com.oblatia.dilutions.annotations.ActivityProtocolExtra
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.statusbar.StatusBarController
import com.oblatia.sdk.core.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认订单页。容器：多个 BlockView + 底部"立即支付"按钮。
 *
 * 入参：[OrderCreatedData]。
 */
class LHKChargePayActivity : QuasaliaCommonBaseActivity() {

    /**
     * When the extra is missing this stays null, and every bindData call then receives null.
     */
    @ActivityProtocolExtra("orderData")
    var extOrderData: OrderCreatedData? = null

    private var rootLayout: View? = null
    private var closeView: View? = null
    private var redirectPhoneInfoView: BlockRedirectPhoneInfoView? = null
    private var phoneView: BlockPhoneView? = null
    private var detailRedirectPhoneView: BlockDetailRedirectPhoneView? = null
    private var alipayView: BlockAlipayView? = null
    private var bottomPayView: BlockBottomPayView? = null
    private var infoLayout: LinearLayout? = null

    /** 支付辅助类，首次使用时创建。 */
    private val payHelper: OrderPayHelper by lazy { OrderPayHelper(this) }

    /** 关闭动画延迟 handler，供 [finish] 使用。 */
    private val delayHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun getLayoutId(): Int = R.layout.fh_lhk_charge_pay_activity

    /**
     * 布局就绪后初始化：取各 BlockView → bindData → 调整信息区高度 →
     * 300ms 后切换入场背景。
     */
    private fun initView() {
        extOrderData?.initPriInfo()
        titleBar.setCustomTitleBar(-1)
        rootLayout = findViewById(R.id.viBlockRootLayout)
        closeView = findViewById(R.id.viClose)
        closeView?.setOnClickListener { onCloseClick(it) }
        redirectPhoneInfoView = findViewById(R.id.viBlockRedirectPhoneInfoView)
        redirectPhoneInfoView?.bindData(extOrderData)
        // Unlike the other lookups this cast is not nullable, so the layout must hold a
        // LinearLayout with this id.
        infoLayout = findViewById<View>(R.id.viBlockInfoLayout) as LinearLayout
        phoneView = findViewById(R.id.viBlockPhoneView)
        phoneView?.bindData(extOrderData)
        detailRedirectPhoneView = findViewById(R.id.viBlockDetailRedirectPhoneView)
        detailRedirectPhoneView?.bindData(extOrderData)
        alipayView = findViewById(R.id.viBlockAlipayView)
        alipayView?.bindData(extOrderData)
        bottomPayView = findViewById(R.id.viBlockBottomPayView)
        bottomPayView?.viBottomPayNow?.setOnClickListener { onPayNowClick(it) }
        // Exposure tracking uses the same price-only model as the click in onPayNowClick.
        FhSmViewConfig.instance
            .exposureLhkPayNow(bottomPayView?.viBottomPayNow, this, buildPayGaModel(extOrderData?.pay_price))
        bottomPayView?.bindData(extOrderData)
        adjustInfoLayoutHeight()
        fadeInBackgroundDelayed()
    }

    /** 支付按钮曝光与点击共用的埋点模型。 */
    private fun buildPayGaModel(price: String?): HomeGaModel =
        HomeGaModel().apply {
            this.price = price
            this.yzj_page_name = "确认订单页"
        }

    /** 真正关闭页面并播放底部滑出动画。 */
    private fun finishWithAnimation() {
        // Calls super.finish directly, because the overridden finish would only schedule another
        // delayed close.
        super.finish()
        overridePendingTransition(R.anim.activity_animation_none, R.anim.activity_bottom_out)
    }

    /** 点 X 入口：只调 [finish]，背景切换与延迟关闭都在 [finish] 重写里。 */
    private fun onCloseClick(v: View?) {
        finish()
    }

    /**
     * 点"立即支付"：勾选余额时带上 asset_paid_info 中的抵扣金额，未勾选时传空字符串。
     */
    private fun onPayNowClick(v: View?) {
        payHelper.submitPayOrder(
            equityOrderId = extOrderData?.equity_order_id,
            payWay = PAY_TYPE_ALIPAY,
            payUserAssetAmount = if (extOrderData?.isCheckYue == true) {
                extOrderData?.asset_paid_info?.pay_user_asset_amount
            } else {
                ""
            },
        )
        FhSmGaController.instance.clickLhkPayNow(buildPayGaModel(extOrderData?.pay_price))
    }

    /** 延迟 [FRAGMENT_FADE_IN_DELAY_MS] 后把根布局背景切到入场背景。 */
    private fun fadeInBackgroundDelayed() {
        // Posted on the view rather than on delayHandler, so the removeCallbacksAndMessages call
        // in finish does not cancel it. If rootLayout is null, nothing is scheduled.
        rootLayout?.postDelayed({ fadeInBackground() }, FRAGMENT_FADE_IN_DELAY_MS)
    }

    /** 切换为入场背景。 */
    private fun fadeInBackground() {
        rootLayout?.setBackgroundResource(R.drawable.lhk_recharge_pay_in_bg)
    }

    /**
     * 将信息区高度设为 540dp
     */
    private fun adjustInfoLayoutHeight() {
        infoLayout?.run {
            val rlp = layoutParams as? RelativeLayout.LayoutParams
            // The 540 dp height is converted with ScreenUtils.dip2px using the app context, and
            // only if the parent params are RelativeLayout params.
            rlp?.height = ScreenUtils.dip2px(AppContextHolder.getContext(), 540F)
            layoutParams = rlp
        }
    }

    /**
     * super.finish is not called here. The page closes 300 ms later in finishWithAnimation.
     * Clearing pending callbacks first means repeated calls restart the wait, as when a close tap
     * and a pay result both arrive, instead of queueing several real finishes.
     */
    override fun finish() {
        rootLayout?.setBackgroundResource(R.drawable.lhk_recharge_pay_out_bg)
        delayHandler.removeCallbacksAndMessages(null)
        delayHandler.postDelayed({ finishWithAnimation() }, 300L)
    }

    /**
     * 禁用右滑返回，页面从底部弹入。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swipe-back is turned off, so the page closes only through finish.
        setSwipeBackEnable(false)
        StatusBarController.getInstance().initStatusBar(this)
        //底部呼入
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_animation_none)
        initView()
    }

    /** 收到支付结果后带上 equity_order_id 跳转，再关闭本页。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent?) {
        // Passes an empty first argument and the equity order id. Navigation starts before the
        // delayed close that finish schedules.
        RechargeNavigator.openOrderDetail("", extOrderData?.equity_order_id, platformType = "90")
        finish()
    }

    /**
     * 余额勾选状态变化后重新绑定底部支付、明细、支付宝三个块。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFromYueCheckEvent(event: RechargeEventHolder?) {
        // Any binding error is swallowed, so a refresh event cannot crash the page. The three
        // blocks reread the shared order object.
        try {
            bottomPayView?.bindData(extOrderData)
            detailRedirectPhoneView?.bindData(extOrderData)
            alipayView?.bindData(extOrderData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /** 入场背景切换延迟。 */
        private const val FRAGMENT_FADE_IN_DELAY_MS = 300L

        /** 下单时传入的支付类型。 */
        private const val PAY_TYPE_ALIPAY = "1"
    }
}
