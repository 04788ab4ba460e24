/*
 * Shows a paged list of orders for one status value read from the fragment arguments, with
 * pull-to-refresh, load-more and order cancellation. requestData reloads page 1 and replaces the
 * adapter contents, while requestLoadMoreData advances the shared page counter, appends results
 * and steps the counter back on failure. Both paths drive the loading view, and a cancel tap in
 * the adapter opens a confirmation dialog that leads to requestOrderCancel. Every full reload goes
 * through requestData: the loading-view tap, pull-to-refresh, onLazy, cancellation, DelayOptions
 * events and updateFragment.
 */
package com.quasalia.lehuaka.order.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.quasalia.fh_sm_util.presenter.net.FhSmUtilRequestManager
import com.quasalia.lehuaka.order.adapter.LehuakaOrderListAdapter
import com.quasalia.lehuaka.order.delay.DelayOptions
import com.quasalia.lehuaka.order.model.OrderPageData
import com.talvotix.http.ResponseListener
import com.talvotix.utils.kotlinext.runOnMainThread
import com.syrora.R
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.views.LoadingView
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.framework.ui.widgets.refreshview.PTRRecyclerView
import com.oblatia.framework.ui.widgets.refreshview.PTRRefreshView
import com.oblatia.sdk.core.NetworkUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout must provide the loadingview, bottom_line_view, refreshRecycleView and refreshView
 * ids, which are looked up during view setup.
 */
class LehuakaOrderListFragment: BaseLehuakaLazyFragment() {

    private var mLoadingview: LoadingView? = null
    private var mRefreshRecycleView: PTRRecyclerView? = null
    private var mRefreshView: PTRRefreshView? = null

    private var mLehuakaOrderListAdapter: LehuakaOrderListAdapter? = null

    /**
     * Sent with every list request and stays 0 when the fragment has no arguments.
     */
    private var order_status = 0

    /**
     * Set after the first list response, whether it succeeded or failed; until then updateFragment
     * does not reload.
     */
    private var hasRequest = false

    /**
     * The 1-based page index shared by both request paths. requestData resets it to 1, load-more
     * increments it, and a failed load-more decrements it again.
     */
    private var page = 1
    /**
     * The expected page size: a load-more page shorter than this, such as 7 items, marks the end
     * of the list.
     */
    private val PAGE_NUMBER = 10

    private var mBottomLineView: View? = null

