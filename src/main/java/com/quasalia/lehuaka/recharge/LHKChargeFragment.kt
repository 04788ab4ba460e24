/*
 * Drives a recharge page: it loads goods details for a mall, shows each goods group as a tab of
 * ChargeCardFragment pages, and lets the user pick an item, type an account and submit an order.
 * initView binds the views, installs the listeners, then calls initPageData. A successful detail
 * response rebuilds the shared fragments and fragmentTitles lists, the pager, its tab indicator
 * and the pager height. Item selection flows through onPriceItemSelect into selectGoodItem and
 * refreshStartChargeButton, which decides whether the start button submits through doStartCharge.
 * When VipHomeFhController reports trial mode, the input is read-only and the button only reports
 * analytics events.
 */
package com.quasalia.lehuaka.recharge

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.model.LhkOrderCreatedResult
import com.quasalia.lehuaka.model.LhkRechargeGoodsDetailResult
import com.quasalia.lehuaka.model.RechargeGoodItem
import com.quasalia.lehuaka.model.RechargeGoods
import com.quasalia.lehuaka.recharge.adapters.PriceFragmentAdapter
import com.quasalia.lehuaka.recharge.dialog.LoadingDialog
import com.quasalia.lehuaka.recharge.pricing.RechargeNavigator
import com.quasalia.lehuaka.recharge.enums.AccountTypeEnum
import com.quasalia.lehuaka.recharge.fragments.ChargeCardFragment
import com.quasalia.lehuaka.recharge.helper.LoadingStateHelper
import com.quasalia.lehuaka.recharge.view.BlockKyYouhiView
import com.quasalia.lehuaka.recharge.view.BlockUseMethodView
import com.quasalia.lehuaka.recharge.view.TouchLinearLayout
import com.quasalia.meetyouvip.VipHomeFhController
import com.talvotix.base.FanfuanCommonFragment
import com.talvotix.controller.FhGetModuleTypeController
import com.talvotix.http.ResponseListener
import com.talvotix.kts.setTypefaceBold
import com.talvotix.kts.setTypefaceNormal
import com.talvotix.utils.ga.controller.QuavoLixVipFhGaController
import com.talvotix.utils.ga.model.QuavoLixVipGaModel
import com.talvotix.utils.ga.viewconfig.QuavoLixVipFhGaViewConfig
import com.talvotix.utils.kotlinext.dip2px
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.view.LoadingView
import com.syrora.R
import com.syrora.searchresult.FSHMImgLoadHelper
import com.syrora.view.homestream.HomeStreamLayout
import com.syrora.view.homestream.HomeStreamModel
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.subscribe.SubscribeResult
import com.oblatia.framework.ui.subscribe.callback.SubscribeCallback
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.NetworkUtils
import com.oblatia.sdk.core.StringUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.json.JSONObject

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView

class LHKChargeFragment : FanfuanCommonFragment(), LHKChargeFragmentContext, SubscribeCallback {

    /**
     * Built lazily on first use, so it wraps whatever viLoadingView holds at that moment; initView
     * binds viLoadingView before initPageData first touches this helper.
     */
    private val loadingViewHelper: LoadingStateHelper by lazy { LoadingStateHelper(viLoadingView) }

    private val _tag = "LHKChargeFragment"

    /**
     * Set in onAttach by casting the host Activity, so the host must implement
     * LHKChargeActivityContext or the cast throws; it supplies extMallId and the action bar.
     */
    private var activityContext: LHKChargeActivityContext? = null
    /**
     * Holds the last response with status 200. isPhonePage, isPhoneTransfer, the empty-input
     * reload check and the status-500 branch all read it, and it stays null until the first
     * success.
     */
    private var detailResult: LhkRechargeGoodsDetailResult? = null
    /**
     * Both ad layouts are looked up with a safe cast, so each stays null if its view is not a
     * HomeStreamLayout and the ad calls on it are skipped.
     */
    private var adStreamLayout1: HomeStreamLayout?=null
    private var adStreamLayout2: HomeStreamLayout?=null

    /**
     * One-shot guard: initPageData reruns whenever a full phone number is typed, but the ad
     * streams are requested only on the first success.
     */
    private var isRequestAdData: Boolean = false

