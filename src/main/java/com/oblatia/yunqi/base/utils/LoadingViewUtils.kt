/*
 * Kotlin extensions that show or hide a view and put a LoadingView into its no-network state with
 * custom text and a retry action.
 */
package com.oblatia.yunqi.base.utils

import android.view.View
import com.oblatia.framework.ui.views.LoadingView

/**
 * LoadingView 工具
 */
object LoadingViewUtils {

    /**
     * 用于kotlin调用
     *
     * @see View.setVisibility
     */
    fun View.setVisible(visible: Boolean) = apply {
        // Hiding uses GONE, so the view also gives up its layout space.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     *
     * LoadingView 无网络状态 内容 button设置
     *
     */
    fun LoadingView.showNoNetState(
        resultStr: String = "暂时没有数据哦",
        buttonStr: String = "重新加载",
        buttonClickListener: View.OnClickListener
    ) = apply {
        setStatus(50500001)
        resultTextView.text = resultStr
        // When the button is null, only the result text is applied.
        noNetButton?.text = buttonStr
        noNetButton?.setOnClickListener(buttonClickListener)
    }
}
