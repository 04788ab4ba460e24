/*
 * Drives an optional LoadingView through the loading, error, empty and missing-order states. Every
 * call does nothing when no view was given. showLoadError picks its status from current network
 * availability and registers a retry listener again on each call.
 */
package com.quasalia.lehuaka.recharge.helper

import com.talvotix.ifunctions.IAction
import com.talvotix.view.LoadingView
import com.oblatia.common.apm.util.NetworkUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils

class LoadingStateHelper(view: LoadingView? = null) {

    private val loadingView: LoadingView? = view

    /**
     * Set by the first retry tap and never cleared, so every later error also shows a toast.
     */
    private var retryClicked: Boolean = false

    fun showLoading() {
        loadingView?.showLoading()
    }

    fun resetStatus() {
        loadingView?.setStatus(0)
    }

    fun showLoadError(errorMsg: String?, retryCallback: IAction) {
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            loadingView?.setStatus(30300001)
            if (retryClicked) ToastUtils.showToast(AppContextHolder.getContext(), "网络不见了，请检查网络")
        } else {
            loadingView?.setStatus(50500001, "加载失败，点击重新加载试试")
            if (retryClicked) ToastUtils.showToast(AppContextHolder.getContext(), "网络缓慢，请稍后再试")
        }
        loadingView?.setOnLoadingBtnClickListener {
            retryClicked = true
            retryCallback.run()
        }
    }

    fun showNoData() {
        loadingView?.setStatus(111101)
    }

    fun showOrderNotFound() {
        loadingView?.showNoOrderDetail()
    }
}
