/*
 * Shows one equity goods item for purchase, lets the user choose a quantity, and creates an order
 * for it. onCreate reads the goods id and an optional analytics route from the intent, looks up
 * the views, wires the quantity controls, and then requests the goods detail. A successful detail
 * response fills in the views and sets purchaseLimit. purchaseLimit is shared by the input filter,
 * the text watcher, the stepper buttons and the outside-touch clamp. The charge button either
 * creates an order, which opens the payment page, or follows a configured link. Any PayResultEvent
 * closes the page.
 */
package com.quasalia.lehuaka.recharge

import android.graphics.RectF
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.model.GoodsDetailDetailData
import com.quasalia.lehuaka.model.LhkGoodsDetailDetailResult
import com.quasalia.lehuaka.model.LhkOrderCreatedResult
import com.quasalia.lehuaka.recharge.dialog.LoadingDialog
import com.quasalia.lehuaka.recharge.event.PayResultEvent
import com.quasalia.lehuaka.recharge.helper.LoadingStateHelper
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.quasalia.lehuaka.recharge.pricing.SpanTextHelper
import com.quasalia.lehuaka.recharge.pricing.StatusBarHelper
import com.quasalia.lehuaka.recharge.view.ActionBarLayout
import com.quasalia.lehuaka.recharge.view.BlockKyYouhiView
import com.quasalia.lehuaka.recharge.view.BlockUseMethodView
import com.quasalia.lehuaka.recharge.view.PriceVisibilityHelper
import com.quasalia.lehuaka.recharge.view.TouchEventCallback
import com.quasalia.lehuaka.recharge.view.TouchRelativeLayout
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.http.ResponseListener
import com.talvotix.kts.setSpannableBold
import com.talvotix.kts.setStrikethrough
import com.talvotix.kts.setTypefaceBold
import com.talvotix.utils.OutboundUtil
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.view.LoadingView
import com.syrora.R
import com.google.android.flexbox.FlexboxLayout
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.common.image.ImageDisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import com.oblatia.sdk.core.ScreenUtils
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.NetworkUtils
import com.oblatia.sdk.core.Codec
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class LHKCouponPlaceOrderActivity: QuasaliaCommonBaseActivity(){

    private var touchLayout:TouchRelativeLayout? = null
    private var actionBar: ActionBarLayout? = null
    private var picView: LoaderImageView? = null
    private var titleView: TextView? = null
    private var tagsLayout: FlexboxLayout? = null
    private var priceView: TextView? = null
    private var originPriceView: TextView? = null
    private var buyTitleView: TextView? = null
    private var minusView: TextView? = null
    private var buyLayout: View? = null
    private var countEdit: EditText? = null
    private var plusView: TextView? = null
    private var youhiBlock: BlockKyYouhiView? = null
    private var useMethodBlock: BlockUseMethodView? = null
    private var chargeButton: TextView? = null
    private var loadingView: LoadingView? = null
    /**
     * Stays 0 until bindGoodsDetail runs, so every check that reads it sees 0 before the detail
     * arrives. After binding it is at least 1, because a non-positive value is replaced with 99.
     */
    private var purchaseLimit:Int = 0
    /**
     * Comes from the intent extras and is sent in both the detail request and the order request.
     * It is null when the extra is absent.
     */
    private var equityGoodsId:String? = null
    /**
     * Created on first use by getLoadingHelper, wrapping loadingView.
     */
    private var loadingHelper: LoadingStateHelper? = null
    private val logTag = "LHKCouponPlaceOrderActivity"

    /**
     * Reads purchaseLimit at call time, so the message always shows the current limit. It is
     * called from the input filter, the text watcher and the plus button.
     */
    private fun showMaxPurchaseToast() {
        ToastUtils.showToast(AppContextHolder.getContext(),"最多购买${purchaseLimit}件")
    }

    override fun getLayoutId() = R.layout.fh_lhk_charge_couponplaceorder

    /**
     * handleIntent must run before loadGoodsDetail because the request sends equityGoodsId.
     * initView must run before setupListeners because the listeners attach to the view fields that
     * initView fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyMainTitleColor(this,titleBarCommon)
        handleIntent()
        initView()
        setupListeners()
        loadGoodsDetail()
    }

    /**
     * 初始化 View
     */
    private fun initView(){
        titleBar.setCustomTitleBar(-1)
        touchLayout = findViewById(R.id.viTouchRelativeLayout)
        actionBar = findViewById(R.id.viActionBarLayout)
        actionBar?.let {
            it.viTitle?.text = "订单详情"
            it.viTitle?.setTypefaceBold()
            it.viOrder?.visibility = View.GONE
            it.viKefu?.visibility = View.GONE
        }
        picView = findViewById(R.id.viCpoPic)
        titleView = findViewById(R.id.viCpoTitle)
        tagsLayout = findViewById(R.id.viCpoTags)
        priceView = findViewById(R.id.viCpoPrice)
        originPriceView = findViewById(R.id.viCpoOriginPrice)
        buyTitleView = findViewById(R.id.viCpoBuyTitle)
        minusView = findViewById(R.id.viCpoBuyMius)
        buyLayout = findViewById(R.id.viCpoBuyLayout)
        countEdit = findViewById(R.id.viCpoBuyText)
        plusView = findViewById(R.id.viCpoBuyPlus)
        youhiBlock = findViewById(R.id.viBlockKyYouhiView)
        useMethodBlock = findViewById(R.id.viBlockUseMethodView)
        chargeButton = findViewById(R.id.viStartCharge)
        // The safe cast leaves loadingView null if the found view is not a LoadingView.
        loadingView = findViewById<View>(R.id.viLoadingView) as? LoadingView
    }

    /**
     * 绑定商品详情信息
     */
    private fun bindGoodsDetail(data:GoodsDetailDetailData?){
        buyTitleView?.setSpannableBold()
        actionBar?.showRightMenus()
        val equityGoodsInfo = data?.equity_goods_info
        actionBar?.viTitle?.text = equityGoodsInfo?.navigation_title
        youhiBlock?.bindData(data?.red_envelop_info)
        // 购买数量限制
        purchaseLimit = equityGoodsInfo?.purchase_limit_num?:0
        // Example: a missing or 0 limit becomes 99, while a limit of 5 stays 5.
        if(purchaseLimit<=0){
            purchaseLimit = 99
        }
        // With a limit of 1 the only valid quantity is 1, so both steppers start with their
        // disabled icons. The text watcher does the same whenever the text reads 1.
        if(purchaseLimit == 1){
            minusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_deduct_disable_amount_lhk3x,0,0,0)
            plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_add_disable_amount_lhk3x,0,0,0)
        }
        // The image is requested at 96dp square with corner radius 8. The same color resource is
        // shown while loading and on failure.
        val option = ImageDisplayOptions()
        option.width = ScreenUtils.dip2px(AppContextHolder.getContext(), 96f)
        option.height = ScreenUtils.dip2px(AppContextHolder.getContext(), 96f)
        option.placeholderRes = R.color.black_h
        option.failResId = R.color.black_h
        option.radius = 8
        ImageLoader2.getInstance().displayImage(AppContextHolder.getContext(),picView, equityGoodsInfo?.pic, option,null)
        titleView?.text = equityGoodsInfo?.title
        // Empty tags are skipped. Each remaining tag is inflated against tagsLayout without
        // attaching, so the inflated view gets layout params of the right type. It then receives a
        // fixed 17dp height and 4dp start and top margins before being added.
        equityGoodsInfo?.tag_list?.forEach {
            if (StringUtils.isNotEmpty(it)) {
                val tag =
                    LayoutInflater.from(this).inflate(
                        R.layout.fh_lhk_charge_couponplaceorder_tag,
                        tagsLayout,
                        false
                    ) as TextView
                tag.text = it
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    17f.dip2px()
                )
                lp.marginStart = ScreenUtils.dip2px(AppContextHolder.getContext(), 4f)
                lp.topMargin = ScreenUtils.dip2px(AppContextHolder.getContext(), 4f)
                tag.layoutParams = lp
                tagsLayout?.addView(tag)
            }
        }
        priceView?.text = SpanTextHelper.buildPriceText(
            equityGoodsInfo?.price_pre,
            equityGoodsInfo?.price?.toString(),
            12f,
            14f
        )
        // The original price is shown as the prefix followed by original_price, with a
        // strikethrough. PriceVisibilityHelper then decides which price views show, based on
        // original_price.
        originPriceView?.text = "${equityGoodsInfo?.price_pre}${equityGoodsInfo?.original_price}"
        originPriceView?.setStrikethrough()
        PriceVisibilityHelper.updateVisibility(priceView, originPriceView, equityGoodsInfo?.original_price)
        youhiBlock?.bindData(data?.red_envelop_info)
        useMethodBlock?.bindData(
            equityGoodsInfo?.describe_title,
            equityGoodsInfo?.describe_text
        )
        useMethodBlock?.viUseInfoTitle?.setSpannableBold()
        chargeButton?.text = equityGoodsInfo?.button_text
        // Status 1 makes the button create an order. Status -1 makes it open the configured
        // redirect and also freezes the quantity at its current value. Any other status, including
        // a missing one, gives the disabled background and removes the click listener.
        if(equityGoodsInfo?.status == 1){
            chargeButton?.setBackgroundResource(R.drawable.lhk_recharge_button_enable_bg)
            chargeButton?.setOnClickListener {
                createOrder(this)
            }
        }else if(equityGoodsInfo?.status == -1){
            chargeButton?.setBackgroundResource(R.drawable.lhk_recharge_button_enable_bg)
            chargeButton?.setOnClickListener {
               openButtonRedirect(data)
            }
            minusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_deduct_disable_amount_lhk3x,0,0,0)
            // Passing null removes the stepper listeners that setupListeners installed, so the
            // quantity cannot change in this state.
            minusView?.setOnClickListener(null)
            plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_add_disable_amount_lhk3x,0,0,0)
            plusView?.setOnClickListener(null)
            countEdit?.isEnabled = false
        }else{
            chargeButton?.setBackgroundResource(R.drawable.lhk_recharge_button_disable_bg)
            chargeButton?.setOnClickListener(null)
        }
    }

    /**
     * 创建订单
     */
    private fun createOrder(activity: LHKCouponPlaceOrderActivity){
        // The network check runs before the loading dialog is created, so no dialog appears while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(),"网络不见了，请检查网络")
            return
        }
        val info = JSONObject()
        info.put("equity_goods_id", equityGoodsId)
        // The quantity is sent as the raw text of the field and is not validated here. It is only
        // normalised when the user touches outside the buy area.
        info.put("item_num", countEdit?.text.toString())
        info.put("equity_goods_type", 4)
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()
        FhSmUtilRequestManager.getInstance().createLhkOrder(info,object :
            ResponseListener<LhkOrderCreatedResult>{
            override fun onSuccess(result: LhkOrderCreatedResult?) {
                loadingDialog.dismiss()
                // Only status 200 opens the payment page with the returned data. Any other status
                // shows the server message, or the fallback text when the message is null. Payment
                // completion is handled later by onPayResultEvent.
                if (result?.status == 200) {
                    RechargeNavigator.openChargePay(result.data)
                } else {
                    ToastUtils.showToast(
                        AppContextHolder.getContext(),
                        result?.msg ?: "网络缓慢，请稍后再试"
                    )
                }
            }
            override fun onFail(errCode: Int, errMsg: String?) {
                loadingDialog.dismiss()
                ToastUtils.showToast(
                    AppContextHolder.getContext(),
                    errMsg ?: "网络缓慢，请稍后再试"
                )
            }
        })
    }

    /**
     * 跳转按钮配置的链接
     */
    private fun openButtonRedirect(data:GoodsDetailDetailData?){
        // Receives null when the detail data or its button_redirect is missing.
        QuavolixDilutions.getInstance().openPath(data?.equity_goods_info?.button_redirect)
    }

    /**
     * The helper is built once and then reused. The !! holds because the field is assigned just
     * above whenever it was null.
     */
    private fun getLoadingHelper(): LoadingStateHelper {
        if (loadingHelper == null) {
            loadingHelper = LoadingStateHelper(loadingView)
        }
        return loadingHelper!!
    }

    /**
     * 处理跳转参数
     */
    private fun handleIntent() {
        // get plus toString accepts an extra of any type. A missing bundle or key yields null.
        equityGoodsId = intent.extras?.get("equity_goods_id")?.toString()
        LogUtils.i(logTag,"ext_equity_goods_id=${equityGoodsId}")
        val route = intent.extras?.get("ga_route")?.toString()
        // A non-empty ga_route triggers one analytics post with a fresh HomeGaModel. A null or
        // empty route posts nothing.
        if(route?.isNotEmpty() == true){
            OutboundUtil().postGa(route, HomeGaModel())
        }
    }

    /**
     * 加载商品详情
     */
    private fun loadGoodsDetail(){
        // The loading helper is switched to this state before every request, including the retries
        // started from the error view.
        getLoadingHelper().showNoData()
        val param = HashMap<String,String?>()
        param["equity_goods_id"] = equityGoodsId
        FhSmUtilRequestManager.getInstance().getLhkGoodsDetail(param, object : ResponseListener<LhkGoodsDetailDetailResult>{
            override fun onSuccess(result: LhkGoodsDetailDetailResult?) {
                // Both callbacks return early once the activity is finished, so views are not
                // updated after the page is gone.
                if(RechargeNavigator.isActivityFinished(this@LHKCouponPlaceOrderActivity)){
                    return
                }
                if (result?.status == 200) {
                    bindGoodsDetail(result.data)
                    getLoadingHelper().resetStatus()
                } else {
                    actionBar?.hideRightMenus()
                    // The retry lambda calls loadGoodsDetail again, which repeats the whole
                    // request cycle. The right menus stay hidden until a later success binds the
                    // data.
                    getLoadingHelper().showLoadError(result?.msg) { loadGoodsDetail() }
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                if(RechargeNavigator.isActivityFinished(this@LHKCouponPlaceOrderActivity)){
                    return
                }
                actionBar?.hideRightMenus()
                getLoadingHelper().showLoadError(errMsg){loadGoodsDetail()}
            }

        })
    }

    /**
     * 添加监听事件
     */
    private fun setupListeners(){

        // On each ACTION_DOWN, the touch is compared with buyLayout's on-screen bounds. A touch
        // outside those bounds hides the keyboard, clears focus and normalises the count. Example:
        // empty text or "0" becomes "1", and "120" with a limit of 99 becomes "99".
        touchLayout?.touchEventCallback = object :
            TouchEventCallback {
            override fun onTouch(ev: MotionEvent?) {
                if (ev?.action == MotionEvent.ACTION_DOWN) {
                    val location = IntArray(2)
                    buyLayout?.getLocationOnScreen(location)

                    // getLocationOnScreen and rawX/rawY are both screen coordinates, so they can
                    // be compared directly. The comparisons below are strict, so a touch exactly
                    // on an edge counts as outside.
                    val rectF = RectF(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        location[0].toFloat() + buyLayout!!.measuredWidth,
                        location[1].toFloat() + buyLayout!!.measuredHeight
                    )

                    LogUtils.i(
                        logTag,
                        "onDispatchTouchEvent rawX=${ev.rawX},rawY=${ev.rawY},area=${rectF.toShortString()}"
                    )

                    if (ev.rawX > rectF.left && ev.rawX < rectF.right && ev.rawY > rectF.top && ev.rawY < rectF.bottom) {
                        LogUtils.i(logTag, "onDispatchTouchEvent 区域内")
                    } else {
                        LogUtils.i(logTag, "onDispatchTouchEvent 区域外")
                        DeviceUtils.hideKeyboardFor(this@LHKCouponPlaceOrderActivity, countEdit)
                        countEdit?.clearFocus()
                        if (StringUtils.isEmpty(countEdit?.text.toString()) || Codec.toInt(
                                countEdit?.text.toString()
                            ) <= 0
                        ) {
                            countEdit?.setText("1")
                        } else {
                            val currentCount = Codec.toInt(countEdit?.text.toString())
                            // The purchaseLimit != 0 guard means no upper clamp is applied before
                            // the detail has loaded.
                            if (purchaseLimit != 0 && currentCount > purchaseLimit) {
                                countEdit?.setText(purchaseLimit.toString())
                            }
                        }
                    }
                }
            }
        }

        // Only checked once the existing text has two or more characters. The candidate value is
        // dest followed by source, as if the new text were appended; dstart and dend are not used.
        // Returning "" drops the typed text and shows the toast, while null keeps it. Example with
        // a limit of 99: dest "12" plus "3" gives 123 ≥ 99, so the input is rejected. Example with
        // a limit of 5: dest "1" plus "2" is not checked, so "12" stays until the outside-touch
        // clamp lowers it to 5.
        countEdit?.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            LogUtils.i("TAG", "InputFilter source=$source,dest=$dest,maxCount=$purchaseLimit")
            if (dest.toString().length >= 2) {
                val dstring = StringBuilder()
                dstring.append(dest)
                dstring.append(source)
                val current = Codec.toInt(dstring.toString())
                if (current >= purchaseLimit) {
                    showMaxPurchaseToast()
                    return@InputFilter ""
                }
            }
            null
        })
        countEdit?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Runs on every change, including setText calls from the steppers and the clamp. Empty
            // text leaves the icons unchanged. At 1, minus is disabled, and plus is disabled only
            // when the limit is 1. At exactly the limit, plus is disabled and the toast shows. Any
            // other value enables both.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtils.i(logTag, "onTextChanged s=$s")
                if (StringUtils.isNotEmpty(s?.toString())) {
                    val current = Codec.toInt(s?.toString())
                    if (current == 1) {
                        minusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.btn_deduct_disable_amount_lhk3x,
                            0,
                            0,
                            0
                        )
                        if(purchaseLimit == 1){
                            plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.btn_add_disable_amount_lhk3x,
                                0,
                                0,
                                0
                            )
                        }else{
                            plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.drawable.btn_add_amount_lhk3x,
                                0,
                                0,
                                0
                            )
                        }
                    } else if (purchaseLimit > 0 && purchaseLimit == current) {
                        minusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.btn_deduct_amount_lhk3x,
                            0,
                            0,
                            0
                        )
                        plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.btn_add_disable_amount_lhk3x,
                            0,
                            0,
                            0
                        )
                        showMaxPurchaseToast()
                    } else {
                        minusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.btn_deduct_amount_lhk3x,
                            0,
                            0,
                            0
                        )
                        plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.btn_add_amount_lhk3x,
                            0,
                            0,
                            0
                        )
                    }
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // At 1 this only redraws the disabled icon and keeps the value. Otherwise the count drops
        // by one and the text watcher updates the icons.
        minusView?.setOnClickListener {
            // 减号操作
            if (Codec.toInt(countEdit?.text.toString()) == 1) {
                minusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_deduct_disable_amount_lhk3x, 0, 0, 0)
                return@setOnClickListener
            } else {
                countEdit?.setText((Codec.toInt(countEdit?.text.toString()) - 1).toString())
            }
        }

        // The stop applies only when the limit is positive and the count equals it exactly. Before
        // the detail loads, the limit is 0, so every tap increments.
        plusView?.setOnClickListener {
            // 加号操作
            if (purchaseLimit > 0) {
                if (Codec.toInt(countEdit?.text.toString()) == purchaseLimit) {
                    showMaxPurchaseToast()
                    plusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.btn_add_disable_amount_lhk3x,
                        0,
                        0,
                        0
                    )
                    return@setOnClickListener
                }
            }
            countEdit?.setText((Codec.toInt(countEdit?.text.toString()) + 1).toString())
        }
    }

    /**
     * 支付结果监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent?) {
        // Runs on the main thread and closes the page for any PayResultEvent, whatever its
        // content.
        finish()
    }
}
