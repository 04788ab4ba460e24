/*
 * Shows a toast message using the application context held by AppContextHolder.
 */
package com.oblatia.utils

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils

/**
 * 弹出提示
 */
fun showToast(msg: String) {
    ToastUtils.showToast(
        AppContextHolder.getContext(),
        msg
    )
}
