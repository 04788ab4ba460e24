/*
 * Click listener that passes a click to onDuplicateClick only when more than 200 ms have gone by
 * since the last passed click.
 */
package com.oblatia.framework.ui.listener

import android.view.View

abstract class OnDuplicateClickFilterListener : View.OnClickListener {

    /**
     * This starts at construction, so a click within 200 ms of creating the listener is dropped.
     */
    private var lastClickTime = System.currentTimeMillis()

    // 距上次点击超过200ms才响应
    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastClickTime > 200L) {
            lastClickTime = System.currentTimeMillis()
            onDuplicateClick(v)
        }
    }

    abstract fun onDuplicateClick(v: View)

}
