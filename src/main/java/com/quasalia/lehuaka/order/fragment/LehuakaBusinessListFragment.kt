/*
 * Shows a two-pane list of merchant groups: a left index list and a right content list, both fed
 * the same data list from one network request, plus a search box and loading, empty and error
 * states. initView runs its setup steps in order, then requestData fetches the groups. On success
 * the fragment stores the model, fills both adapters and selects the item named by tab_index.
 * Tapping the left list jumps the right list, and scrolling the right list highlights the left
 * item. They coordinate through lastScrollPosition, isLeftRvClick and the `choose` flag on each
 * data item.
 */
package com.quasalia.lehuaka.order.fragment

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.business.adapter.LhkBusinessListLeftAdapter
import com.quasalia.lehuaka.business.adapter.LhkBusinessListRightAdapter
import com.quasalia.lehuaka.business.controller.LhkBusinessListActivityContext
import com.quasalia.lehuaka.business.manager.CenterLayoutManager
import com.talvotix.base.FanfuanCommonFragment
import com.talvotix.http.ResponseListener
import com.talvotix.view.LoadingView
import com.syrora.R
import com.syrora.entity.MallGroupListInfoWrapper
import com.syrora.ui.search.constants.SearchGaController
import com.syrora.utils.StatisticsEvents
import com.syrora.utils.TextFormatUtils
import com.syrora.view.loading.LoadingViewController
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.NetworkUtils

/**
 * @Description:    支持的商家列表fragment
 */
class LehuakaBusinessListFragment : FanfuanCommonFragment() {
    var mModel: MallGroupListInfoWrapper? = null
    var lhkBusinessListLeftAdapter: LhkBusinessListLeftAdapter? = null
    var lhkBusinessListRightAdapter: LhkBusinessListRightAdapter? = null

    var left_rv: RecyclerView? = null
    var right_rv: RecyclerView? = null
    var search_view: TextView? = null
    var bottom_line_view: View? = null
    var mLoadingview: LoadingView? = null
    private var mLoadingViewCtr: LoadingViewController? = null

    /**
     * First visible position of the right list at the last scroll event, so the left list is
     * re-highlighted only when the top item changes.
     */
    var lastScrollPosition = 0//最后一次滚动到position
    /**
     * Set by clickChooseLeftRv so the scroll event caused by its own jump does not re-select from
     * the first visible item. onScrolled clears it at the end of every call.
     */
    var isLeftRvClick = false// 左滚动
    var activityContext: LhkBusinessListActivityContext? = null

    /**
     * Parsed in getPosWithTabIndex. Empty, non-numeric or out-of-range values all resolve to
     * position 0.
     */
    var tab_index: String? = ""


    override fun getLayout(): Int {
        return R.layout.fragment_lehuaka_business_list
    }

    /**
     * Order matters: views and adapters must exist before listeners attach to them, and
     * mLoadingViewCtr must exist before requestData shows any state.
     */
    override fun initView(view: View) {
        initTitleBar()
        initView()
        initRecyclerview()
        requestData()
    }

    /**
     * 初始化标题
     */
    private fun initTitleBar() {
        titleBarCommon.visibility = View.GONE
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // A host that does not implement LhkBusinessListActivityContext leaves this null, so the
        // refreshTitleBar call in onSuccess is skipped.
        activityContext = if (activity is LhkBusinessListActivityContext) activity else null
    }


    private fun initRecyclerview() {
        initLeftRecyclerview()
        initRightRecyclerview()
        initRecyclerViewListener()
    }

    private fun initLeftRecyclerview() {
        left_rv = getRootView().findViewById(R.id.left_rv)
        left_rv?.let { recyclerView ->
            lhkBusinessListLeftAdapter = LhkBusinessListLeftAdapter(requireActivity())
            recyclerView.layoutManager = CenterLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = lhkBusinessListLeftAdapter
            // Item animations are off for the left list, which is redrawn with
            // notifyDataSetChanged on every selection change.
            recyclerView.itemAnimator = null
        }

    }

    private fun initRightRecyclerview() {
        right_rv = getRootView().findViewById(R.id.right_rv)
        right_rv?.let { recyclerView ->
            lhkBusinessListRightAdapter = LhkBusinessListRightAdapter(activity)
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = lhkBusinessListRightAdapter
        }
    }


