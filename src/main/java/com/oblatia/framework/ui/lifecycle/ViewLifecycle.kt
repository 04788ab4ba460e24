/*
 * Callback through which the visibility observers report a view being shown or hidden.
 */
package com.oblatia.framework.ui.lifecycle

import android.view.View

interface ViewLifecycle {

    fun onVisibleChange(view: View, isVisible: Boolean)

}
