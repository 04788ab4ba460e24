/*
 * Sends four kinds of request through LhkMainRequestModelImpl and forwards the results to an
 * optional LhkMainView. Every method first checks network availability. Only loadMainData reports
 * the offline case to the view; the others just return. View callbacks run inside try/catch, so an
 * exception thrown by the view is printed or, for search results, dropped, and it does not reach
 * the request layer.
 */
package com.quasalia.lehuaka.presenter.impl

import android.app.Activity
import android.support.v4.app.Fragment
import com.quasalia.fh_sm_util.model.FhSmHomeRedModel
import com.quasalia.lehuaka.model.LhkMainModel
import com.quasalia.lehuaka.presenter.param.LhkMainPresenterParam
import com.quasalia.lehuaka.view.iview.LhkMainView
import com.quasalia.lehuaka.view.model.impl.LhkMainRequestModelImpl
import com.talvotix.http.ResponseListener
import com.syrora.entity.SearchResultListInfo
import com.library.util.NetUtil
import com.oblatia.framework.app.AppContextHolder

class LhkMainPresenter(val activity: Activity?,
                       val fragment: Fragment?,
                       val mainView: LhkMainView?) {
    /**
     * One repository per presenter, created eagerly and shared by all four requests.
     */
    private var repository = LhkMainRequestModelImpl()

    fun loadMainData(map: MutableMap<String, String>?, param: LhkMainPresenterParam? = null) {
        // When offline, the view gets errorCode -1 and an empty message through the same callback
        // a failed request uses, along with the caller's param.
        val isNetWorking = NetUtil.isNetworkAvailable(AppContextHolder.getContext())
        if (!isNetWorking) {
            try {
                mainView?.onRedPacketLoaded(-1, "", param)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        repository.requestMainModel(map, object : ResponseListener<LhkMainModel> {
            override fun onSuccess(model: LhkMainModel?) {
                try {
                    // param travels from the call to the view untouched, so each load keeps its
                    // own value even if several are in flight.
                    mainView?.onDataLoaded(model, param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errorCode: Int, msg: String?) {
                try {
                    // Failures go to onRedPacketLoaded rather than onError, the same path as the
                    // offline case.
                    mainView?.onRedPacketLoaded(errorCode, msg, param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    fun loadHomeRed(map: MutableMap<String, String>?) {
        val isNetWorking = NetUtil.isNetworkAvailable(AppContextHolder.getContext())
        if (!isNetWorking) {
            return
        }
        repository.requestHomeRed(map, object : ResponseListener<FhSmHomeRedModel> {
            override fun onSuccess(model: FhSmHomeRedModel?) {
                try {
                    mainView?.onHomeRedLoaded(model)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errorCode: Int, msg: String?) {
                try {
                    // Unlike loadMainData, a failed home-red request reports through the view's
                    // onError.
                    mainView?.onError(errorCode, msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun loadSearchResult(map: MutableMap<String, String>?) {
        val isNetWorking = NetUtil.isNetworkAvailable(AppContextHolder.getContext())
        if (!isNetWorking) {
            return
        }
        try {
            repository.requestSearchResult(map, object : ResponseListener<SearchResultListInfo> {
                override fun onSuccess(bean: SearchResultListInfo?) {
                    try {
                        mainView?.onSearchResult(bean)
                    } catch (e: Exception) {
                    }
                }

                override fun onFail(errorCode: Int, msg: String?) {
                    try {
                        // A failed search calls onSearchResultMore with null, not onSearchResult,
                        // and exceptions from either view call are swallowed without printing.
                        mainView?.onSearchResultMore(null)
                    } catch (e: Exception) {
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fire-and-forget: success and failure are both discarded, and nothing reaches the view.
     */
    fun sendSilently(map: Map<String, Any>?) {
        val isNetWorking = NetUtil.isNetworkAvailable(AppContextHolder.getContext())
        if (!isNetWorking) {
            return
        }
        try {
            // Takes Any-valued maps, unlike the String maps of the other requests.
            repository.requestWithObjects(map, object : ResponseListener<Any> {
                override fun onSuccess(bean: Any?) {
                }

                override fun onFail(errorCode: Int, msg: String?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
