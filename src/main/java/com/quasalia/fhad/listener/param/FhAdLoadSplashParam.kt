/*
 * Bundles the activity, config, and load, show and go-to-main listeners for a splash request.
 */
package com.quasalia.fhad.listener.param

import android.app.Activity
import com.quasalia.fhad.config.model.FhAdConfigModel
import com.quasalia.fhad.listener.FhAdSplashGoToMainListener
import com.quasalia.fhad.listener.FhLoadSplashAdListener
import com.quasalia.fhad.listener.FhSplashAdListener

/**
 * goToMainListener has no default, so callers must pass it, even as null.
 */
data class LoadSplashParam(
    val activity: Activity? = null,
    val fhLoadSplashAdListener: FhLoadSplashAdListener? = null,
    val fhShowSplashAdListener: FhSplashAdListener? = null,
    val configModel: FhAdConfigModel? = null,
    val goToMainListener: FhAdSplashGoToMainListener?,
)
