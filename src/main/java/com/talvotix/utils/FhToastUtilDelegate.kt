/*
 * Subclasses ToastUtil and redirects its text, Spanned and int show calls to ToastUtils with the
 * application context from AppContextHolder, while the other overrides just call the superclass.
 */
package com.talvotix.utils

import android.content.Context
import android.text.Spanned
import android.widget.Toast
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils

/**
 * 将ToastUtil的提示转交给ToastUtils显示
 */

class FhToastUtilDelegate:ToastUtil {

    constructor(context: Context?) : super(context)


    override fun checkIfNeedToHack(): Boolean {
        return super.checkIfNeedToHack()
    }

    override fun makeToast(context: Context?): Toast? {
        return super.makeToast(context)
    }

    /**
     * Duration is ignored, and the int goes to showToastResSafely instead of being shown as text.
     */
    override fun show(content: Int, durationTime: Int) {
        ToastUtils.showToastResSafely(AppContextHolder.getContext(),content)
    }

    /**
     * Long and short variants all end in the same showToast call, so duration, gravity and yOffset
     * have no effect.
     */
    override fun showLong(content: String?) {
        ToastUtils.showToast(AppContextHolder.getContext(),content)
    }

    override fun showPreviewBannerRemindToast(context: Context?) {
        super.showPreviewBannerRemindToast(context)
    }

    override fun showShort(content: String?, gravity: Int, yOffset: Int) {
        ToastUtils.showToast(AppContextHolder.getContext(),content)
    }

    override fun showToast() {
        super.showToast()
    }

    override fun show(content: Spanned?, duration: Int) {
        // toString() drops spans, so only plain text shows.
        ToastUtils.showToast(AppContextHolder.getContext(),content?.toString())
    }

    override fun showShort(content: String?) {
        ToastUtils.showToast(AppContextHolder.getContext(),content)
    }

    override fun show(content: String?, duration: Int) {
       ToastUtils.showToast(AppContextHolder.getContext(),content)
    }

}
