/*
 * Wraps XiuAlertDialog so that pressing the back key leaves the dialog open, because its back
 * handler does nothing.
 */
package com.velmefen.seeyou.ui.activity.version

import android.app.Activity
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog

/**
 * 按返回键时不关闭的 XiuAlertDialog
 */
class NonDismissableAlertDialog(context: Activity?, strTitle: String?, strContent: String?) :
    XiuAlertDialog(context, strTitle, strContent) {

    override fun onBackPressed() {
        // 忽略返回键
    }

}
