/*
 * Bridges an HTTP ResponseCallBack to an optional RequestCallBack: HTTP failures become onFail,
 * and an exception thrown while forwarding a success also becomes onFail.
 */
package com.quasalia.utils.outapp

import com.talvotix.callback.RequestCallBack
import com.talvotix.callback.ResponseCallBack
import com.library.util.EmptyCheckUtil

class GiftRequestCallback(private val back: RequestCallBack?) : ResponseCallBack {
    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        try {
            back?.onFail()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(statusCode: Int, responseBody: String) {
        try {
            if (EmptyCheckUtil.isNotEmpty(responseBody)) {
                back?.onSuccess(responseBody)
            } else {
                // An empty body still counts as success and is passed on as null.
                back?.onSuccess(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            back?.onFail()
        }
    }
}
