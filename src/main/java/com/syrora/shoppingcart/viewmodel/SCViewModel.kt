/*
 * Runs the shopping-cart screen. initAll binds the title, loading, refresh and app bar views, then
 * asks the presenter for cart info. The presenter answers through the IFhShoppingCartView
 * callbacks. A good load hides the loading view, gives the mall list to CartTabController as tabs,
 * shows the header image and builds an SCGViewModel pager, which is then registered with the
 * controller. App bar offsets feed updateTitleAlpha, which fades the title bar and switches the
 * status bar style. The same offsets set appBarExpanded and appBarStatusCur, which the coordinator
 * layout reads through isAtTop and getAppBarLayoutStatus.
 */
package com.syrora.shoppingcart.viewmodel

import android.app.Activity
import android.support.design.widget.AppBarLayout
import android.view.View
import android.widget.ImageView
import com.andview.refreshview.XRefreshView
import com.andview.refreshview.utils.DisplayUtil
import com.talvotix.view.LoadingView
import com.talvotix.view.refresh.RefreshViewManager
import com.syrora.R
import com.syrora.searchresult.FSHMImgLoadHelper
import com.syrora.shoppingcart.ActivityToken
import com.syrora.shoppingcart.ShoppingCartActivity
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel
import com.syrora.shoppingcart.params.SCGViewModelParams
import com.syrora.shoppingcart.params.SCTabViewModelParams
import com.syrora.shoppingcart.params.SCViewModelParams
import com.syrora.shoppingcart.presenter.IFhShoppingCartView
import com.syrora.shoppingcart.presenter.ShoppingCartPresenter
import com.syrora.ui.shopping.view.AppBarLayoutObserved
import com.syrora.view.coordinator.SyroRaScrollableContainer
import com.syrora.view.coordinator.SyroRaScrollableOperator
import com.syrora.view.coordinator.SyroRaXRefreshViewCoordinatorLayout
import com.jakewharton.rxbinding.view.RxView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.NetworkUtils
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class SCViewModel(val params: SCViewModelParams?) : IFhShoppingCartView,
    AppBarLayoutObserved, SyroRaScrollableOperator, SyroRaScrollableContainer {

    /**
     * A new pager view model is built on each successful cart load and replaces this one.
     */
    private var cartPage: SCGViewModel? = null
    private var loadingView: LoadingView? = null
    private var refreshView: XRefreshView? = null
    private var coordinatorLayout: SyroRaXRefreshViewCoordinatorLayout? = null
    private var appBarLayout: AppBarLayout? = null
    private var topImage: ImageView? = null
    private var titleView: View? = null
    private var titleBg: View? = null
    private var statusBarFix: View? = null
    private var ivBack: ImageView? = null
    private var ivBackBlack: ImageView? = null
    private var topImageHeight = 0
    /**
     * Null means no status bar style has been applied yet, so the first setStatusBarDark call
     * always writes one.
     */
    private var immersive: Boolean? = null
    private val presenter = ShoppingCartPresenter(this)
    private val dataManager = CartTabController(
        SCTabViewModelParams(
            params?.activity,
            params?.fragment,
            params?.view
        )
    )
    /**
     * appBarExpanded and appBarStatusCur keep these starting values until the first offset
     * callback; pinnedOffset stays 1 until initTitleViews sets it.
     */
    private var appBarExpanded = true
    private var appBarStatusCur = 1
    private var pinnedOffset = 1

    /**
     * The order matters: initTitleViews binds the views that the offset listener fades and sets
     * pinnedOffset, and the request comes last so the callbacks find their views bound. An
     * exception stops the remaining steps with no sign.
     */
    fun initAll() {
        try {
            initTitleViews()
            initViews()
            requestCartData()
        } catch (e: Exception) {
        }
    }

    fun selectTab(index: Int) {
        dataManager.onPlatformClick(index)
    }

    fun stopRefreshing() {
        refreshView?.stopRefresh()
    }

    fun onVisibilityChanged(show: Boolean) {
    }

    override fun onCartInfoLoaded(cartBaseInfo: FhCartBaseInfoModel?) {
        val cartListModel = cartBaseInfo?.data
        // A null response and a response with null data are both shown as a load failure.
        if (cartBaseInfo == null || cartListModel == null) {
            loadingView?.showLoadFailed()
            return
        }
        loadingView?.setGone()
        // Tabs are set before the pager is built, because the pager's page selection calls back
        // into the tab side.
        dataManager.setTabs(cartListModel.cartMallInfoList)
        updateHeadImg(cartListModel)
        initCartPage(cartBaseInfo)
    }

    override fun onCartInfoFailed(code: Int, msg: String?) {
        loadingView?.showLoadFailed()
    }

    override fun onGoodsStreamLoaded(data: HomeGoodsStreamModel?) {
    }

    override fun onGoodsStreamFailed(code: Int, msg: String?) {
    }

    override fun isAtTop(): Boolean {
        return appBarExpanded
    }

    override fun getAppBarLayoutStatus(): Int {
        return appBarStatusCur
    }

    override fun getScrollableView(): SCViewModel {
        return this
    }

    private fun requestCartData() {
        presenter.loadCartInfo(null)
    }

    private fun setStatusBarDark(activity: Activity?, isDark: Boolean) {
        if (activity == null) return
        try {
            // Leaves the decor view alone when the style has not changed, since offset events
            // arrive on every scroll step.
            if (immersive != null && immersive == isDark) {
                return
            }
            immersive = isDark
            val decorView = activity.window.decorView
            // Fullscreen layout; dark status bar icons only when the title bar is fully shown
            if (isDark) {
                decorView.systemUiVisibility = 9216
            } else {
                decorView.systemUiVisibility = 1280
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: top image 900px, pinnedOffset 200, margin 36 gives totalScrollRange 664,
     * changeOffset 300 and jianbianY 364. Offset -300 gives 0 and the light style. Offset -482
     * gives 182/364 = 0.5. Offset -700 is at least 664, so it gives 1 and the dark style.
     */
    private fun updateTitleAlpha(offset: Int) {
        topImageHeight = topImage?.height ?: 0
        val marginFromTop = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 12f)
        val totalScrollRange = topImageHeight - pinnedOffset - marginFromTop
        val changeOffset = (topImageHeight / 3).toInt()
        val absOffset = Math.abs(offset)
        val scrollDy = Math.abs(absOffset - changeOffset)
        val jianbianY = totalScrollRange - changeOffset
        var scrollPercent: Float
        if (absOffset <= changeOffset) {
            scrollPercent = 0f
            setStatusBarDark(params?.activity, false)
        } else if (absOffset >= totalScrollRange) {
            scrollPercent = 1f
            setStatusBarDark(params?.activity, true)
        } else {
            // Uses 1 as the divisor when jianbianY is zero, so there is no division by zero.
            scrollPercent = scrollDy * 1.0f / (if (jianbianY == 0) 1 else jianbianY)
        }
        // The same fraction drives all four views, so they fade in step.
        statusBarFix?.alpha = scrollPercent
        titleView?.alpha = scrollPercent
        titleBg?.alpha = scrollPercent
        ivBackBlack?.alpha = scrollPercent
    }

    private fun showLoadingOrNoNetwork() {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            loadingView?.showNoNetwork(R.color.talvotix_F3F4F5)
        } else {
            loadingView?.showLoading()
        }
    }

    private fun updateHeadImg(cartListModel: FhCartBaseInfoModel.Data) {
        // Skips reloading when the image view already shows this headImg; the lambda gives the
        // display width for sizing.
        if (!FSHMImgLoadHelper.getInstanceLazy().isSameResource(topImage, cartListModel.headImg)) {
            FSHMImgLoadHelper.getInstanceLazy().showImage(
                topImage,
                cartListModel.headImg,
                uiWidthFun = { DeviceUtils.getDisplayWidth(AppContextHolder.getContext()).toDouble() }
            )
        }
    }

    private fun setupBackButtons() {
        // Back buttons are shown only in the new open style, but the click handlers are attached
        // either way. throttleFirst drops taps within 500 ms of an accepted one, so a double tap
        // calls finish once.
        val isNewStyle = isNewOpenStyle()
        if (isNewStyle) {
            ivBack?.visibility = View.VISIBLE
            ivBackBlack?.visibility = View.VISIBLE
        } else {
            ivBack?.visibility = View.GONE
            ivBackBlack?.visibility = View.GONE
        }
        ivBack?.let { view ->
            RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { v -> params?.activity?.finish() }
        }
        ivBackBlack?.let { view ->
            RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { v -> params?.activity?.finish() }
        }
    }

    /**
     * dataManager goes into the pager's params and then receives the pager through setViewModel.
     * If building fails, the exception is printed, and cartPage may be left set but not
     * registered.
     */
    private fun initCartPage(cartBaseInfo: FhCartBaseInfoModel) {
        try {
            cartPage = SCGViewModel(
                SCGViewModelParams(
                    params?.activity,
                    params?.fragment,
                    params?.view,
                    cartBaseInfo,
                    dataManager
                )
            )
            cartPage?.setupPager()
            dataManager.setViewModel(cartPage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initLoadingView() {
        try {
            loadingView = params?.view?.findViewById(R.id.fmfsc_loadingview)
            loadingView?.setRootViewFitsSystemWindows(false)
            // The retry button resets the indicator and sends the same request as the first load.
            loadingView?.setOnLoadingBtnClickListener { showLoadingOrNoNetwork(); presenter.loadCartInfo(null) }
            // These loading view flags later decide whether the offset listener fades the title.
            val isNewStyle = isNewOpenStyle()
            if (isNewStyle) {
                loadingView?.setUseDefaultTitle(true)
            } else {
                loadingView?.setHomeAndImmersion(true)
            }
            showLoadingOrNoNetwork()
        } catch (e: Exception) {
        }
    }

    private fun initRefreshView() {
        refreshView = params?.view?.findViewById(R.id.xRefreshView)
        coordinatorLayout =
            params?.view?.findViewById(R.id.fmfsc_refresh_coordinator_layout)
        appBarLayout = params?.view?.findViewById(R.id.fmfsc_appbar)
        val refreshHeadView =
            RefreshViewManager.getInstance().getRefreshViewHeadLayout(params?.activity)
        // Pins the refresh header for 300 ms and keeps the content pinned while refreshing.
        refreshView?.setPinnedTime(300)
        refreshView?.setCustomHeaderView(refreshHeadView)
        refreshView?.setPinnedContent(true)
        coordinatorLayout?.setxRefreshView(refreshView)
        // Through these two registrations the coordinator asks this object for isAtTop,
        // getAppBarLayoutStatus and getScrollableView.
        coordinatorLayout?.setAppBarLayoutObserved(this)
        coordinatorLayout?.setCurrentScrollableContainer(this)
        refreshView?.setXRefreshViewListener(object : XRefreshView.e_2() {
            override fun onRefresh(isPullDown: Boolean) {
                super.onRefresh(isPullDown)
                // Pulling down does not reload here; it only posts an ActivityToken with code 1
                // and the activity hash, or -1 when there is no activity.
                EventBus.getDefault().post(
                    ActivityToken(
                        1,
                        params?.activity?.hashCode() ?: -1
                    )
                )
            }
        })
        // && binds tighter than ||. Fading runs when the loading view uses neither the default
        // title nor home and immersion mode, or when loadingViewStatus is 0.
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (loadingView?.loadingViewParams?.isUseDefaultTitle != true
                && loadingView?.loadingViewParams?.isHomeAndImmersion != true
                || loadingView?.loadingViewStatus == 0
            ) {
                try {
                    updateTitleAlpha(verticalOffset)
                } catch (e: Exception) {
                }
            }
            try {
                // Offset 0 means fully expanded (status 1). A negative offset means it has
                // scrolled up (status 2). A positive offset counts as not expanded but keeps
                // status 1.
                when {
                    verticalOffset == 0 -> {
                        appBarExpanded = true
                        appBarStatusCur = 1
                    }
                    verticalOffset > 0 -> {
                        appBarExpanded = false
                        appBarStatusCur = 1
                    }
                    else -> {
                        appBarExpanded = false
                        appBarStatusCur = 2
                    }
                }
            } catch (e: Exception) {
            }
        })
    }

    private fun initTitleViews() {
        titleBg = params?.view?.findViewById(R.id.fmfsc_v_title_bg)
        titleView = params?.view?.findViewById(R.id.fmfsc_tv_title)
        ivBack = params?.view?.findViewById<View>(R.id.ivBack) as? ImageView
        ivBackBlack = params?.view?.findViewById<View>(R.id.ivBack_black) as? ImageView
        statusBarFix = params?.view?.findViewById(R.id.status_bar_fix)
        val statusBarHeight = DisplayUtil.getStatusBarHeight(params?.activity)
        // Sizes the spacer to the status bar height so the faded title bar sits below the status
        // bar.
        statusBarFix?.layoutParams?.height = statusBarHeight
        setupBackButtons()
        // pinnedOffset is the status bar plus 44 dp, scaled; updateTitleAlpha takes it off the
        // image height to find where the fade ends.
        pinnedOffset = statusBarHeight + DeviceUtils.dpToPxScaled(
            AppContextHolder.getContext(),
            44f
        )
    }

    private fun initViews() {
        topImage = params?.view?.findViewById(R.id.fmst_iv_top)
        initLoadingView()
        initRefreshView()
    }

    /**
     * Only a ShoppingCartActivity host whose is_new_open is 1 counts as the new style; any other
     * host gives false.
     */
    private fun isNewOpenStyle(): Boolean {
        val activity = params?.activity
        var isNewOpen: Int? = null
        if (activity is ShoppingCartActivity) {
            isNewOpen = activity.is_new_open
        }
        return isNewOpen == 1
    }
}
