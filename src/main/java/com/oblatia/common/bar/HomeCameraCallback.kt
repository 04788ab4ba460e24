package com.oblatia.common.bar

/** Told when the home bar's camera icon is tapped. */
interface HomeCameraCallback {
    fun onCameraClick()
}
