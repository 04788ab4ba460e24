/*
 * Pairs a nullable ViewGroup and Activity, neither with a default.
 */
package com.quasalia.fhad.listener.param

import android.app.Activity
import android.view.ViewGroup

data class ShowSplashParam(
    val splashContainer: ViewGroup?,
    val splashActivity: Activity?,
)
