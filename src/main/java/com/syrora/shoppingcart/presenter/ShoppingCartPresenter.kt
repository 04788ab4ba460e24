/*
 * Loads cart info and the goods stream for a possibly null view. Each load first checks network
 * availability, then sends the request through CartRequestHelper and routes the result to the
 * matching view callback. Offline, a load returns without calling the view at all. If the view is
 * null, results are dropped, and exceptions thrown by view callbacks are caught and printed.
 */
package com.syrora.shoppingcart.presenter

import com.talvotix.http.ResponseListener
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel
import com.library.util.NetUtil
import com.oblatia.framework.app.AppContextHolder

class ShoppingCartPresenter(view: IFhShoppingCartView?) {

    private val view:IFhShoppingCartView?

    init {
        this.view = view
    }

    private val requestHelper = CartRequestHelper()


    /**
     * Every listener reads the view through this accessor when the response arrives.
     */
    fun getView(): IFhShoppingCartView? {
        return view
    }

    fun loadCartInfo(map: Map<String, String>?) {
        // No failure callback is sent when offline, so a view should not wait for one.
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return
        }
        // The anonymous listener captures this presenter, so the presenter and its view stay
        // referenced until the request completes.
        requestHelper.requestCartInfo(map, object : ResponseListener<FhCartBaseInfoModel?> {
            override fun onSuccess(cartInfo: FhCartBaseInfoModel?) {
                try {
                    getView()?.onCartInfoLoaded(cartInfo)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                try {
                    getView()?.onCartInfoFailed(errCode, errMsg)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun loadGoodsStream(map: Map<String, String>?) {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return
        }
        requestHelper.requestGoodsStream(map, object : ResponseListener<HomeGoodsStreamModel?> {
            override fun onSuccess(data: HomeGoodsStreamModel?) {
                try {
                    // The request manager calls onSuccess only with a parsed non-null model whose
                    // status is 200.
                    getView()?.onGoodsStreamLoaded(data)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                try {
                    getView()?.onGoodsStreamFailed(errCode, errMsg)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
