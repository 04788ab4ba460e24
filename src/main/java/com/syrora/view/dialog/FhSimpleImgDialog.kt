/*
 * Open base dialog that shows one image with a close control; subclasses supply the image URL
 * through getImageUrl and react through the onShown, onDismissing and onContentClicked hooks.
 */
package com.syrora.view.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.talvotix.utils.kotlinext.mfContext
import com.talvotix.view.dialog.QuasaliaDialog
import com.syrora.R
import com.syrora.searchresult.FSHMImgLoadHelper
import com.oblatia.sdk.core.DeviceUtils

open class FhSimpleImgDialog: QuasaliaDialog  {
     constructor(activity: Activity?): super(activity)
    private var contentImage: ImageView? = null
    override fun getLayoutId(): Int {
        return R.layout.fh_main_dialog_simple_img_diialog
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.fmdsid_iv_close)?.let {
            it.setOnClickListener {
                onCloseClick(it)
            }
        }
        // Stays null if the view is absent or is not an ImageView, and loadImg then receives null.
        contentImage = findViewById<View>(R.id.fmdsid_iv_content) as? ImageView
        contentImage?.setOnClickListener {
            onContentClick(it)
        }
    }

    /**
     * The image load starts before the dialog is displayed, and onShown runs after it.
     */
    override fun show() {

        loadImg(contentImage)
        super.show()
        onShown()
    }



    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Unlike the close control, a content tap runs both hooks after dismissing, in this order.
     */
    private fun onContentClick(view: View) {
        dismiss()
        onDismissing()
        onContentClicked()
    }

    open fun onContentClicked() {}

    open fun onShown() {}

    open fun getImageUrl(): String? {
        return null
    }

    open fun onDismissing(){}

    private fun loadImg(ivCover: ImageView?) {
        FSHMImgLoadHelper.instance.showImage(
            ivCover,
            getImageUrl(),
            uiWidthFun = { DeviceUtils.getDisplayWidth(mfContext()).toDouble() })
    }
}
