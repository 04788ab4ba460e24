/*
 * Shows the detail page for one order. initPageData requests the order using ids taken from the
 * host activity, and fullPageData turns the returned status and item type into a list of block
 * views. addViews then stacks those blocks into the scroll container, always with the status block
 * first. The bottom operate area and the pay bar are shown or hidden by status, and the scroll
 * area is anchored above whichever bar is visible. responseEquityOrderId is saved from each
 * successful response and is the id used for paying and cancelling. After a cancel succeeds or the
 * order timer ends, delayReload fetches the page again, and a debug flag swaps the response for
 * sample data.
 */
package com.quasalia.lehuaka.recharge

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.model.LhkOrderResult
import com.quasalia.lehuaka.model.OrderStatusData
import com.quasalia.lehuaka.recharge.enums.OrderItemTypeEnum
import com.quasalia.lehuaka.recharge.enums.OrderStatusEnum
import com.quasalia.lehuaka.recharge.helper.LoadingStateHelper
import com.quasalia.lehuaka.recharge.helper.OrderDelHelper
import com.quasalia.lehuaka.recharge.helper.OrderPayHelper
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.quasalia.lehuaka.recharge.view.BaseBlockView
import com.quasalia.lehuaka.recharge.view.BlockAlipayView
import com.quasalia.lehuaka.recharge.view.BlockBottomOperateAreaView
import com.quasalia.lehuaka.recharge.view.BlockBottomPayView
import com.quasalia.lehuaka.recharge.view.BlockDetailRedirectPhoneView
import com.quasalia.lehuaka.recharge.view.BlockDetailTicketStarbucksView
import com.quasalia.lehuaka.recharge.view.BlockNofanhuanView
import com.quasalia.lehuaka.recharge.view.BlockOrderStatusView
import com.quasalia.lehuaka.recharge.view.BlockPhoneView
import com.quasalia.lehuaka.recharge.view.BlockProgressView
import com.quasalia.lehuaka.recharge.view.BlockQrCodeView
import com.quasalia.lehuaka.recharge.view.BlockRedirectPhoneInfoView
import com.quasalia.lehuaka.recharge.view.BlockUseMethodView
import com.talvotix.base.FanfuanCommonFragment
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.http.ResponseListener
import com.talvotix.utils.ViewUtil
import com.talvotix.utils.ga.controller.FhSmGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.FhSmViewConfig
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.view.LoadingView
import com.syrora.R
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.sdk.core.StringUtils
import com.oblatia.sdk.core.ScreenUtils

/**
 * The host activity must implement LHKOrderDetailActivityContext, which onAttach casts to.
 * doCancelOrder and onOrderTimerDone are the overrides of LHKOrderDetailFragmentContext.
 */
class LHKOrderDetailFragment : FanfuanCommonFragment(), LHKOrderDetailFragmentContext {
    companion object {
        /**
         * Takes no arguments, because the order ids are read from the host activity through
         * activityContext rather than from fragment arguments.
         */
        fun create(): LHKOrderDetailFragment {
            val fragment = LHKOrderDetailFragment()
            return fragment
        }
    }

    /**
     * These view references stay null until initView binds them, and the code below reaches them
     * only through safe calls.
     */
    private var viBlockBottomPayView: BlockBottomPayView? = null
    private var viBlockBottomOperateView: BlockBottomOperateAreaView? = null
    private var viLoadingView: LoadingView? = null
    private var viScrollContent: LinearLayout? = null //动态容器
    private var viScrollView: View? = null //滚动区

    /**加载页面状态文本*/
    private val loadingViewHelper by lazy { LoadingStateHelper(viLoadingView) }

    /**
     * Resolved on first use, so it needs an attached host that is a QuasaliaCommonBaseActivity.
     */
    private val orderPayHelper by lazy { OrderPayHelper(activity as QuasaliaCommonBaseActivity) }

    /**
     * Has the same host requirement as orderPayHelper. initPageData writes the detail and order
     * ids into it before any delete can run.
     */
    private val orderDelHelper by lazy { OrderDelHelper(activity as QuasaliaCommonBaseActivity) }

    /**权益订单id*/
    private var responseEquityOrderId = ""

    /**
     * Set in onAttach and read for ids, the action bar, the order background and the host activity
     * used for dip conversion.
     */
    private var activityContext: LHKOrderDetailActivityContext? = null

