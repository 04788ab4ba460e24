/*
 * Image view that logs every alpha change, visibility change and click under the "SendImageView"
 * tag and otherwise behaves like AppCompatImageView.
 */
package com.velmefen.seeyou.community.ui.views

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.oblatia.sdk.core.LogUtils
import com.oblatia.util.DebugStringUtil

/**
 *
 * @ClassName SendImageView
 */
class SendImageView(
    context: Context?, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    private val logTag = "SendImageView"
    override fun setAlpha(alpha: Float) {
        super.setAlpha(alpha)
        LogUtils.i(logTag, "SendImageView.setAlpha alpha=${alpha}")
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        LogUtils.i(
            logTag,
            "SendImageView.setVisibility=${DebugStringUtil.visibilityName(visibility)}"
        )
    }

    override fun setOnClickListener(callbackListener: OnClickListener?) {
        // The given listener is wrapped so the log line runs before it. Even a null listener
        // installs the wrapper, which makes the view clickable.
        super.setOnClickListener {
            LogUtils.i(logTag, "SendImageView.点击")
            callbackListener?.onClick(it)
        }
    }
}
