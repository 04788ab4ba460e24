/*
 * Behaves the same as FeedbackDialogClickListener: cancel dismisses the wrapped dialog, and OK
 * navigates to the qiyu chat route with the same fixed groupId, without dismissing the dialog.
 */
package com.velmefen.seeyou.community.ui.util

import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog

class ForbidDialogClickListener(private val dialog: XiuAlertDialog) : XiuAlertDialog.onDialogClickListener {
    override fun onCancle() {
        dialog.dismissDialogEx()
    }
    override fun onOk() {
        val paramsMap = hashMapOf<String, Any>("groupId" to 480815878)
        QuavolixDilutions.getInstance().navigate("oblatia:///qiyu/chat", paramsMap, null)
    }
}
