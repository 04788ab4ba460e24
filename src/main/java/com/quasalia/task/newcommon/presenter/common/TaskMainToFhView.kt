/*
 * Connects the task home screen to its views: the presenter reports results through the
 * ITaskMainView callbacks, and each callback either converts the data with CommonTransferUtils and
 * passes it to params.mainAdapter, switches the loading, error and refresh views, or asks the
 * presenter for follow-up requests. All shared state comes from PresenterParams, which the
 * one-argument constructor stores before it looks up the views in rootView and attaches the
 * load-more scroll listener. With the no-argument constructor params stays null, so the adapter
 * and presenter calls do nothing. Goods paging lives in page: showGoodsItem moves it forward, and
 * startLoadMore then asks for that page in steps of 10.
 */
package com.quasalia.task.newcommon.presenter.common

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.andview.refreshview.XRefreshView
import com.quasalia.task.R
import com.quasalia.task.controller.TaskMainController
import com.quasalia.task.newcommon.adapater.model.TmaTelephoneChargeModel
import com.quasalia.task.newcommon.model.CommonTransferUtils
import com.quasalia.task.newcommon.model.common.CommonMineModel
import com.quasalia.task.newcommon.model.common.CommonTaskModel
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail
import com.quasalia.task.newcommon.model.common.netmodel.NetExchangeRedEnvelopModel
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListModel
import com.quasalia.task.newcommon.model.common.netmodel.NetRedPacketListModel
import com.quasalia.task.newcommon.model.fh.NativeAddTaskEntry
import com.quasalia.task.newcommon.model.fh.NativeTaskAmountBean
import com.quasalia.task.newcommon.model.fh.NativeTaskModuleListEntry
import com.quasalia.task.newcommon.model.fh.NativeTaskReceiveJinBiEntry
import com.quasalia.task.newcommon.model.fh.NativeTaskSignInfoBean
import com.quasalia.task.newcommon.presenter.fh.FhTaskDialogController
import com.quasalia.task.newcommon.presenter.fh.FhTaskRedPointController
import com.quasalia.task.newcommon.presenter.fh.TextUtil
import com.quasalia.task.newcommon.view.fh.DefaultTipViewListener
import com.quasalia.task.protocol.ITaskRouterToFhApp
import com.braribex.entity.HomeBanner
import com.talvotix.utils.HandlerUtil
import com.talvotix.utils.ToastUtil
import com.talvotix.view.LoadingView
import com.library.util.EmptyCheckUtil
import com.library.util.NetUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.utils.ToastUtils
import java.math.BigDecimal

/**
 * Also acts as the dialog listener: receiveJinBiView and showSignSucceedView pass this to
 * FhTaskDialogController.showTaskDialog.
 */
class TaskMainToFhView : ITaskMainView, DefaultTipViewListener, IAdapterRefresh {
    /**
     * Container for mLoadingView; it is shown while loading or after an error and hidden once
     * showHttpResultView gets mode 2.
     */
    var lvParent: View? = null
    var mLoadingView: LoadingView? = null
    private var rv_fct_content: RecyclerView? = null
    /**
     * Pull-to-refresh wrapper around the content; this class only reads and toggles it and never
     * assigns it, so it must be set from outside.
     */
    var refreshView: XRefreshView? = null
    private var params: PresenterParams? = null

    /**
     * Next goods page to request. It stays 1 until a first page has been shown, which keeps
     * startLoadMore from sending requests before then.
     */
    private var page = 1


