/*
 * First-time reminder dialog for an order notification, with a close icon, an image, a description
 * and an action button. bindModel fills the views from an OrderNotificationModel and wires the
 * button to open its redirect URL. It only takes effect after initView has found the views,
 * because every view access is a safe call. A ZmJsfDialog helper follows the dialog's lifecycle:
 * it is created and bound in initView, registered on show and released on dismiss. Its own
 * exposure report is added to the shared order-guide exposure event.
 */
package com.syrora.orderguide

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.view.dialog.QuasaliaDialog
import com.syrora.R
import com.syrora.ordermodel.msg.model.OrderNotificationModel
import com.syrora.utils.FlowTagHelper
import com.syrora.media.ZmJsfDialog
import com.library.view.RoundCornerImageView

/**
 * @功能 订单提醒 第一次关闭弹窗
 */
class OrderGuideFirstDialog : QuasaliaDialog {

    private var imageView: RoundCornerImageView? = null
    private var descView: TextView? = null
    private var buttonView: TextView? = null
    /**
     * Created in initView before super.initView() runs; bindModel uses it to load the message
     * image.
     */
    private var imageLoader: FlowTagHelper? = null
    private var mediaHelper: ZmJsfDialog? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, themeResId: Int) : super(context, themeResId)

    constructor(
        context: Context?,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun getLayoutId(): Int = R.layout.fh_main_dialog_order_msg_first

    override fun initView() {
        imageLoader = FlowTagHelper(context)
        super.initView()

        findViewById<View>(R.id.fmdomf_iv_close)?.setOnClickListener { onCloseClick(it) }
        imageView = findViewById<View>(R.id.fmdomf_rci_googs) as? RoundCornerImageView
        descView = findViewById<View>(R.id.fmdomf_tv_desc) as? TextView
        buttonView = findViewById<View>(R.id.fmdomf_tv_btn) as? TextView

        mediaHelper = ZmJsfDialog(mDialogView, activity, "1")
        mediaHelper?.bind()
    }

    override fun dismiss() {
        super.dismiss()
        // Release runs after every dismiss through this override, including the one triggered by
        // the action button. Failures are printed, not rethrown.
        try {
            mediaHelper?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        super.show()
        reportExposureGa()
        try {
            mediaHelper?.register()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun reportExposureGa() {
        HomeGaController.getInstance().exposureHomeOrderGuideDialog(buildGaModel())
        mediaHelper?.reportExposure()
    }

    private fun reportClickGa() {
        HomeGaController.getInstance().clickHomeOrderGuideDialog(buildGaModel())
    }

    private fun buildGaModel(): HomeGaModel {
        val gaModel = HomeGaModel()
        // Tags the shared order-guide events with a value that differs from the values set by the
        // other two order-guide dialogs.
        gaModel.yzj_homepage_resuorces_id = "2"
        return gaModel
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * Reached only through the click listener that bindModel installs; the dialog is dismissed
     * before the URL is parsed.
     */
    private fun onActionClick(data: OrderNotificationModel?, view: View?) {
        dismiss()
        ProtocolUriManager.getInstance().parserUri(data?.redirectUrl)
        reportClickGa()
    }

    fun bindModel(data: OrderNotificationModel?) {
        try {
            descView?.text = data?.messageTitle
            // The lambda captures data, so a later bindModel call replaces the button's target. A
            // null model leaves the button dismissing the dialog and parsing a null URL.
            buttonView?.setOnClickListener { onActionClick(data, it) }
            imageLoader?.loadDefaultImage(imageView, data?.messageImage, 10)
        } catch (e: Exception) {

        }
    }


}
