/*
 * Callback contract for ad initialization, reporting either a success or a failure parameter
 * object.
 */
package com.quasalia.fhad.listener

import com.quasalia.fhad.listener.param.InitCallbackFailParam
import com.quasalia.fhad.listener.param.InitCallbackSuccessParam

interface FhAdInitCallback {
    fun onInitSuccess(data: InitCallbackSuccessParam)
    fun onInitError(params: InitCallbackFailParam)
}