    /**
     * Only onPriceItemSelect assigns this, and nothing here sets it back to null, so it keeps the
     * last pick across detail reloads.
     */
    private var selectGoodItem: RechargeGoodItem? = null

    private var viImageType: LoaderImageView? = null

    private var viInputTip: TextView? = null
    private var viInputLayout: View? = null
    private var viInputEdit: EditText? = null
    private var viInputClear: View? = null
    private var viInput_isp: TextView? = null
    private var viBlockKyYouhiView: BlockKyYouhiView? = null
    private var viNestedScrollView: NestedScrollView? = null
    private var viNestedScrollContentLayout: TouchLinearLayout? = null
    private var viMagicIndicator: MagicIndicator? = null
    private var viViewPager: ViewPager? = null
    private var viStartCharge: TextView? = null
    private var viBlockUseMethodView: BlockUseMethodView? = null
    private var viLoadingView: LoadingView? = null

    /**
     * Parallel lists: fragmentTitles[i] is the tab title of fragments[i]. Both are cleared and
     * refilled together on each successful detail response.
     */
    private var fragments: MutableList<ChargeCardFragment> = mutableListOf()
    private var fragmentTitles: MutableList<String> = mutableListOf()

    override fun getLayout(): Int {
        return R.layout.fh_lhk_charge_fragment
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Throws if the activity does not implement LHKChargeActivityContext, because the cast is
        // not a safe cast.
        activityContext = activity as LHKChargeActivityContext
    }

    /**
     * Passes a null bean, so with trial mode off the button text becomes null; with trial mode on
     * nothing changes.
     */
    override fun onResult(result: SubscribeResult?) {
        setBtnTxt(null)
    }

    /**
     * The button text is written only when trial mode is off; in trial mode the button keeps
     * whatever text it already has.
     */
    private fun setBtnTxt(bean: LhkRechargeGoodsDetailResult?) {
        if (!VipHomeFhController.instance.isTrialEnabled()) {
            viStartCharge?.text = bean?.data?.button_text
        }
    }

