/*
 * Shows a guide dialog filled from a cart info model: a tip, an action button and a close icon.
 * The views are bound from init, so they are ready before show() is called. Tapping the button
 * dismisses the dialog, passes the configured redirect URI to ProtocolUriManager and logs a click
 * event. show() displays the dialog, then loads the main image through PagViewManager and starts
 * playback once the loader calls back.
 */
package com.syrora.shoppingcart.dialog

import android.app.Activity
import android.widget.TextView
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.utils.ga.controller.ShoppingCartGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.view.dialog.QuasaliaDialog
import com.syrora.R
import com.syrora.shoppingcart.model.FhCartBaseInfoModel
import com.oblatia.framework.ui.pagview.QuavolixPagView
import com.oblatia.framework.ui.pagview.PagViewManager

class GuideDialog(context: Activity, private val dialogInfo: FhCartBaseInfoModel.CartMallInfoDialogInfo) : QuasaliaDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.fh_main_shoppingcart_guide_dialog
    }

    // Declared ahead of init, which assigns it
    private var pagView: QuavolixPagView? = null

    init {
        this.initView3()
    }

    /**
     * The analytics model carries only the platform_type from the dialog info.
     */
    private fun createGaModel(cartMallInfoDialogInfo: FhCartBaseInfoModel.CartMallInfoDialogInfo): HomeGaModel {
        return HomeGaModel().apply {
            platform_type = cartMallInfoDialogInfo.platform_type
        }
    }

    private fun initView3() {
        // The safe cast leaves pagView null if the view is missing or has another type, and every
        // later use goes through ?. so playback is then skipped.
        pagView = findDialogViewById(R.id.fmsgd_mpv) as? QuavolixPagView
        (findDialogViewById(R.id.fmsgd_tv_tips) as TextView).text = dialogInfo.tip
        (findDialogViewById(R.id.fmsgd_button) as TextView)
            .apply {
                text = dialogInfo.button_desc
                setOnClickListener {
                    // The dialog is dismissed before the URI is handled and before the click event
                    // is sent.
                    dismiss()
                    ProtocolUriManager.getInstance().parserUri(dialogInfo.button_redirect_url)
                    ShoppingCartGaController.instance
                        .clickShoppingCartLinkydPopup(createGaModel(dialogInfo))
                }
            }
        // The nullable lookup means a layout without the close icon simply gets no close handler.
        findDialogViewById<android.view.View>(R.id.fmsgd_iv_close)?.setOnClickListener {
            trackClose()
            dismiss()
        }
    }

    override fun show() {
        // If super.show() throws, the exception is printed and image loading and trackShow are
        // skipped.
        try {
            super.show()
            PagViewManager.getInstance().load(mfContext(), false, dialogInfo.main_img) {
                // The loader calls this block later, outside the outer try, so it needs its own
                // catch.
                try {
                    // A result that is not a String gives a null path instead of throwing.
                    val path = it as? String
                    pagView?.path = path
                    pagView?.setRepeatCount(0)
                    pagView?.progress = 0.0
                    pagView?.play()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            trackShow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackClose() {
    }

    private fun trackShow() {
    }
}
