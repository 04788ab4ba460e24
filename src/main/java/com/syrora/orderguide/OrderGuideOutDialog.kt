/*
 * Order-guide dialog whose close icon dismisses it, and whose action button dismisses it, opens a
 * fixed order-list URI through ProtocolUriManager and reports a click. Each show reports exposure
 * on the shared order-guide event.
 */
package com.syrora.orderguide

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.view.dialog.QuasaliaDialog
import com.syrora.R

/**
 * @功能 订单引导 外跳引导
 */
class OrderGuideOutDialog: QuasaliaDialog {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)



    override fun getLayoutId(): Int = R.layout.fh_main_dialog_order_msg_out

    override fun initView() {
        super.initView()

        findViewById<View>(R.id.fmdomo_iv_close)?.setOnClickListener { onCloseClick(it) }
        findViewById<View>(R.id.fmdomo_tv_btn)?.setOnClickListener { onActionClick(it) }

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
        // Uses the same event methods as the other order-guide dialogs; this value keeps this
        // dialog's exposures and clicks apart from theirs.
        gaModel.yzj_homepage_resuorces_id = "3"
        return gaModel
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    private fun onActionClick(view: View?) {
        // Dismissal comes first, so the dialog is gone before the order list is opened.
        dismiss()
        ProtocolUriManager.getInstance().parserUri("quasalia:///native/order/list")
        reportClickGa()
    }
}