    /**
     * 初始化UI
     */
    override fun initView(view: View?) {
        titleBar.setCustomTitleBar(Color.WHITE)
        viImageType = view?.findViewById<LoaderImageView>(R.id.viImageType)

        viInputTip = view?.findViewById<TextView>(R.id.viInputTip)
        viInputLayout = view?.findViewById<View>(R.id.viInputLayout)
        // In the module that isYzj detects, the tip line is hidden and the input block's top
        // margin is zeroed so it moves up into the freed space.
        if (isYzj()){
            viInputTip?.visibility = View.GONE
            (viInputLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
        }
        viInputEdit = view?.findViewById<EditText>(R.id.viInputEdit)
        viInput_isp = view?.findViewById<TextView>(R.id.viInput_isp)
        // Trial mode makes the input read-only: no cursor, no focus and a null key listener, so a
        // tap only shows the membership toast.
        if(VipHomeFhController.instance.isTrialEnabled()) {
            viInputEdit?.setOnClickListener {
                ToastUtils.showToast(mfContext(), "开通会员享折扣")
            }
            viInputEdit?.setCursorVisible(false) // 光标不可见
            viInputEdit?.setFocusable(false) // 不可获得焦点
            viInputEdit?.setKeyListener(null);
        }
        viInputClear = view?.findViewById<View>(R.id.viInputClear)
        viBlockKyYouhiView = view?.findViewById<BlockKyYouhiView>(R.id.viBlockKyYouhiView)
        viNestedScrollView = view?.findViewById<NestedScrollView>(R.id.viNestedScrollView)
        viNestedScrollView?.setNestedScrollingEnabled(false)
        viNestedScrollContentLayout = view?.findViewById<TouchLinearLayout>(R.id.viNestedScrollContentLayout)
        viMagicIndicator = view?.findViewById<MagicIndicator>(R.id.viMagicIndicator)
        viViewPager = view?.findViewById<ViewPager>(R.id.viViewPager)
        viStartCharge = view?.findViewById<TextView>(R.id.viStartCharge)
        viBlockUseMethodView = view?.findViewById<BlockUseMethodView>(R.id.viBlockUseMethodView)
        viLoadingView = view?.findViewById<LoadingView>(R.id.viLoadingView)

        // Listeners come before initPageData so the text watcher and touch handler already exist
        // when data arrives; every view used by either must be bound above this line.
        initListeners()
        initPageData()
        activityContext?.actionBarLayout?.hideRightMenusOnly()
        adStreamLayout1 = view?.findViewById<View>(R.id.flcf_zyw_1) as? HomeStreamLayout
        adStreamLayout2 = view?.findViewById<View>(R.id.flcf_zyw_2) as? HomeStreamLayout
    }

    private fun isYzj(): Boolean {
        return FhGetModuleTypeController.getModuleTypeFromActivityStack().isYzj()
    }

    /**
     * 设置事件监听器
     */
    private fun initListeners() {
        // On each ACTION_DOWN inside the scroll content, the raw screen point is compared with
        // viInputLayout's on-screen rectangle. The bounds are strict, so a touch exactly on the
        // edge counts as outside. Example: layout at (0,300) with size 1080x150 spans y 300–450; a
        // tap at rawY 500 is outside, which hides the clear button and the keyboard and drops
        // focus.
        viNestedScrollContentLayout?.touchEventCallback = object : TouchLinearLayout.TouchEventCallback {
            override fun onTouch(ev: MotionEvent?) {
                if (ev?.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取 view 的区域，
                    var location = IntArray(2)
                    viInputLayout?.getLocationOnScreen(location)
                    var decorViewRegion: RectF = RectF(
                        location[0].toFloat(),
                        location[1].toFloat(),
                        location[0].toFloat() + viInputLayout!!.measuredWidth,
                        location[1].toFloat() + viInputLayout!!.measuredHeight
                    )
                    LogUtils.i(
                        _tag,
                        "onDispatchTouchEvent rawX=" + ev.rawX.toString() + ",rawY=" + ev.rawY + ",area=" + decorViewRegion.toShortString()
                    )
                    // 判断是否在区域内
                    if (ev.rawX > decorViewRegion.left && ev.rawX < decorViewRegion.right && ev.rawY > decorViewRegion.top && ev.rawY < decorViewRegion.bottom) {
                        //区域内的操作
                        LogUtils.i(_tag, "onDispatchTouchEvent 区域内")
                    } else {
                        // 区域外的操作
                        LogUtils.i(_tag, "onDispatchTouchEvent 区域外")
                        viInputClear?.visibility = View.GONE
                        DeviceUtils.hideKeyboardFor(activity, viInputEdit)
                        viInputEdit?.clearFocus()
                    }
                }
            }
        }

        // Setting empty text fires onTextChanged, which on the phone page may reload details and
        // always re-disables the start button.
        viInputClear?.setOnClickListener {
            viInputEdit?.setText("")
            viInputClear?.visibility = View.GONE
        }

        // Gaining focus shows the clear button only if there is text; losing focus does not hide
        // it here, that is done by the outside-touch handler.
        viInputEdit?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (StringUtils.isNotEmpty(viInputEdit?.text?.toString())) {
                    viInputClear?.visibility = View.VISIBLE
                }
            }
        }

        viInputEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // On the phone page, reaching 11 characters shrinks the editor to wrap its content (at
            // least 142dp) and detaches it from the clear button so the ISP label can sit beside
            // it. The label is blanked until the reload started by initPageData(false) fills it.
            // Any other length restores the full-width editor to the left of the clear button and
            // hides the label. Emptying the field reloads only if the last result carried a
            // non-empty isp, so that stale value can be replaced.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The phone page sets an 11-character LengthFilter, so 11 is the largest length
                // this branch can see there.
                if (isPhonePage() && (s?.length ?: 0) == 11) {
                    viInputEdit?.layoutParams = viInputEdit?.layoutParams?.apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    (viInputEdit?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.START_OF)
                    viInput_isp?.visibility = View.VISIBLE
                    viInput_isp?.text = ""
                    viInputEdit?.minWidth = 142f.dip2px()
                    initPageData(false)
                } else {
                    if (isPhonePage() && (s?.length ?: 0) == 0) {
                        if (detailResult?.data?.isp?.isNotEmpty() == true) {
                            initPageData(false)
                        }
                    }
                    viInputEdit?.layoutParams = viInputEdit?.layoutParams?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    (viInputEdit?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                        RelativeLayout.START_OF,
                        R.id.viInputClear
                    )
                    viInput_isp?.visibility = View.GONE
                    viInputEdit?.minWidth = 0
                }

