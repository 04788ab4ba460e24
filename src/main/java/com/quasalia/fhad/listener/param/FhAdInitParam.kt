/*
 * Groups network types, an init callback and a go-to-main listener.
 */
package com.quasalia.fhad.listener.param

import com.quasalia.fhad.config.model.FhAdConfigModel
import com.quasalia.fhad.listener.FhAdInitCallback
import com.quasalia.fhad.listener.FhAdSplashGoToMainListener

data class InitParam(
    val netType: List<Int>? = null,
    val initCallback: FhAdInitCallback? = null,
    val goToMainListener: FhAdSplashGoToMainListener?
) {
    /**
     * As a body property, it is ignored by equals, hashCode, copy and toString.
     */
    var adConfigModel: FhAdConfigModel? = null
}
