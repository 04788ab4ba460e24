/*
 * Callbacks through which home data, red-packet results, first and further search pages, the home
 * red model and request errors reach the view; models arrive nullable, and the home-data and
 * red-packet callbacks also carry a LhkMainPresenterParam.
 */
package com.quasalia.lehuaka.view.iview

import com.quasalia.fh_sm_util.model.FhSmHomeRedModel
import com.quasalia.lehuaka.presenter.param.LhkMainPresenterParam
import com.quasalia.lehuaka.model.LhkMainModel
import com.syrora.entity.SearchResultListInfo

interface LhkMainView {

    /**
     * 网络请求错误
     */
    fun onError(code: Int, msg: String?)

    /**
     * 首页数据返回
     */
    fun onDataLoaded(model: LhkMainModel?, isRefreshForce: LhkMainPresenterParam?)

    /**
     * 红包接口数据回调
     */
    fun onRedPacketLoaded(rcode: Int, rMsg: String?, isRefreshForce: LhkMainPresenterParam?)

    /**
     * 搜索接口返回
     */
    fun onSearchResult(model: SearchResultListInfo?)

    /**
     * 首页红包接口返回
     */
    fun onHomeRedLoaded(model: FhSmHomeRedModel?)

    /**
     * 搜索加载更多接口返回
     */
    fun onSearchResultMore(model: SearchResultListInfo?)
}
