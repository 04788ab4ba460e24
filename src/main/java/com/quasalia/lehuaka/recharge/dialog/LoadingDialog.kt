package com.quasalia.lehuaka.recharge.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar
import com.oblatia.framework.ui.base.BaseDialog

/**
 * The waiting spinner over a recharge request (create, pay, delete an order): shown when it goes out,
 * dismissed by its listener when the answer comes.
 */
class LoadingDialog(context: Context?) : BaseDialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(getContext()))
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
