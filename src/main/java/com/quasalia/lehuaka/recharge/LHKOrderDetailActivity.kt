/*
 * Hosts the order detail page for an order identified by extras. The ids, the platform and type
 * values, the header, the background image view and the fragment are all exposed through the
 * activity context interface. onCreate styles the status bar and sets up the header. It then
 * creates the fragment and commits it synchronously. A pay-result event asks the fragment to
 * reload after a delay.
 */
package com.quasalia.lehuaka.recharge

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.quasalia.lehuaka.recharge.event.PayResultEvent
import com.quasalia.lehuaka.recharge.pricing.StatusBarHelper
import com.quasalia.lehuaka.recharge.view.ActionBarLayout
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.kts.setTypefaceBold
import com.syrora.R
import com.oblatia.dilutions.annotations.ActivityProtocolExtra
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 订单详情页。容器：头部 [ActionBarLayout] + 内嵌 [LHKOrderDetailFragment]。 */
class LHKOrderDetailActivity : QuasaliaCommonBaseActivity(), LHKOrderDetailActivityContext {
    @ActivityProtocolExtra("order_id")
    var extOrderId: String = ""

    @ActivityProtocolExtra("equity_order_id")
    var extEquityOrderId: String = ""

    @ActivityProtocolExtra("platform_type")
    var platform_type: String? = ""

    @ActivityProtocolExtra("type")
    var type: String? = ""

    /**
     * Defaults to 0 when the extra is absent, and is exposed as testOrderStatus.
     */
    @ActivityProtocolExtra("test_order_status")
    var extTestOrderStatus: Int = 0

    override val orderId: String
        get() = extOrderId

    override val equityOrderId: String
        get() = extEquityOrderId

    override val platformType: String?
        get() = platform_type

    override val testOrderStatus: Int
        get() = extTestOrderStatus

    override var actionBarLayout: ActionBarLayout? = null
        private set
    override var orderBgView: ImageView? = null
        private set
    private var orderDetailFragment: LHKOrderDetailFragment? = null
    /**
     * The !! throws if this is read before onCreate assigns the fragment.
     */
    override val hostFragment: LHKOrderDetailFragment
        get() = orderDetailFragment!!

    override fun getLayoutId(): Int = R.layout.fh_lhk_order_detail_activity

    override val uriParamType: String?
        get() = type

    override val hostActivity: QuasaliaCommonBaseActivity
        get() = this

    private fun initView() {
        titleBar.setCustomTitleBar(-1)
        actionBarLayout = findViewById(R.id.viActionBarLayout)
        actionBarLayout?.viOrder?.visibility = View.GONE
        actionBarLayout?.viTitle?.text = "订单详情"
        actionBarLayout?.viTitle?.setTypefaceBold()
        actionBarLayout?.findViewById<View>(R.id.rl_action_bar_bg)
            ?.setBackgroundColor(resources.getColor(R.color.fh_main_F2F4F6))
        orderBgView = findViewById(R.id.viOrderShadowBg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyMainTitleColor(this, titleBarCommon)
        initView()
        // Assigned before the transaction, because replace reads it through hostFragment.
        orderDetailFragment = LHKOrderDetailFragment.create()
        // commitNowAllowingStateLoss attaches the fragment before onCreate returns.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_container, hostFragment)
            .commitNowAllowingStateLoss()
    }

    /** 收到支付结果后延迟刷新订单详情。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent) {
        // The safe call makes this do nothing while the fragment is still unassigned.
        orderDetailFragment?.delayReload()
    }
}
