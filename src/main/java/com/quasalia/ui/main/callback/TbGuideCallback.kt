/*
 * Declares two callbacks, onShown and onDismissed, each receiving a nullable View.
 */
package com.quasalia.ui.main.callback

import android.view.View

interface TbGuideCallback {

    fun onShown(view: View?)

    fun onDismissed(view: View?)
}
