/*
 * Callbacks the presenter uses to deliver cart-info and goods-stream results; failures carry the
 * status code and the raw response body.
 */
package com.syrora.shoppingcart.presenter

import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.syrora.shoppingcart.model.HomeGoodsStreamModel

interface IFhShoppingCartView {
    fun onGoodsStreamLoaded(data: HomeGoodsStreamModel?)
    fun onCartInfoFailed(code: Int, msg: String?)
    fun onGoodsStreamFailed(code: Int, msg: String?)
    fun onCartInfoLoaded(cartInfo: FhCartBaseInfoModel?)
}
