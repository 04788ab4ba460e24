/*
 * Image popup that reports exposure and click through HomeGaController and, while it is being
 * dismissed, opens the model's uri through ProtocolUriManager. It overrides hooks of
 * FhSimpleImgDialog. onShown, onContentClicked and onDismissing all work from the same model uri,
 * and getImageUrl supplies the model's image. Both this popup and the companion's alert are shown
 * by queuing them in DialogManager rather than by calling show directly.
 */
package com.syrora.search.wechat

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.utils.AppUtils
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.syrora.func.add_wechat_gift.model.AddWeChatGiftModel
import com.syrora.view.dialog.FhSimpleImgDialog
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog

class WeChatGiftDialog(
    private val activity: Activity?,
    private val model: AddWeChatGiftModel?
) : FhSimpleImgDialog(activity) {

    /**
     * A fresh tracking model is built for each event, carrying the popup's uri, which is null when
     * there is no model.
     */
    private fun buildGaModel() = HomeGaModel().apply {
        url = model?.uri
    }

    override fun onShown() {
        HomeGaController.getInstance().exposureWecomRewardPopup(buildGaModel())
    }

    override fun onContentClicked() {
        HomeGaController.getInstance().clickWecomRewardPopup(buildGaModel())
    }

    /**
     * Dismissal always hands model?.uri to the protocol parser, so closing the popup also triggers
     * its navigation.
     */
    override fun onDismissing() {
        ProtocolUriManager.getInstance().parserUri(model?.uri)
    }

    override fun getImageUrl(): String? = model?.img

    /**
     * Enqueues this popup with DialogManager and then asks the manager to show, so display order
     * follows its queue; without an activity it returns silently.
     */
    fun showInQueue() {
        try {
            activity ?: return
            AppUtils.isQuasaliaApp()
            DialogManager.getInstance().addDialogTask(this, 3, activity, null)
            DialogManager.getInstance().showDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /** Shows [content] in an alert dialog queued through DialogManager. */
        fun showAlert(activity: Activity?, content: String?) {
            try {
                // Null or blank content creates no dialog at all.
                if (activity == null || content.isNullOrBlank()) return
                val dialog = XiuAlertDialog(activity, "", content).apply {
                    val btnOk = findViewById<TextView>(R.id.btnOK)
                    btnOk.setTextColor(mfContext().resources.getColor(R.color.talvotix_common_main_color))
                    setButtonOkText("我知道了")
                    showOneButton()
                    contentTextView?.setTextColor(Color.parseColor("#666666"))
                    window?.setBackgroundDrawableResource(R.color.transparent)
                    window?.setDimAmount(0.5f)
                }
                AppUtils.isQuasaliaApp()
                DialogManager.getInstance().addDialogTask(dialog, 3, activity, null)
                DialogManager.getInstance().showDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
