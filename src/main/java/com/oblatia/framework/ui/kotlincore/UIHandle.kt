/*
 * A single Handler on the main looper, created lazily once and shared by the post helpers.
 */
package com.oblatia.framework.ui.kotlincore

import android.os.Handler
import android.os.Looper

internal class UIHandle private constructor() : Handler(Looper.getMainLooper()) {
    companion object {
        val handler: UIHandle by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UIHandle()
        }
    }
}