    companion object {
        /**
         * Stores the status under the same "order_status" key that initArgument reads back.
         */
        fun newInstance(order_status: Int): LehuakaOrderListFragment {
            val fragment = LehuakaOrderListFragment()
            val bundle = Bundle()
            bundle.putInt("order_status", order_status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_lehuaka_order_list
    }

    override fun initView(view: View) {
        // Paired with the unregister call in onDestroyView, so events arrive only between view
        // creation and view destruction.
        EventBus.getDefault().register(this)
        initTitleBar()
        // Must run before any request so that order_status is set when requestData builds the
        // call.
        initArgument()
        initView()
        initRecyclerview()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initTitleBar() {
        titleBarCommon.visibility = View.GONE
    }

    private fun initArgument() {
        arguments?.let {
            order_status = it.getInt("order_status")
        }
    }

    private fun initView() {
        mLoadingview = rootView.findViewById(R.id.loadingview)
        // loading state
        mLoadingview?.setStatus(111101)
        // A tap on the loading view, for example in the no-network or error state, retries a full
        // non-refresh load.
        mLoadingview?.setOnClickLoadingViewListener {
            requestData(false)
        }

        mBottomLineView = rootView.findViewById(R.id.bottom_line_view)
    }

    private fun initRecyclerview() {
        mRefreshRecycleView = rootView.findViewById<PTRRecyclerView>(R.id.refreshRecycleView)
        mRefreshView = rootView.findViewById<PTRRefreshView>(R.id.refreshView)

        val activity = requireActivity()
        mLehuakaOrderListAdapter = LehuakaOrderListAdapter(activity, object : LehuakaOrderListAdapter.OnCancelOrderListener{
            override fun onCancelOrder(order_id: String?) {
                showBtnClickDialog(order_id)
            }
        })
        mRefreshRecycleView?.adapter = mLehuakaOrderListAdapter

        mRefreshView?.let {
            mRefreshRecycleView?.setRefreshView(it)
        }

        mLehuakaOrderListAdapter?.bindToRecyclerView(mRefreshRecycleView)
        // When offline, pull-to-refresh shows a toast and still calls requestData, which then sets
        // the no-network state itself.
        mRefreshRecycleView?.setOnRefreshListener {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showToast(AppContextHolder.getContext(), "网络不见了，请检查网络")
            }

            requestData(true)
        }
        mLehuakaOrderListAdapter?.let {
            var adapter = it
            val loadMoreView = SimpleLoadMoreView().apply {
                setLoadFailText("加载失败，请点我重试")
            }
            adapter.setLoadMoreView(loadMoreView)
            adapter.setEnableLoadMore(true)
            // When the adapter reaches the end of the list, it calls requestLoadMoreData to fetch
            // the next page.
            adapter.setOnLoadMoreListener({
                requestLoadMoreData()
            }, mRefreshRecycleView)
        }

        mRefreshRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The bottom line shows only while the list can still scroll upward, meaning it
                // has moved away from the top.
                mBottomLineView?.visibility = if (mRefreshRecycleView?.canScrollVertically(-1) == true) View.VISIBLE else View.GONE
            }
        })
    }

    private fun requestData(isRefresh: Boolean) {
        // Every full load restarts at page 1, so the next load-more asks for page 2.
        page = 1
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            // no network state
            mLoadingview?.setStatus(30300001)
            return
        }

        // Only non-refresh loads switch the loading view to the loading state; a pull refresh
        // leaves the view as it is.
        if (!isRefresh) mLoadingview?.setStatus(111101)

        FhSmUtilRequestManager.newInstance().requestOrderList(order_status, page,
                object : ResponseListener<OrderPageData> {
                    override fun onSuccess(data: OrderPageData?) {
                        hasRequest = true
                        mRefreshView?.setRefreshComplete()

                        // A non-empty item list replaces the adapter contents, and an empty list
                        // shows the empty state with the "no orders" text.
                        data?.group?.items?.let {
                            if (it.size > 0) {
                                mLoadingview?.setStatus(0)
                                mLehuakaOrderListAdapter?.setNewData(it)
                            } else {
                                // empty state
                                mLoadingview?.setStatus(20200001, "暂无订单")
                            }
                        }

                        // A missing group or a missing item list gets the same empty state as an
                        // empty list.
                        if (data?.group?.items == null) {
                            mLoadingview?.setStatus(20200001, "暂无订单")
                        }

                        // Returns to the top because the list contents were just replaced.
                        mRefreshRecycleView?.scrollToPosition(0)
                    }

                    // A failed pull refresh leaves the current list on screen; only a non-refresh
                    // load switches to the error state.
                    override fun onFail(errCode: Int, errMsg: String) {
                        hasRequest = true
                        mRefreshView?.setRefreshComplete()
                        // error state
                        if (!isRefresh) mLoadingview?.setStatus(50500001)
                    }
                })
    }

    private fun requestLoadMoreData() {
        // The page is advanced before the request: after page 1 this asks for page 2, and a
        // failure steps back to 1.
        page++

        FhSmUtilRequestManager.newInstance().requestOrderList(order_status, page,
                object : ResponseListener<OrderPageData> {
                    override fun onSuccess(data: OrderPageData?) {
                        // The items are appended. With fewer than PAGE_NUMBER items, load-more
                        // ends; a full page of 10 lets the adapter ask for another.
                        if (data?.group != null) {
                            data.group?.items?.let {
                                mLehuakaOrderListAdapter?.addData(it)
                                if (it.size < PAGE_NUMBER) {
                                    mLehuakaOrderListAdapter?.loadMoreEnd()
                                } else {
                                    mLehuakaOrderListAdapter?.loadMoreComplete()
                                }
                            }
                        } else {
                            // A response without a group is treated like a failed request.
                            page--
                            mLehuakaOrderListAdapter?.loadMoreFail()
                        }
                    }

                    override fun onFail(errCode: Int, errMsg: String) {
                        page--
                        mLehuakaOrderListAdapter?.loadMoreFail()
                    }
                })
    }

    /**
     * 取消订单
     */
    private fun requestOrderCancel(equity_order_id: String?) {
        FhSmUtilRequestManager.newInstance().cancelOrder(equity_order_id.toString(),
                object : ResponseListener<String> {
                    override fun onSuccess(data: String?) {
                        // After a successful cancel, the success toast shows right away and the
                        // list reloads on the main thread 1000 ms later.
                        runOnMainThread({
                            requestData(false)
                        }, 1000L)

                        ToastUtils.showToast(AppContextHolder.getContext(), "订单取消成功")
                    }

                    override fun onFail(errCode: Int, errMsg: String) {
                        ToastUtils.showToast(AppContextHolder.getContext(), "订单取消失败")
                    }
                })
    }

    private fun showBtnClickDialog(order_id: String?) {
        val msgDialog = XiuAlertDialog(mActivity, "取消订单", "订单取消后无法恢复")
        msgDialog.setButtonOkText("暂不取消")
        msgDialog.setButtonCancelText("确认取消")
        msgDialog.setCanceledOnTouchOutside(false)
        // The OK button carries the "don't cancel" text and the cancel button carries "confirm
        // cancel", so the cancellation request goes out from onCancle while onOk does nothing.
        msgDialog.setOnDialogClickListener(object : XiuAlertDialog.onDialogClickListener {
            override fun onOk() {
            }

            override fun onCancle() {
                requestOrderCancel(order_id)
            }
        })
        msgDialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(options: DelayOptions?) {
        // Only the fragment whose userVisibleHint is set reloads; isDelay true waits 1000 ms, and
        // anything else, including a null event, reloads at once.
        if (userVisibleHint) {
            val delay = if (options?.isDelay == true) {
                1000L
            } else {
                0L
            }

            runOnMainThread({
                requestData(false)
            }, delay)
        }
    }

    /**
     * Hook from the base class that starts the first full load.
     */
    override fun onLazy() {
        requestData(false)
    }

    fun updateFragment() {
        // When the adapter holds a data list and a response has already arrived, the list is
        // cleared and reloaded in the loading state. The bottom line is hidden whenever the data
        // list is present.
        if (mLehuakaOrderListAdapter?.data != null) {
            if (hasRequest) {
                mLoadingview?.setStatus(111101)
                mLehuakaOrderListAdapter?.setNewData(null)
                requestData(false)
            }

            mBottomLineView?.visibility = View.GONE
        }
    }
}