    /**
     * Builds the analytics model with the given price and the fixed page name. The pay-now click
     * and the pay-now exposure both use it.
     */
    private fun createGaModel(payPrice: String?): HomeGaModel {
        val gaModel = HomeGaModel()
        gaModel.price = payPrice
        gaModel.yzj_page_name = "订单详情页"
        return gaModel
    }

    /**
     * 填充页面数据
     */
    private fun fullPageData(bean: LhkOrderResult?) {
        // Stops if the fragment is detached, since every block view is constructed with the
        // activity.
        val activity = activity ?: return
        activityContext?.actionBarLayout?.showRightMenus()
        val views = mutableListOf<BaseBlockView>()
        // Inside this block, this is the order_status value, compared against the six enum values
        // below. A status equal to none of them gets the operate area and, in the scroll area,
        // only the status block.
        with(bean?.data?.order_status) {
            val cond1 = OrderStatusEnum.WaitingPay.order_status
            val cond2 = OrderStatusEnum.WaitingReceivedOrChargeing.order_status
            val cond3 = OrderStatusEnum.Success.order_status
            val cond4 = OrderStatusEnum.ConfirmedReceiptButNotReceived.order_status
            val cond5 = OrderStatusEnum.Cancel.order_status
            val cond6 = OrderStatusEnum.Fail.order_status
            //待付款且非实物订单
            if (this == cond1 && bean?.data?.order_item_type != OrderItemTypeEnum.Product.order_item_type) {
                viBlockBottomOperateView?.visibility = View.GONE
            } else {
                viBlockBottomOperateView?.visibility = View.VISIBLE
                // Pins the scroll area above the operate area so the bar does not cover content.
                // Nothing changes if the params are not RelativeLayout params.
                viScrollView?.run {
                    layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                        addRule(RelativeLayout.ABOVE, R.id.viBlockBottomOperateView)
                    }
                }

                //删除订单
                viBlockBottomOperateView?.resetViews()
                // Runs for every status that reaches this branch, after resetViews, so the delete
                // link is set up again on each reload.
                bean?.run {
                    showDelOrder(bean)
                }
                viBlockBottomOperateView?.viStatusOption?.run {
                    //取消订单选项，以及操作
                    val data = bean?.data
                    // The label comes from the server, and an empty or missing button_desc hides
                    // the button.
                    this@run.text = data?.order_status_button_info?.button_desc ?: ""
                    this@run.visibility = if (StringUtils.isEmpty(data?.order_status_button_info?.button_desc)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    //仅当待支付且为实物时为主按钮颜色
                    if (data?.order_item_type == OrderItemTypeEnum.Product.order_item_type && data?.order_status == cond1) {
                        this@run.setTextColor(SkinManager.getInstance().getAdapterColor(R.color.white))
                        this@run.setBackgroundResource(R.drawable.shape_r20_solid_ff3444)
                    } else {
                        this@run.setTextColor(SkinManager.getInstance().getAdapterColor(R.color.talvotix_666666))
                        this@run.setBackgroundResource(R.drawable.shape_r20_solid_tans_stroke_0f5)
                    }

                    // The listener captures data from this fill. A later reload replaces it with a
                    // listener holding the fresh data.
                    this@run.setOnClickListener {
                        // The click is dropped when ViewUtil.updateInterval returns true for this
                        // view with the 500 ms window.
                        if (ViewUtil.updateInterval(it, it.id, 500)) {
                            return@setOnClickListener
                        }

                        // Any redirect_type other than 1 or 2, including null, makes the click do
                        // nothing.
                        when (data?.order_status_button_info?.redirect_type) {
                            //2．取消订单
                            2->{
                                doCancelOrder()
                            }
                            //1，跳协议
                            1->{
                                QuavolixDilutions.getInstance().openPath(data?.order_status_button_info?.redirect_url)
                            }
                        }
                    }
                }


            }

            // Chooses the blocks that follow the status block. For example, a Coupon in
            // WaitingReceivedOrChargeing gets progress, QR code, goods info and usage, while a
            // Product in that state gets the same list without the QR code.
            when (this) {
                cond1 -> {
                    if (bean?.data?.order_item_type == OrderItemTypeEnum.Product.order_item_type) {//实物卡
                        views.add(BlockProgressView(activity)) //物流进度
                        views.add(BlockDetailTicketStarbucksView(activity)) //商品信息
                    } else {
                        views.add(BlockRedirectPhoneInfoView(activity)) //充值信息
                        views.add(BlockPhoneView(activity)) //手机号码
                        views.add(BlockDetailRedirectPhoneView(activity))//兑换说明
                        views.add(BlockAlipayView(activity)) //付款方式

                        // Only this branch shows the pay bar. initPageData hides it before each
                        // request, so every other status leaves it hidden after a reload.
                        viBlockBottomPayView?.visibility = View.VISIBLE
                        viScrollView?.run {
                            layoutParams = (layoutParams as? RelativeLayout.LayoutParams)?.apply {
                                addRule(RelativeLayout.ABOVE, R.id.viBlockBottomPayView)
                            }
                        }
                        viBlockBottomPayView?.bindOrderStatusData(bean?.data)
                        viBlockBottomPayView?.viBottomPayNow?.setOnClickListener {
                            // Pays with the order_no that the latest response stored in
                            // responseEquityOrderId, not with the order id from the host.
                            orderPayHelper.submitPayOrder(responseEquityOrderId, "1", bean?.data?.pay_user_asset_amount)
                            FhSmGaController.instance.clickLhkPayNow(createGaModel(bean?.data?.paid_text))
                        }
                        //立即支付曝光
                        FhSmViewConfig.instance.exposureLhkPayNow(viBlockBottomPayView?.viBottomPayNow, activity, createGaModel(bean?.data?.paid_text))
                    }
                }
                cond2 -> {
                    views.add(BlockProgressView(activity)) //物流进度
                    if (bean?.data?.order_item_type == OrderItemTypeEnum.Coupon.order_item_type) {
                        views.add(BlockQrCodeView(activity)) //二维码
                    }
                    views.add(BlockDetailTicketStarbucksView(activity)) //商品信息
                    views.add(BlockUseMethodView(activity)) //使用说明
                }
                // Gets the same block list as the cond2 branch.
                cond3, cond4 -> {
                    views.add(BlockProgressView(activity)) //物流进度
                    if (bean?.data?.order_item_type == OrderItemTypeEnum.Coupon.order_item_type) {
                        views.add(BlockQrCodeView(activity)) //二维码
                    }
                    views.add(BlockDetailTicketStarbucksView(activity)) //商品信息
                    views.add(BlockUseMethodView(activity)) //使用说明
                }
                // Only cancelled and failed orders change the host's order background.
                cond5, cond6 -> {
                    views.add(BlockNofanhuanView(activity)) //未返还
                    views.add(BlockDetailTicketStarbucksView(activity)) //商品信息
                    activityContext?.orderBgView?.setBackgroundResource(R.drawable.bg_transparent)
                }
                else -> {}
            }
        }

        // The status block is always inserted at index 0, so views is never empty when addViews
        // runs.
        with(BlockOrderStatusView(activity)) {
            views.add(0, this)
        }
        // Every block receives the same OrderStatusData through addViews.
        addViews(bean?.data, views)
    }


