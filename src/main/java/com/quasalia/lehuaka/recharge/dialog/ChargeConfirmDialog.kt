/*
 * A bottom-anchored, full-width confirmation dialog whose close button dismisses it. The
 * constructor sets up the window in a fixed order: no title, then content, then window styling,
 * then the close binding. showDialogEx and dismissDialogEx wrap show and dismiss so that failures
 * are only printed.
 */
package com.quasalia.lehuaka.recharge.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.talvotix.ifunctions.IAction
import com.syrora.R
import com.oblatia.framework.ui.base.BaseDialog

class ChargeConfirmDialog : BaseDialog {
    var action: IAction? = null

    constructor(context: Context?) : super(context) {
        // Window features must be requested before setContentView, or Android throws; this line
        // has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fh_lhk_charge_confirm_dialog)
        // Runs after setContentView so the decor view exists when its background and padding are
        // changed.
        initWindow()
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findViewById<View>(R.id.viDialogClose)?.setOnClickListener { dismissDialogEx() }
    }

    private fun initWindow() {
        this.window?.let {
            try {
                it.decorView.background = ColorDrawable(Color.TRANSPARENT)
                it.decorView.setPadding(0, 0, 0, 0)
                val lp = it.attributes
                // These settings dim the screen behind to 60%, stretch the dialog to full width
                // with height fitting the content, and pin it to the bottom edge.
                lp?.dimAmount = 0.6f
                lp?.width = FrameLayout.LayoutParams.MATCH_PARENT
                lp?.height = FrameLayout.LayoutParams.WRAP_CONTENT
                lp?.gravity = Gravity.BOTTOM
                it.attributes = lp
                it.elevation = 0f
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Touching outside the dialog cancels it, in addition to the close button.
        setCanceledOnTouchOutside(true)
    }

    /**
     * Any exception from dismiss is printed and ignored, so a failed dismiss does not crash the
     * caller.
     */
    fun dismissDialogEx() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialogEx() {
        try {
            show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
