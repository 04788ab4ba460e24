/*
 * Wraps one mutable, nullable config model, null unless passed in.
 */
package com.quasalia.fhad.listener.param

import com.quasalia.fhad.config.model.FhAdConfigModel

data class InitCallbackSuccessParam(
    var adConfigModel: FhAdConfigModel? = null
)
