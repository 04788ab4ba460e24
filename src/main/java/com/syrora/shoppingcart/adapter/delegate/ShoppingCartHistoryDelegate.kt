/*
 * Shows a recently visited goods list as one item of the shopping cart list. onCreateViewHolder
 * wires up the nested RecyclerView and LoadingView. The first bind that carries mall info shows a
 * loading state and requests the goods stream. Success goes through onDataLoaded to applyData, and
 * failure goes through showNetworkError. Both paths swap the LoadingView against the list and set
 * selectAll on the parent FhSCMainAdapter. A token whose what is 1 makes them post an EventBus
 * event.
 */
package com.syrora.shoppingcart.adapter.delegate

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.http.ResponseListener
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.view.LoadingView
import com.syrora.R
import com.syrora.shoppingcart.ActivityToken
import com.syrora.shoppingcart.ShoppingCartActivity
import com.syrora.shoppingcart.adapter.FhSCMainAdapter
import com.syrora.shoppingcart.adapter.delegate.adapter.FSCHistoryAdapter
import com.syrora.shoppingcart.adapter.item.MallGoodsItem
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel
import com.syrora.shoppingcart.params.SCMainAdapterParams
import com.syrora.shoppingcart.presenter.FhSCRequestManager
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.NetworkUtils
import org.greenrobot.eventbus.EventBus

/**
 * 最近访问
 */

class ShoppingCartHistoryDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var recyclerView: RecyclerView? = null
    private var historyAdapter: FSCHistoryAdapter? = null//最近访问
    private var loadingView: LoadingView? = null
    private var loaded: Boolean = false//是否已经加载过
    private var mallInfo: FhCartBaseInfoModel.CartMallInfo? = null//商场信息

    override fun getLayoutId(): Int {
        return R.layout.rv_item_fhss_shopping_cart_history
    }

    override fun getItemType(): Int {
        return 100002
    }

    override fun convertTryCatch(holder: BaseViewHolder?, t: MultiItemEntity?) {
        var item = t as? MallGoodsItem
        // A bind with a non-MallGoodsItem or without mall info returns here, keeps the previous
        // mallInfo and starts no request.
        val info = item?.cartMallInfo ?: return
        mallInfo = info
        // Only the first bind that has mall info sends a request; later binds just replace
        // mallInfo for the next loadHistory call.
        if (!loaded) {
            showLoadingState()
            loadHistory()
            loaded = true
        }
    }

    /**
     * 显示加载状态
     */
    private fun showLoadingState(){
        // Network state is checked when the method is called, so an offline first bind shows the
        // no-network view without waiting for the request.
        if(!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())){
            loadingView?.showNoNetwork()
        }else{
            loadingView?.showLoading()
        }
    }

    /**
     * 显示无数据状态，不显示加载框
     */
    fun refresh(){
        // With every argument null, postRefreshEvent posts nothing, and the null model takes the
        // empty branch: the no-data text shows, the list hides and selectAll(false) is called.
        applyData(null,null,null)
    }

    /**
     * 加载最近访问
     */
    fun loadHistory(token: ActivityToken?=null) {
        // The request is keyed by the mall's platform type; the current mallInfo is also passed
        // on, so the callback applies data with the info captured now.
        mallInfo?.let {
            var param = mutableMapOf<String?, String?>()
            param["platform_type"] = it.platformType.toString()
            requestHistory(param, token, mallInfo)
        } ?: run {
            // 没有商场信息时，首次加载仍需通知加载完成
            if (token?.what == 1) {
                postRefreshEvent(token)
            }
        }
    }

    fun updateHistory(token: ActivityToken?){
        // Unlike loadHistory, this sends no request; the token goes straight to the nested
        // adapter.
        historyAdapter?.postExpiredEvent(token)
    }

    /**
     * 真实底层逻辑
     * @param params
     * *
     * @param token
     */
    private fun requestHistory(params: MutableMap<String?, String?>?, token: ActivityToken?, info: FhCartBaseInfoModel.CartMallInfo?) {
        /** 游标码  */
        try {
            // ccode is added only when the host is a ShoppingCartActivity; any exception here is
            // swallowed, so the request still goes out without it.
            var activity = activity
            if(activity is ShoppingCartActivity){
                val searchModel = activity?.searchTab?.findTabByPlatform(info?.platformType.toString())
                params?.put("ccode", searchModel?.guessCcode)
            }
        } catch (e: Exception) {
        }

        try {
            // When offline, no request is sent, but showNetworkError still posts the refresh
            // event, so a caller waiting on a what 1 token gets notified.
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                showNetworkError(token)
                return
            }

            // Both callbacks carry the token and mall info captured for this call.
            FhSCRequestManager.instance.requestGoodsStream(params as Map<String, Any>?, object : ResponseListener<HomeGoodsStreamModel?> {
                override fun onSuccess(model: HomeGoodsStreamModel?) {
                    onDataLoaded(token, model, info)
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    try {
                        onDataLoadFailed(token)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            // An exception while starting the request shows the failed state but posts no refresh
            // event.
            loadingView?.showLoadFailed()
        }

    }

    /**
     * 数据请求完成
     * @param token
     * *
     * @param model
     */
    private fun onDataLoaded(token: ActivityToken?, model: HomeGoodsStreamModel?, info: FhCartBaseInfoModel.CartMallInfo?) {
        applyData(token, model, info)
    }

    /**
     * 数据请求失败
     * @param token
     */
    private fun onDataLoadFailed(token: ActivityToken?) {
        showNetworkError(token)
    }

    /**
     * 应用数据
     * @param token
     * *
     * @param model
     */
    private fun applyData(token: ActivityToken?, model: HomeGoodsStreamModel?, info: FhCartBaseInfoModel.CartMallInfo?) {
        try {
            // The event is posted before the data is checked, so it goes out for empty results as
            // well as full ones.
            postRefreshEvent(token)
            if (model?.data?.dataList?.isNotEmpty() == true) {
                historyAdapter?.loadGoodsListData(model, info)
                loadingView?.setGone()
                recyclerView?.visibility = View.VISIBLE
                // The list count picks the parent's selection: 5 items calls selectAll(true), 3
                // calls selectAll(false).
                var size = model?.data?.dataList?.size?:1
                var adapter = mAdapter as? FhSCMainAdapter
                if(size >= 4){
                    adapter?.selectAll(true)
                }else{
                    adapter?.selectAll(false)
                }
            } else {
                loadingView?.showSearchNoResult(AppContextHolder.getContext().resources.getString(R.string.fh_main_shopping_cart_no_data))
                recyclerView?.visibility = View.GONE
                var adapter = mAdapter as? FhSCMainAdapter
                adapter?.selectAll(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 网络错误
     * @param token
     */
    private fun showNetworkError(token: ActivityToken?) {
        postRefreshEvent(token)
        loadingView?.showNoNetwork()
        recyclerView?.visibility = View.GONE
        var adapter = mAdapter as? FhSCMainAdapter
        adapter?.selectAll(false)
    }

    /**
     * 点击重试
     * @param loadingView
     */
    private fun retryLoad(loadingView: LoadingView, delegate: ShoppingCartHistoryDelegate) {
        // Retry calls loadHistory with no token, so a retried load never posts the refresh event.
        loadingView.showLoading()
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            delegate.loadHistory()
        } else {
            loadingView.showNoNetwork()
        }
    }

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        try {
            super.onCreateViewHolder(holder, viewType)
            recyclerView = holder?.getView<RecyclerView>(R.id.rifsh_rv)
            recyclerView?.let {
                it.layoutManager = LinearLayoutManager(AppContextHolder.getContext())
                historyAdapter = FSCHistoryAdapter(SCMainAdapterParams(activity, fragment), ArrayList())
                it.adapter = historyAdapter

                // Change animations are turned off first, and then the animator is removed
                // entirely, so item updates redraw without animating.
                if (it.itemAnimator != null) {
                    val itemAnimator = it.itemAnimator as? SimpleItemAnimator
                    if (itemAnimator != null) {
                        itemAnimator.supportsChangeAnimations = false
                    }
                    it.itemAnimator = null
                }
                it.isFocusableInTouchMode = false
                // The nested adapter gets its own RecyclerView once the layout manager and adapter
                // are set.
                historyAdapter?.setRecyclerView(recyclerView)
            }
            loadingView = holder?.getView<LoadingView>(R.id.rifsh_lv)
            loadingView?.let {lv->
                lv.setLoadingBackgroundColor(R.color.white)
                lv.setOnLoadingBtnClickListener {
                    // The retry listener captures the view it is set on, along with this delegate.
                    retryLoad(lv,this)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 发送刷新事件
     * @param token
     */
    private fun postRefreshEvent(token: ActivityToken?){
        // Only a token whose what is 1 triggers a post. The posted ActivityToken has what 2 and
        // the host activity's hash code, or 0 when there is no activity.
        if(token?.what == 1){
            var currentActivity = activity
            EventBus.getDefault().post(ActivityToken(2, currentActivity?.hashCode()?:0))
        }
    }
}
