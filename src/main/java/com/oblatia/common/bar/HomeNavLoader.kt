/*
 * Fetches home-navigation search suggestions and hands them to consumers supplied by the caller.
 * requestSuggest enqueues one asynchronous request, and SuggestCallback sends parsed data to
 * success, or an error code and message pair to failure.
 */
package com.oblatia.common.bar

import android.arch.lifecycle.LifecycleOwner
import com.oblatia.common.bar.data.SearchSuggestModel
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver
import com.melnerix.callbacks.NetResultCallBack
import com.melnerix.ifunctions.IConsumer
import com.melnerix.utils.AppHelper

class HomeNavLoader(owner: LifecycleOwner?)  : AutoReleaseLifecycleObserver(owner){

    private val api = HttpManager.create2(HostConfig.getSearchHost()).getService(HomeNavApi::class.java)

    private fun resolveNavType(): Int {
        // Environment mode 2 yields nav type 3; any other mode yields 1.
        return if (AppHelper.getEnvMode() == 2) 3 else 1
    }

    /**
     * 请求模型
     */
    fun requestSuggest(success: IConsumer<SearchSuggestModel>, failure: IConsumer<Pair<Int, String?>>) {
        // The callback receives this loader's lifecycle owner, tying the response to the same
        // lifecycle.
        api.getSearchSuggest(resolveNavType())
            .enqueue(SuggestCallback(success, failure, getOwner()))
    }

    class SuggestCallback(
        private val success: IConsumer<SearchSuggestModel>,
        private val failure: IConsumer<Pair<Int, String?>>,
        owner: LifecycleOwner?
    ) : NetResultCallBack<SearchSuggestModel>(owner, null) {

        /**
         * Code and message are packed into one Pair because the failure consumer accepts a single
         * value.
         */
        override fun onError(code: Int, message: String?) = failure.accept(code to message)

        override fun onData(data: SearchSuggestModel) = success.accept(data)

    }
}
