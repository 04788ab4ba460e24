/*
 * Receives the result of the reward-claim post and ignores both success and failure.
 */
package com.quasalia.utils.outapp

import com.talvotix.callback.ResponseCallBack

class ClaimResponseCallback : ResponseCallBack {
    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
    }

    override fun onSuccess(statusCode: Int, responseBody: String) {
    }
}
