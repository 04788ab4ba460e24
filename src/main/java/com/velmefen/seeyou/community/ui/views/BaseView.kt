/*
 * Gives FrameLayout subclasses attach and detach hooks plus optional EventBus registration tied to
 * the window. On attach, onAttach runs first and registration follows only when
 * isNeedRegistEventBus returns true. On detach, onDetached runs and the view is unregistered if it
 * is registered.
 */
package com.velmefen.seeyou.community.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.greenrobot.eventbus.EventBus

open class BaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    open fun isNeedRegistEventBus(): Boolean {
        return false;
    }

    open fun onAttach() {

    }

    open fun onDetached() {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttach()
        if (isNeedRegistEventBus()) {
            registEventBus()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetached()
        unregisterEventBus()
    }

    open fun registEventBus() {
        // The isRegistered check lets subclasses call this directly without registering twice.
        if (isNeedRegistEventBus() &&  !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun unregisterEventBus() {
        // Checking first makes detach harmless for views that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
