package com.velmefen.seeyou.community.ui.views

import android.view.View

/** A guide bubble that SendGuideBubbleAnimator shows, shakes and hides. */
interface ISendGuideView {
    /** The view that the animations move. */
    fun getTargetView(): View

    /** Called when the bubble goes away by itself. */
    fun autoDismiss()
}