    private fun initRecyclerViewListener() {
        lhkBusinessListLeftAdapter?.setOnItemClickListener { adapter, view, position ->
            clickChooseLeftRv(position)
        }
        right_rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true once the right list has moved down from its top,
                // so the divider shows only while content sits under it.
                val canScroll = right_rv?.canScrollVertically(-1) ?: false
                bottom_line_view?.visibility = if (canScroll) View.VISIBLE else View.GONE


                // The cast relies on the LinearLayoutManager set in initRightRecyclerview.
                val layoutManager = right_rv?.layoutManager as LinearLayoutManager

                val firstVisibleItemPosition: Int =
                    layoutManager.findFirstVisibleItemPosition()

                // For example, if lastScrollPosition is 2 and the user scrolls until item 3 is
                // first visible, item 3 becomes chosen on the left, unless this scroll came from a
                // left tap.
                if (lastScrollPosition != firstVisibleItemPosition) {
                    if (!isLeftRvClick) {
                        // 选中左侧项
                        lastScrollPosition = firstVisibleItemPosition
                        chooseLeftRv(firstVisibleItemPosition)
                    }
                }
                // Cleared on every callback, so only the first scroll event after a tap is
                // suppressed.
                isLeftRvClick = false
            }
        })
    }

    private fun getPosWithTabIndex(): Int {
        if (tab_index.isNullOrEmpty()) {
            return 0
        }


        val cur_tab_index = tab_index?.toIntOrNull() ?: -1
        val dataList = mModel?.mallGroupListInfo?.data?.dataList
        // Examples with 3 items: "1" gives 1, "5" gives 0, "-2" gives 0, and "abc" parses to -1
        // and gives 0.
        return if (cur_tab_index >= dataList?.size ?: 0 || cur_tab_index < 0) {
            0
        } else {
            cur_tab_index
        }
    }

    /**
     * 当跳转到fragment时 执行此方法即可
     */
    fun chooseLeftFromSchema() {
        try {
            val pos = getPosWithTabIndex()
            // Position 0 is not acted on here; it is the selection onSuccess already applies by
            // default.
            if (0 != pos) {
                // The nested posts delay the click until both lists have run the work queued
                // before it, so the jump applies to laid-out lists.
                left_rv?.post {
                    right_rv?.post {
                        // 这里左右有绑定 直接点击左边即可
                        clickChooseLeftRv(pos)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun clickChooseLeftRv(position: Int) {
        try {
            // 中断掉运行的视图
            left_rv?.stopScroll()
            right_rv?.stopScroll()

            // 点击左side 滚动到右侧指定位置
            (right_rv?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            // Set after the jump so the resulting onScrolled call leaves the left selection alone.
            // chooseLeftRv below sets that selection directly.
            isLeftRvClick = true

            // 设置选中刷新
            chooseLeftRv(position)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun chooseLeftRv(position: Int) {
        val dataList = mModel?.mallGroupListInfo?.data?.dataList
        if (null != dataList) {
            var size = dataList.size
            if (size > 0) {
                for (index in 0 until size) {
                    // Exactly one item is marked chosen when position is in range. An out-of-range
                    // position clears every mark.
                    dataList[index].choose = index == position
                }

            }
            lhkBusinessListLeftAdapter?.notifyDataSetChanged()
            // Scrolls the left list to the newly chosen item.
            left_rv?.smoothScrollToPosition(position)
        }
    }

    fun requestData() {
        // When offline, the no-network state is shown only if nothing has loaded yet. Otherwise
        // the current content stays visible.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            if (null == mModel) {
                mLoadingViewCtr?.showNoNetwork(R.color.talvotix_F3F4F5)
            }
            return
        }
        if (null == mModel) {
            // Only the first load changes the loading view's status. Refreshes keep the shown
            // content.
            mLoadingview?.status = 1
        }
        FhSmUtilRequestManager.getInstance().requestMallGroupList(object : ResponseListener<MallGroupListInfoWrapper> {
            override fun onSuccess(modelWrapper: MallGroupListInfoWrapper?) {
                try {
                    // If the new response's MD5 string equals the held one, the method returns
                    // before touching the adapters, so a repeated response keeps the current
                    // selection and scroll. A response without the string is always applied.
                    if (null != modelWrapper?.responseMd5Str) {
                        val equals = mModel?.responseMd5Str?.equals(modelWrapper.responseMd5Str)
                        if (equals ?: false) {
                            return
                        }
                    }
                    mModel = modelWrapper

                    // A null data list falls through to showEmpty through the elvis operator. The
                    // let block itself ends in Unit, so it never triggers that branch.
                    mModel?.mallGroupListInfo?.data?.dataList?.let { dataList ->

                        if (dataList.size > 0) {
                            mLoadingViewCtr?.showContent()
                            // 需要最先刷新titleBar 再 刷新 左右滚动
                            activityContext?.refreshTitleBar()
                            lhkBusinessListLeftAdapter?.setNewData(dataList)
                            lhkBusinessListRightAdapter?.setNewData(dataList)
                        } else {
                            mLoadingViewCtr?.showEmpty()
                        }
                        if (dataList.size > 0) {
                            // 选中tab_index对应项，默认第一项
                            clickChooseLeftRv(getPosWithTabIndex())
                        }
                    } ?: mLoadingViewCtr?.showEmpty()

                    val search_default_text =
                        mModel?.mallGroupListInfo?.data?.search_default_text
                    // Uses the built-in default hint when the server sends no search text.
                    search_view?.text = if (!TextFormatUtils.isNotEmpty(search_default_text))
                        getString(R.string.fh_main_mall_list_search_default_txt) else search_default_text
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }


            // A failure after data has loaded leaves the existing content on screen.
            override fun onFail(errCode: Int, errMsg: String) {
                if (null == mModel) {
                    mLoadingViewCtr?.showError()
                }
            }
        })
    }

    private fun initView() {
        search_view = getRootView().findViewById(R.id.search_view)
        bottom_line_view = getRootView().findViewById(R.id.bottom_line_view)
        mLoadingview = getRootView().findViewById(R.id.loadingview)
        mLoadingview?.let { loadingView ->
            try {
                // Any exception while building the controller is swallowed, leaving
                // mLoadingViewCtr null. Every later state call on it is then skipped.
                mLoadingViewCtr =
                    LoadingViewController(loadingView).setTitleBarHeight(loadingView.resources.getDimension(R.dimen.talvotix_title_bar_h).toInt())
                        .setOnSubmitBtnClickListener {
                            // The retry button on the error or no-network view re-runs the whole
                            // request.
                            requestData()
                        }
                mLoadingViewCtr?.showLoading()
            } catch (e: Throwable) {
            }
        }

        // 搜索入口
        search_view?.setOnClickListener {
            StatisticsEvents.clickTequanSearch()
            QuavolixDilutions.getInstance().openPath("exampleapp:///search/eShop")
            SearchGaController.instance.reportClickSearch(72) //上报ga搜索点击
        }
    }
}