    /**
     * Adds the received coins to the adapter's current coin count and returns the sum as text, for
     * example 30 received plus "120" gives "150". Any exception gives null.
     */
    private fun getGoldCount(jinBiData: NativeTaskReceiveJinBiEntry.DataBean): String? {
        try {
            var goldCount = 0
            goldCount += jinBiData.receiveJinBi
            if (EmptyCheckUtil.isNotEmpty(params?.mainAdapter?.getGoldCount())) {
                // toIntOrNull turns a non-numeric count into 0 instead of throwing, so "abc" plus
                // 30 received gives "30".
                var mGoldCount: Int = params?.mainAdapter?.getGoldCount()?.toIntOrNull() ?: 0
                goldCount += mGoldCount
            }
            return goldCount.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Sums the received love reward and the adapter's love balance as BigDecimal, so scale is
     * kept: "2.50" plus "10.00" gives "12.50". A non-numeric string makes the BigDecimal
     * constructor throw, and the catch then returns null.
     */
    private fun getLoveCount(jinBiData: NativeTaskReceiveJinBiEntry.DataBean): String? {
        try {
            val loveReward: String = jinBiData.receiveLoveReward
            val receiveLoveReward: BigDecimal? =
                if (EmptyCheckUtil.isNotEmpty(loveReward)) BigDecimal(loveReward) else null
            val loveCount: BigDecimal? =
                if (EmptyCheckUtil.isNotEmpty(params?.mainAdapter?.getLoveCount())) BigDecimal(params?.mainAdapter?.getLoveCount()) else null
            return receiveLoveReward?.add(loveCount).toString()

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * Status 1 means the reward was granted: show the dialog and reload home data and the task
     * list. Status -1 or -2 only shows the server prompt, and any other status does neither. In
     * every case that gets past the status checks, the adapter's receiving flag is then cleared
     * and the red point is checked again.
     */
    override fun receiveJinBiView(jinBiData: NativeTaskReceiveJinBiEntry.DataBean?) {
        if (jinBiData == null) return
        try {
            if (jinBiData.status == 1) {
                FhTaskDialogController.getInstance().showTaskDialog(params?.mainAdapter?.getActivity(), jinBiData, null, this)
                params?.presenter?.getTaskHomeData()
                params?.presenter?.getTaskList()
            } else if (jinBiData.status == -2 || jinBiData.status == -1) {
                if (TextUtil.isValidate(jinBiData.prompt)) {
                    ToastUtil.getInstance().showLong(jinBiData.prompt)
                }
            }
            params?.mainAdapter?.updatemIsReceiveJinBiStatus(false)
            FhTaskRedPointController.getInstance().isHaveToReceiveReward()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    constructor()

    /**
     * Stores params first, because every later lookup and listener reads through it.
     */
    constructor(params: PresenterParams?) : this() {
        this.params = params
        this.lvParent = params?.rootView?.findViewById(R.id.lvParent)
        // The safe cast leaves the field null if the id is missing or the view has another type,
        // so no exception is thrown.
        this.mLoadingView = params?.rootView?.findViewById<View>(R.id.loadingView) as? LoadingView
        this.rv_fct_content = params?.rootView?.findViewById<View>(R.id.rv_fct_content) as? RecyclerView
        // Turns off item animations so the adapter's in-place updates redraw without animated
        // changes.
        this.rv_fct_content?.itemAnimator = null
        initLoadMoreView()
    }

    override fun updateFooter(pullRefreshViewMode: Int) {
        params?.mainAdapter?.updateFooterListDefaultTip(pullRefreshViewMode)
    }

    override fun startLoadingView() {
        mLoadingView?.showLoading()
    }

    /**
     * Also installs the retry handler. When a network is available a retry reloads every request;
     * when it is not, the no-network state replaces the spinner after 300 ms, so the spinner is
     * visible briefly first.
     */
    override fun initLoadingView() {
        lvParent?.visibility = View.VISIBLE
        mLoadingView?.showLoading()
        mLoadingView?.setOnLoadingBtnClickListener {
            lvParent?.visibility = View.VISIBLE
            mLoadingView?.setLoadingViewRootBg(R.color.common_default_bg_color)
            mLoadingView?.showLoading()
            if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                params?.presenter?.requestAllNetData()
            } else {
                HandlerUtil.getHandler().postDelayed({
                    mLoadingView?.setLoadingViewRootBg(R.color.common_default_bg_color)
                    mLoadingView?.showNoNetwork()
                }, 300)

            }
        }
    }

    /**
     * A running pull-to-refresh is always stopped. The views change only while mLoadingView is
     * still visible, which means the first load: mode 0 shows no network, mode 1 shows load
     * failed, mode 2 shows the content, and other values change nothing.
     */
    override fun showHttpResultView(mode: Int) {
        if (refreshView?.mPullRefreshing == true) {
            refreshView?.stopRefresh()
        }
        if (mLoadingView?.visibility == View.VISIBLE) {
            when (mode) {
                0 -> {
                    refreshView?.visibility = View.GONE
                    lvParent?.visibility = View.VISIBLE
                    mLoadingView?.setLoadingViewRootBg(R.color.common_default_bg_color)
                    mLoadingView?.showNoNetwork()
                }
                1 -> {
                    refreshView?.visibility = View.GONE
                    lvParent?.visibility = View.VISIBLE
                    mLoadingView?.setLoadingViewRootBg(R.color.common_default_bg_color)
                    mLoadingView?.showLoadFailed()
                }
                2 -> {
                    refreshView?.visibility = View.VISIBLE
                    lvParent?.visibility = View.GONE
                    mLoadingView?.setGone()
                }
            }
        }
    }

    override fun loadFailed(msg: String?) {
        super<ITaskMainView>.loadFailed(msg)
    }

    override fun loadSucceed(`object`: Any?) {
        super<ITaskMainView>.loadSucceed(`object`)
    }

    /**
     * Requests more items when the user scrolls down at the end of the list. The cast needs a
     * LinearLayoutManager and throws with any other layout manager.
     */
    private fun initLoadMoreView() {
        rv_fct_content?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                //如果滚动到最下面并且向下滑动，则开始加载更多
                if (manager.findLastVisibleItemPosition() == manager.itemCount - 1 && dy > 0) {
                    params?.mainAdapter?.updateFooterStartLoadMore()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Fetches the page recorded by showGoodsItem, 10 items at a time, and does nothing while page
     * is still 1.
     */
    override fun startLoadMore() {
        if (page != 1) {
            params?.presenter?.queryOnlyGoldBeanExchangeItemList(page, 10)
        }
    }

    override fun getGoodsListPage(): Int {
        return page
    }

    /**
     * mode is the page just loaded. An empty first page (mode 1) is ignored and page stays as it
     * was. A page with items, or any later page, goes to the adapter and sets page to mode plus 1:
     * mode 1 with 10 items gives page 2. A later page that is empty or null also marks the footer
     * as fully loaded.
     */
    override fun showGoodsItem(taskList: NetGoodsListModel?, mode: Int, limitType: Int) {
        try {
            if (mode > 1 || taskList?.data?.dataList?.size ?: 0 > 0) {
                params?.mainAdapter?.updateGoodsList(taskList, mode, limitType)
                page = mode + 1
                params?.mainAdapter?.updateFooterSetIsLoadingMore(false)
                if (mode != 1) {
                    if (taskList?.data?.dataList?.isEmpty() == true || taskList?.data?.dataList == null) {
                        params?.mainAdapter?.updateFooterLoadAllComplete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showRedPacket(taskList: NetRedPacketListModel?) {
        params?.mainAdapter?.showRedPacket(taskList)
    }

    /**
     * Status 200 shows a success toast, reloads home data and the red packet list, and tells the
     * host app through the ITaskRouterToFhApp protocol. Otherwise the server message is shown, if
     * there is one.
     */
    override fun exchangeRedEnvelop(taskList: NetExchangeRedEnvelopModel?) {
        try {
            if (taskList?.status == 200) {
                ToastUtils.showToast(AppContextHolder.getContext(), "红包兑换成功")
                params?.presenter?.getTaskHomeData()
                params?.presenter?.getExchangeRedPacketList()
                ProtocolInterpreter.getDefault().create(ITaskRouterToFhApp::class.java).exchangeRedEnvelopSuccess()
            } else if (taskList?.msg != null) {
                ToastUtils.showToast(AppContextHolder.getContext(), taskList?.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showTelephoneCharge(amountBean: NativeTaskAmountBean?) {
        val telephoneCharge: TmaTelephoneChargeModel = CommonTransferUtils.instance.transferNativeTaskAmountBeanToTmaTelephoneChargeModel(amountBean)
        params?.mainAdapter?.updateTelephoneCharge(telephoneCharge)
    }

    override fun processDataShowAllTaskList(mGetAllTask: Boolean) {
        params?.mainAdapter?.processDataShowAllTaskList(mGetAllTask)
    }

    /**
     * Only the first module entry is converted and shown; later entries are ignored.
     */
    override fun showTaskListView(taskList: MutableList<NativeTaskModuleListEntry>?) {
        if (taskList == null || taskList.isEmpty()) {
            return
        }
        val nativeTaskEntry: NativeTaskModuleListEntry? = taskList[0]
        var commonTaskModel: CommonTaskModel? = CommonTransferUtils.instance.transferNativeTaskModuleListEntry(nativeTaskEntry)
        params?.mainAdapter?.updateTaskList(commonTaskModel)
    }

    override fun showSignInView(signInfo: NativeTaskSignInfoBean?) {
        val signDetail: CommonTaskSignDetail = CommonTransferUtils.instance.transferNativeTaskAmountBean(signInfo)
        params?.mainAdapter?.updateSignView(signDetail)
        // Any status other than 2, including a null signInfo, triggers a request for full sign-in
        // data.
        if (!(signInfo?.signStaus == 2)) {
            params?.presenter?.getTaskSignInData()
        }
    }

    override fun showAmountView(amountBean: NativeTaskAmountBean?, amountMax: String?) {
        var commonMineModel: CommonMineModel? = CommonTransferUtils.instance.transferNativeTaskAmountBean(amountBean)
        params?.mainAdapter?.updateMine(commonMineModel)
    }

    /**
     * Converts first, because the check needs todaySignInStatus from the converted detail. The
     * view, balances, dialog and red packet list update only when today's status is 1.
     */
    override fun showSignSucceedView(signInfo: NativeTaskSignInfoBean?) {
        try {
            val signDetail: CommonTaskSignDetail = CommonTransferUtils.instance.transferNativeTaskAmountBean(signInfo)
            if (signInfo != null && signDetail.todaySignInStatus == 1) {
                params?.mainAdapter?.updateSignView(signDetail)
                params?.mainAdapter?.updateMine(signInfo.jinBiInToday, signInfo.loveRewardBalance)
                FhTaskDialogController.getInstance().showTaskDialog(params?.mainAdapter?.getActivity(), signInfo, signDetail, this)
                params?.presenter?.getExchangeRedPacketList()
                FhTaskRedPointController.getInstance().isHaveToReceiveReward()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the task list only when the server reports that the task was added.
     */
    override fun addTaskSucceedView(addTaskEntry: NativeAddTaskEntry.DataBean?) {
        try {
            if (addTaskEntry != null) {
                if (addTaskEntry.isIsAdd) {
                    params?.presenter?.getTaskList()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun refreshSign() {
        params?.mainAdapter?.updateSignView()
    }

    /**
     * True only when the required tabs have finished and the loading view is still on screen,
     * which means the first load never showed content.
     */
    override fun isFirstLoadFailure(): Boolean {
        return if (TaskMainController.instance.isRequiredTabsDone()) {
            mLoadingView?.visibility == View.VISIBLE
        } else {
            false
        }
    }

    /**
     * Passes the banner on whatever the value of isNewData.
     */
    override fun updateSortAd(items: HomeBanner?, isNewData: Boolean) {
        params?.mainAdapter?.updateBanner(items)
    }

    override fun updateSortUpAd(items: HomeBanner?, isNewData: Boolean) {
    }


}
