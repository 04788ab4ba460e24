/*
 * Cover image view whose visibility can be pinned: a non-negative realVisibility wins over every
 * later change, while the default -1 leaves the decision to ViewVisibilityHelper with the
 * alwaysVisible and alwaysGone flags.
 */
package com.oblatia.yunqi.base.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.oblatia.sdk.common.image.LoaderImageView

open class CustomCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LoaderImageView(context, attrs, defStyleAttr) {
    var alwaysVisible = false
    var alwaysGone = false
    /**
     * -1 means no pin; any value >= 0, such as View.GONE (8), is reapplied whenever visibility
     * drifts from it.
     */
    var realVisibility = -1
        set(value) {
            field = value
            if (value >= 0 && value != visibility) {
                visibility = realVisibility
            }
        }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (realVisibility >= 0) {
            // Setting visibility here re-enters this method with the pinned value, and this
            // equality check then stops the recursion.
            if (visibility != realVisibility) {
                this.visibility = realVisibility
            }
            return
        }
        ViewVisibilityHelper.setVisibilityIf(this, visibility, alwaysVisible, alwaysGone)
    }
}