                // The button state and the bold or normal font are recomputed on every edit, after
                // the layout changes above.
                refreshStartChargeButton()

                if (s.isNullOrEmpty()) {
                    viInputEdit?.setTypefaceNormal()
                } else {
                    viInputEdit?.setTypefaceBold()
                }
            }

        })
    }

    /**
     * Kotlin's nullable equals returns false when detailResult or recharge_type is null, so the
     * page counts as non-phone before the first response.
     */
    private fun isPhonePage(): Boolean {
        return detailResult?.data?.recharge_type.equals("1")
    }

    /**
     * Only a "-1" isp_type counts; doStartCharge then blocks submission if isp_error_msg is set.
     */
    private fun isPhoneTransfer(): Boolean {
        return detailResult?.data?.isp_type.equals("-1")
    }

    /**
     * Three outcomes. Text and a selected item give a 22sp font, a visible clear button and an
     * enabled button only when the current page's selected item has maintain_status 1. Text
     * without an item, or no text at all, give a 17sp font, no clear button and a disabled button.
     * Trial mode then overrides the click handler whatever branch ran.
     */
    private fun refreshStartChargeButton() {
        val phoneNumber = viInputEdit?.text?.toString() ?: ""
        if (phoneNumber.isNotEmpty()) {
            if (selectGoodItem != null) {
                viInputEdit?.textSize = 22f
                viInputClear?.visibility = View.VISIBLE
                // maintain_status is read from the selection of the fragment on the pager's
                // current page, not from selectGoodItem, so the two can differ after paging.
                val maintainStatus =
                    fragments[viViewPager?.currentItem!!].findSelectItem()?.maintain_status
                if (maintainStatus == 1) {
                    enableStartChargeClickListener()
                } else {
                    disableStartChargeClickListener()
                }
            } else {
                viInputEdit?.textSize = 17f
                viInputClear?.visibility = View.GONE
                disableStartChargeClickListener()
            }
        } else {
            viInputEdit?.textSize = 17f
            viInputClear?.visibility = View.GONE
            disableStartChargeClickListener()
        }
        // Runs after the branches above and replaces their listener, so in trial mode the button
        // always looks enabled, sends an exposure event and only logs a click.
        if (VipHomeFhController.instance.isTrialEnabled()) {
            QuavoLixVipFhGaViewConfig.instance.exposureDyRk(viStartCharge, activity, createGaModel())
            enableStartChargeClickListenerForQuavolixVipNotSub()
        }
    }

    private fun enableStartChargeClickListenerForQuavolixVipNotSub() {
        setBtnTxt(null)
        viStartCharge?.setOnClickListener(View.OnClickListener {
            QuavoLixVipFhGaController.instance.clickDyRk(createGaModel())
        })
        viStartCharge?.setBackgroundResource(R.drawable.lhk_recharge_button_enable_bg)
    }

    /**
     * A new model on each call with fixed public_type and pageName values, shared by the exposure
     * and click events.
     */
    private fun createGaModel(): QuavoLixVipGaModel {
        val gaModel =
            QuavoLixVipGaModel();
        gaModel.public_type = "特惠充值";
        gaModel.pageName = "特惠充值页";
        return gaModel
    }

    /**
     * Disable and enable always change the listener and the background together, so the look
     * matches whether a tap does anything.
     */
    private fun disableStartChargeClickListener() {
        viStartCharge?.setOnClickListener(null)
        viStartCharge?.setBackgroundResource(R.drawable.lhk_recharge_button_disable_bg)
    }

    private fun enableStartChargeClickListener() {
        viStartCharge?.setOnClickListener {
            doStartCharge()
        }
        viStartCharge?.setBackgroundResource(R.drawable.lhk_recharge_button_enable_bg)
    }

    /**
     * 提交充值
     */
    private fun doStartCharge() {

        if (isPhoneTransfer() && detailResult?.data?.isp_error_msg?.isNotEmpty() == true) {
            ToastUtils.showToast(mfContext(), detailResult?.data?.isp_error_msg)
            return
        }

        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(), "网络不见了，请检查网络")
            return
        }

        if (selectGoodItem == null) {
            ToastUtils.showToast(AppContextHolder.getContext(), "请选择一个商品进行充值")
            return
        }

        if (selectGoodItem?.recharge_account_type == AccountTypeEnum.Phone.accountType) {
            val phoneNum = viInputEdit?.text?.toString()
            if ((phoneNum?.length ?: 0) != 11) {
                ToastUtils.showToast(AppContextHolder.getContext(), "请输入11位手机号")
                return
            }
        }

        // recharge_account is the raw input text; isp_type is added only when the last detail
        // response carried a non-empty one.
        val params = JSONObject()
        params.put("equity_goods_id", selectGoodItem?.equity_goods_id)
        params.put("equity_goods_type", selectGoodItem?.equity_goods_type)
        params.put("recharge_account", viInputEdit?.text.toString())
        if (detailResult?.data?.isp_type?.isNotEmpty() == true) {
            params.put("isp_type", detailResult?.data?.isp_type)
        }

        val loadingDialog = LoadingDialog(activity)
        loadingDialog.show()
        // The dialog is handed to ChargeOrderListener, which dismisses it on both success and
        // failure.
        FhSmUtilRequestManager.getInstance().createRechargeOrder(params, ChargeOrderListener(loadingDialog))
    }

    /**
     * 初始化页面数据
     */
    private fun initPageData(isShowLoading:Boolean=true) {
        if(isShowLoading) {
            loadingViewHelper.showNoData()
        }
        val params: MutableMap<String, String?> = hashMapOf()
        params.put("mall_id", activityContext?.extMallId)
        // isPhonePage reads the previous response, so the first call never sends recharge_type or
        // recharge_no; later calls send the current input as recharge_no.
        if (isPhonePage()) {
            params.put("recharge_type", "1")
            params.put("recharge_no", viInputEdit?.text?.toString())
        }
        FhSmUtilRequestManager.getInstance().requestRechargeGoodsDetail(params, object : ResponseListener<LhkRechargeGoodsDetailResult> {
            override fun onSuccess(result: LhkRechargeGoodsDetailResult?) {
                // Results that arrive after the activity has finished are dropped before any view
                // is touched.
                if (RechargeNavigator.isActivityFinished(activity)) {
                    return
                }
                if (result?.status == 200) {
                    requestAdData()
                    // detailResult is replaced before isPhonePage below, so the input filter
                    // follows the page type of this new response.
                    detailResult = result
                    FSHMImgLoadHelper.instance.showImage(viImageType, result?.data?.mall_detail_background_image
                        , uiHeightFun = { 48f.dip2px().toDouble() })
                    if (isPhonePage()) {
                        // Assigning filters replaces any earlier ones, so switching page type also
                        // swaps the length limit between 11 and 200.
                        val INPUT_MAX_LENGTH = 11
                        val id_filters = arrayOfNulls<InputFilter>(1)
                        id_filters[0] = InputFilter.LengthFilter(INPUT_MAX_LENGTH)
                        viInputEdit?.filters = id_filters
                        viInput_isp?.text = result.data?.isp
                    } else {
                        val INPUT_MAX_LENGTH = 200
                        val id_filters = arrayOfNulls<InputFilter>(1)
                        id_filters[0] = InputFilter.LengthFilter(INPUT_MAX_LENGTH)
                        viInputEdit?.filters = id_filters
                        viInput_isp?.text = result.data?.isp
                    }
                    viBlockKyYouhiView?.bindData(result.data?.red_envelop_info)
                    if (result.data?.tip_txt?.isNotEmpty() == true) {
                        viInputTip?.text = result.data?.tip_txt
                    }
                    //充值金额列表
                    fragmentTitles.clear()
                    fragments.clear()
                    result.data?.equity_goods_list?.forEach {
                        fragmentTitles.add(it.tag)
                        fragments.add(ChargeCardFragment.newInstance().also { f -> f.rechargeGoods = it })
                    }
                    initViewPager(result)
                    // The height is computed for tab 0 even if switchToTab then moves to another
                    // tab; onPageSelected resizes it for the tab that ends up shown.
                    setViewPagerHeight(calcMaxRows(0, result.data?.equity_goods_list))
                    setBtnTxt(result)
                    viLoadingView?.setStatus(0)
                } else if (result?.status == 500) {
                    if (result.msg.length > 0 && detailResult != null) {
                        ToastUtils.showToast(mfContext(), result.msg)
                    } else {
                        activityContext?.actionBarLayout?.hideRightMenus()
                        // The retry calls initPageData() with its default, so it shows the loading
                        // state again.
                        loadingViewHelper.showLoadError(result?.msg) { initPageData() }
                    }
                } else {
                    activityContext?.actionBarLayout?.hideRightMenus()
                    loadingViewHelper.showLoadError(result?.msg) { initPageData() }
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                if (RechargeNavigator.isActivityFinished(activity)) {
                    return
                }
                activityContext?.actionBarLayout?.hideRightMenus()
                loadingViewHelper.showLoadError(errMsg) { initPageData() }
            }
        })
    }

    /**
     * 广告流
     */
    private fun requestAdData() {
        if(isRequestAdData) {
            return
        }
        isRequestAdData = true
        adStreamLayout1?.initData(mapOf(
            "position" to "30",
            "mall_id" to activityContext?.extMallId
        ), object : ResponseListener<HomeStreamModel> {
            override fun onSuccess(result: HomeStreamModel?) {
                if (result?.dataList?.isNotEmpty() == true) {
                    adStreamLayout1?.visibility = View.VISIBLE
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                adStreamLayout1?.visibility = View.GONE
            }
        })
        adStreamLayout2?.initData(mapOf(
            "position" to "31",
            "mall_id" to activityContext?.extMallId
        ), object : ResponseListener<HomeStreamModel> {
            override fun onSuccess(result: HomeStreamModel?) {
                if (result?.dataList?.isNotEmpty() == true) {
                    adStreamLayout2?.visibility = View.VISIBLE
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                adStreamLayout2?.visibility = View.GONE
            }
        })
    }


    /**
     * 计算最大多少行
     */
    private fun calcMaxRows(index: Int, equityGoodsList: List<RechargeGoods>?): Int {
        val goodsList = equityGoodsList?.getOrNull(index)?.list
        var maxRow = goodsList?.size ?: 1
        return if (maxRow % 3 == 0) {
            maxRow / 3
        } else {
            maxRow / 3 + 1
        }
    }

    /**
     * 按行数设置 ViewPager 的高度
     *
     * @param currentTabRows
     */
    private fun setViewPagerHeight(currentTabRows: Int) {
        // Each row takes 110f through DeviceUtils.dpToPxScaled, so 3 rows take three times that.
        // The cast needs the pager's parent to be a LinearLayout.
        val viewPagerHeight = currentTabRows * DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 110f)
        viViewPager?.let {
            val layoutParams: LinearLayout.LayoutParams = it.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = viewPagerHeight
            it.layoutParams = layoutParams
        }
    }

    /**
     * 初始化PriceFragment交互
     */
    private fun initViewPager(d: LhkRechargeGoodsDetailResult?) {
        if (viViewPager?.adapter != null) {
            viViewPager?.adapter?.notifyDataSetChanged()
            viViewPager?.setOffscreenPageLimit(fragments.size - 1)
            showNavigator(viViewPager, fragmentTitles)
            //默认切换标签
            switchToTab()
        } else {
            viViewPager?.post {
                viViewPager?.setOffscreenPageLimit(fragments.size - 1)
                viViewPager?.adapter = PriceFragmentAdapter(childFragmentManager, fragments)
                showNavigator(viViewPager, fragmentTitles)
                //默认切换标签
                switchToTab()
            }
        }

        // This setter keeps a single listener, so each reload replaces the old one with one bound
        // to the new result d.
        viViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Resizes the pager for the new tab's rows, then syncs the selection and button to
            // that page.
            override fun onPageSelected(position: Int) {
                setViewPagerHeight(calcMaxRows(position, d?.data?.equity_goods_list))
                updatePageSelectGoodItem(position)
            }

        })
    }

    /**
     * A static nested class, so it holds only the pager and titles. getCount reads the pager's
     * adapter and is 0 until one is set, which is why showNavigator is called only after the
     * adapter exists.
     */
    class TabNavigatorAdapter(private val pager: ViewPager?, private val titles: MutableList<String>) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return pager?.adapter?.count ?: 0
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
            indicator.roundRadius = 4.5f
            indicator.setColors(SkinManager.getInstance().getColor(R.color.talvotix_common_main_color))
            return indicator
        }

        /**
         * Titles shrink to 0.9 scale when not selected and use grey or the skin's main color; a
         * tap switches pages with the pager's default smooth scroll.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val view = ScaleTransitionPagerTitleView(context)
            view.text = titles[index]

            view.setTextSize(17f)
            view.setMinScale(0.9f)
            view.setNormalColor(Color.parseColor("#666666"))
            view.setSelectedColor(mfContext().resources.getColor(R.color.talvotix_common_main_color))
            view.setOnClickListener { pager?.setCurrentItem(index) }
            return view
        }

    }

    /**
     * Each call builds a new CommonNavigator and binds it to the pager so the indicator follows
     * scrolling.
     */
    private fun showNavigator(viewPager: ViewPager?, titles: MutableList<String>) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = TabNavigatorAdapter(viewPager, titles)
        viMagicIndicator?.setNavigator(commonNavigator)
        ViewPagerHelper.bind(viMagicIndicator, viewPager)
    }


    /**
     * PriceFragment 选择 item
     */
    override fun onPriceItemSelect(item: RechargeGoodItem) {
        selectGoodItem = item
        val accountType = item.recharge_account_type
        when (accountType) {
            AccountTypeEnum.Phone.accountType -> {
                viInputEdit?.hint = "请输入手机号码"
                viInputEdit?.inputType = InputType.TYPE_CLASS_NUMBER
            }
            AccountTypeEnum.QQ.accountType -> {
                viInputEdit?.hint = "请输入QQ号码"
                viInputEdit?.inputType = InputType.TYPE_CLASS_NUMBER
            }
            else -> {
                viInputEdit?.hint = "请输入账号"
                viInputEdit?.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        viBlockUseMethodView?.bindData(selectGoodItem?.describe_title, selectGoodItem?.describe_text)
        refreshStartChargeButton()
    }

    /**
     * 切换到第一个有选中商品的标签页
     */
    private fun switchToTab() {
        for(i in fragments.indices) {
            val fragment = fragments[i]
            if(i == 0 && fragment.hashSelectItem()) {
                updatePageSelectGoodItem(0)
                viViewPager?.setCurrentItem(i, false)
                break
            } else if(fragment.hashSelectItem()) {
                viViewPager?.setCurrentItem(i, true)
                break
            }
        }
    }

    /**
     * 更新 page 选中的 [RechargeGoodItem] 刷新界面状态
     */
    private fun updatePageSelectGoodItem(pagePosition: Int) {
        val item = fragments[pagePosition].findSelectItem()
        if(item != null){
            onPriceItemSelect(item)
        } else {
            refreshStartChargeButton()
        }
    }

    /**
     * Dismisses the loading dialog first on every path. Status 200 opens payment with the created
     * order data; any other status or a failure shows the server message, or a fixed fallback when
     * that is null.
     */
    class ChargeOrderListener constructor(val loadingDialog: LoadingDialog) : ResponseListener<LhkOrderCreatedResult> {
        override fun onSuccess(result: LhkOrderCreatedResult?) {
            loadingDialog.dismiss()
            if (result?.status == 200) {
                RechargeNavigator.openChargePay(result.data)
            } else {
                ToastUtils.showToast(AppContextHolder.getContext(),  result?.msg?: "网络缓慢，请稍后再试")
            }
        }

        override fun onFail(errCode: Int, errMsg: String?) {
            loadingDialog.dismiss()
            ToastUtils.showToast(AppContextHolder.getContext(), errMsg ?: "网络缓慢，请稍后再试")
        }

    }

    /**
     * Factory with no arguments; the fragment gets all its state from the host activity and the
     * network.
     */
    companion object {
        fun create(): LHKChargeFragment = LHKChargeFragment()
    }
}
