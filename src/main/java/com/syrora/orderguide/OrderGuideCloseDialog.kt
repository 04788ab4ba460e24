/*
 * Closing dialog for the order guide, with a close icon and an action button. Both buttons notify
 * the caller's OnDialogListener through onLeftClick and then dismiss. The action button also
 * parses the redirect URI given at construction, calls HomeOrderManager.showReturnCashOut() and
 * then reports a click event. Exposure is reported after each show, through the same
 * HomeGaController methods the other order-guide dialogs use, with this dialog's own resource id
 * value.
 */
package com.syrora.orderguide

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.view.dialog.QuasaliaDialog
import com.talvotix.view.dialog.listener.OnDialogListener
import com.syrora.R
import com.syrora.ordermodel.home.HomeOrderManager

/**
 * @功能 订单引导 关闭弹窗
 */
class OrderGuideCloseDialog: QuasaliaDialog {

    /**
     * Only the three-argument constructor sets this and dialogListener. The other constructors
     * leave both null, so the action button parses a null URI and no listener is notified.
     */
    private var redirectUri: String? = null
    private var dialogListener: OnDialogListener? = null

    constructor(context: Context?, uri: String?,listener: OnDialogListener) : super(context) {
        this.redirectUri = uri
        this.dialogListener = listener
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun getLayoutId(): Int = R.layout.fh_main_dialog_order_msg_close_model

    override fun initView() {
        super.initView()

        findViewById<View>(R.id.fmdormcm_iv_close)?.setOnClickListener { onCloseClick(it) }
        findViewById<View>(R.id.fmdormcm_tv_btn)?.setOnClickListener { onActionClick(it) }

    }

    override fun show() {
        super.show()

        reportExposureGa()
    }

    private fun reportExposureGa() {
        HomeGaController.getInstance().exposureHomeOrderGuideDialog(buildGaModel())
    }

    private fun reportClickGa() {
        HomeGaController.getInstance().clickHomeOrderGuideDialog(buildGaModel())
    }

    private fun buildGaModel(): HomeGaModel {
        val gaModel = HomeGaModel()
        gaModel.yzj_homepage_resuorces_id = "1"
        return gaModel
    }

    private fun onCloseClick(view: View?) {
        // Both buttons pass 0 to onLeftClick, and the listener is told before the dialog
        // dismisses.
        try {
            dialogListener?.onLeftClick(this, 0)
            dismiss()
        } catch (e: Exception) {

        }
    }

    private fun onActionClick(view: View?) {
        try {
            ProtocolUriManager.getInstance().parserUri(redirectUri)
            HomeOrderManager.instance.showReturnCashOut()

            // If parsing or showReturnCashOut throws, the catch drops the exception and skips the
            // notification, the dismiss and the click report below.
            dialogListener?.onLeftClick(this, 0)
            dismiss()
            reportClickGa()
        } catch (e: Exception) {

        }
    }
}
