/*
 * Keeps one loading view inside a container ViewGroup and regenerates it through a
 * LoadingViewGenerator only when the requested status changes. setup or setupAndShow must run
 * first, because show does nothing without a context, which comes from the container. show passes
 * the holder itself to the generator, which reads text and callback from it.
 */
package com.quavolix.loading

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.oblatia.sdk.core.LogUtils

class LoadingHolder {

    private var container: ViewGroup? = null

    private var generator: LoadingViewGenerator? = null

    // -2 means no status shown yet, so the next show() always applies
    private var status: Int = -2

    var context: Context? = null

    var text: String? = null

    var view: View? = null

    var callback: Runnable? = null

    /**
     * LoadingWrapper checks this to avoid building a second container for the same holder.
     */
    val isReady: Boolean
        get() = generator != null && container != null

    fun setup(han: LoadingViewGenerator?, holder: ViewGroup?) {
        this.context = holder?.context
        generator = han
        container = holder
    }

    fun setupAndShow(han: LoadingViewGenerator?, holder: ViewGroup?, status: Int) {
        this.context = holder?.context
        generator = han
        container = holder
        show(status)
    }

    fun resetStatus() {
        status = -2
    }

    fun show(status: Int) {
        context?.let {
            // A repeated status is ignored, e.g. show(111101) twice generates the view once unless
            // resetStatus() runs between the calls.
            if (this.status != status) {
                // The status is recorded before generation, so if the generator throws, the same
                // status will not be retried.
                this.status = status
                try {
                    view = generator?.generateView(this, view, status)
                    if (view != null) {
                        container?.also {
                            // A new view is appended and stretched to fill the container; an
                            // attached view that is not the last child is brought to the top.
                            if (it.indexOfChild(view) < 0) {
                                it.addView(view)
                                // addView without params gives default ones, which are then
                                // widened to MATCH_PARENT.
                                val layoutParams = view?.layoutParams
                                layoutParams?.let {
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                }
                            } else if (it.indexOfChild(view) != it.childCount - 1) {
                                view?.bringToFront()
                            }
                        }
                    } else {
                        LogUtils.m("DevTag", "===== generateLoadingView 得到的View 为null =====")
                    }
                    // Text from showText is consumed by one successful generation and not carried
                    // into later ones.
                    text = ""
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    fun showText(text: String, status: Int) {
        this.text = text
        show(status)
    }


}