    /**
     * 加载订单详情数据
     */
    private fun initPageData() {
        // Hidden before each request, because only the waiting-pay non-product branch of
        // fullPageData shows it again.
        viBlockBottomPayView?.visibility = View.GONE
        loadingViewHelper.showLoading()
        // Only non-empty host values are sent. The ids are also copied into orderDelHelper, whose
        // lazy creation needs an attached QuasaliaCommonBaseActivity at this point.
        val params = HashMap<String, String?>()
        with(activityContext) {
            if (StringUtils.isNotEmpty(activityContext?.orderId)) {
                params["order_id"] = activityContext?.orderId
                orderDelHelper.detailOrderId = activityContext?.orderId
            }
            if (StringUtils.isNotEmpty(activityContext?.equityOrderId)) {
                params["third_order_id"] = activityContext?.equityOrderId
                orderDelHelper.orderId = activityContext?.equityOrderId
            }
            if (StringUtils.isNotEmpty(activityContext?.platformType)) {
                params["platform_type"] = activityContext?.platformType
            }
            if (StringUtils.isNotEmpty(activityContext?.uriParamType)) {
                params["type"] = activityContext?.uriParamType
            }
        }
        FhSmUtilRequestManager.getInstance().requestLhkOrderDetail(params, object : ResponseListener<LhkOrderResult?> {
            override fun onSuccess(result: LhkOrderResult?) {
                // Drops any response that arrives after the host activity has finished.
                if(RechargeNavigator.isActivityFinished(activity)){
                    return
                }
                // When the debug flag is set, the real response is ignored and sample data fills
                // the page.
                if (isUseDebugTestData()) {
                    useDebugTestDataFullPage()
                } else {
                    try {
                        // Saved before the status check, so even an error response overwrites the
                        // id used by pay and cancel. It becomes an empty string when order_no is
                        // missing.
                        responseEquityOrderId = result?.data?.order_no ?: ""
                        // A null result also takes this branch, and the retry closure repeats the
                        // whole request.
                        if (result?.status != 200) {
                            //请求失败
                            activityContext?.actionBarLayout?.hideRightMenus()
                            loadingViewHelper.showLoadError(result?.msg) { initPageData() }
                            return
                        } else if (result.data.is_member_deleted == 0) {
                            fullPageData(result)
                            loadingViewHelper.resetStatus()
                        } else {
                            activityContext?.actionBarLayout?.showRightMenus()
                            loadingViewHelper.showOrderNotFound()//订单已被删除
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                if(RechargeNavigator.isActivityFinished(activity)){
                    return
                }
                // The right menus are hidden even when debug data then fills the page.
                activityContext?.actionBarLayout?.hideRightMenus()
                if (isUseDebugTestData()) {
                    useDebugTestDataFullPage()
                } else {
                    loadingViewHelper.showLoadError(errMsg) { initPageData() }
                }
            }
        })
    }

    /**
     * 是否使用测试数据做整个页面填充
     */
    private fun isUseDebugTestData(): Boolean {
        // Reads the boolean debug key lhk_orderdetail_mock_test.
        return com.oblatia.common.debug.DebugConfig.get().getBool("lhk_orderdetail_mock_test")
    }

    /**
     * 显示删除订单
     */
    private fun showDelOrder(bean: LhkOrderResult) {
        // The delete link lives inside the bottom operate area, so it can only appear when that
        // area is shown.
        val orderDelTextView = viBlockBottomOperateView?.tvOrderDel

        orderDelTextView?.run {
            ViewUtil.showHideView(this, true)
            this.setOnClickListener { v ->
                if (ViewUtil.updateInterval(v, v.id, 500)) {
                    return@setOnClickListener
                }
                try {
                    val dialog =
                            XiuAlertDialog(
                                    activity,
                                    "确认删除订单?",
                                    "订单删除后无法恢复"
                            )
                    // Dismissing the dialog by back press or by touching outside does nothing.
                    dialog.setOnCancelListener(
                            DialogInterface.OnCancelListener {})
                    // The OK button carries the cancel label and the cancel button carries the
                    // confirm label. Because of this, the delete request is wired to onCancle,
                    // which is the confirm button.
                    dialog.setButtonOkText("取消")
                    dialog.setButtonCancelText("确认")
                    // Recolours btnOK, the button with the cancel label, with the main colour.
                    var button: View? = dialog.findViewById(R.id.btnOK)
                    if (button is TextView) {
                        button.setTextColor(
                                com.talvotix.utils.kotlinext.mfContext().resources.getColor(
                                        R.color.talvotix_common_main_color))
                    }
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setOnClickListener(object : XiuAlertDialog.onDialogClickListener {
                        override fun onOk() {}
                        override fun onCancle() {
                            try {
                                // After the helper reports the deletion, the host is finished.
                                // Nothing happens if the context is not a FragmentActivity.
                                orderDelHelper.deleteOrder(bean.data.detail_order_id, bean.data.type) {
                                    try {
                                        ((this@LHKOrderDetailFragment.context as? FragmentActivity)?.finish())
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    })
                    dialog.show()
                    // The click is reported as soon as the dialog opens, whatever the user picks
                    // next.
                    FhSmGaController.instance.clickLhkOrderDel(HomeGaModel().apply { public_type = bean.data.detail_order_id ?: "" })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // 只曝光一次
            if (this.tag as? Boolean != true) {
                this.tag = true
                FhSmGaController.instance.exposureLhkOrderDel(HomeGaModel().apply { public_type = bean.data.detail_order_id ?: "" })
            }
        }
    }


    /**
     * Used when the debug flag is set. The status comes from the host's testOrderStatus, falling
     * back to UnKnow, which matches no branch and shows only the status block. The item type is
     * always Coupon.
     */
    private fun useDebugTestDataFullPage() {
        loadingViewHelper.resetStatus()
        val bean = LhkOrderResult()
        bean.data = OrderStatusData.createSample()
        bean.data.order_status = (activityContext?.testOrderStatus ?: OrderStatusEnum.UnKnow.order_status)
        bean.data.order_item_type = (OrderItemTypeEnum.Coupon.order_item_type)
        fullPageData(bean)
    }

    override fun getLayout() = R.layout.fh_lhk_order_detail_fragment

    /**
     * Views must be bound before initPageData, because loadingViewHelper captures viLoadingView on
     * its first use.
     */
    override fun initView(view: View?) {
        titleBarCommon?.setCustomTitleBar(-1)

        viScrollContent = view?.findViewById(R.id.viScrollContent)
        viScrollView = view?.findViewById(R.id.viScrollView)
        viBlockBottomPayView = view?.findViewById(R.id.viBlockBottomPayView)
        viBlockBottomOperateView = view?.findViewById(R.id.viBlockBottomOperateView)
        viLoadingView = view?.findViewById(R.id.viLoadingView)

        initPageData()
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // The cast throws if the host activity does not implement LHKOrderDetailActivityContext.
        activityContext = activity as LHKOrderDetailActivityContext
    }

    override fun onOrderTimerDone() {
        // Reloads the page one second after the order timer finishes.
        delayReload()
    }

    /**
     * Clears the container and rebuilds it on every fill. The first block gets no margins, middle
     * blocks get an 8dp top margin, and the last block gets 8dp top and bottom. For [status,
     * refund, goods] that gives 0/0, 8/0 and 8/8. With a single block, index 0 matches first and
     * the block gets no margins.
     */
    fun addViews(data: OrderStatusData?, views: MutableList<BaseBlockView>) {
        viScrollContent?.removeAllViews()
        views.forEachIndexed { index, it ->

            viScrollContent?.run {
                val linearLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    when (index) {
                        0 -> {
                            topMargin = 0
                            bottomMargin = 0
                        }
                        views.size - 1 -> {
                            topMargin = ScreenUtils.dip2px(activityContext?.hostActivity, 8f)
                            bottomMargin = ScreenUtils.dip2px(activityContext?.hostActivity, 8f)
                        }
                        else -> {
                            topMargin = ScreenUtils.dip2px(activityContext?.hostActivity, 8f)
                            bottomMargin = 0
                        }
                    }
                }

                addView(it, linearLayoutParams)
            }
            // Each block is bound after it has been added to the container.
            it.bindOrderStatusData(data)
        }
    }


    fun delayReload() {
        // Each call posts its own reload on the main thread one second later, and calls are not
        // merged.
        Handler(Looper.getMainLooper()).postDelayed({
            initPageData()
        }, 1000)
    }

    /**
     * 取消订单
     */
    override fun doCancelOrder() {
        // Failures while building or showing the dialog are only printed.
        try {
            val dialog =
                    XiuAlertDialog(
                            activity,
                            "取消订单",
                            "订单取消后无法恢复"
                    )
            dialog.setOnCancelListener(
                    DialogInterface.OnCancelListener {})
            // As in showDelOrder, the confirming action is wired to onCancle, the button with the
            // confirm-cancel label.
            dialog.setButtonOkText("暂不取消")
            dialog.setButtonCancelText("确认取消")
            var button: View? = dialog.findViewById(R.id.btnOK)
            if (button is TextView) {
                button.setTextColor(
                        mfContext().resources.getColor(
                                R.color.talvotix_common_main_color))
            }
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnClickListener(object : XiuAlertDialog.onDialogClickListener {
                override fun onOk() {}
                override fun onCancle() {
                    // Cancels using the order_no from the latest response. On success,
                    // CancelOrderListener shows a toast, calls delayReload and posts
                    // DelayOptions(true).
                    FhSmUtilRequestManager.getInstance().cancelLhkOrder(responseEquityOrderId, CancelOrderListener(this@LHKOrderDetailFragment))
                }
            })
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
