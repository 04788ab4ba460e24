/*
 * Gives a LoadingHolder a container next to or around a target view and drops itself from
 * LoadingManager when its lifecycle is destroyed. showLoading and showLoadingWithoutStatus add an
 * overlay FrameLayout as a sibling of the target, while wrapView puts the target inside a new
 * FrameLayout at its old position. Each returns early once the holder is ready, so a wrapper
 * builds at most one ready container, and a call that could not attach one leaves later calls free
 * to retry.
 */
package com.quavolix.loading

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.oblatia.sdk.core.LogUtils

class LoadingWrapper : LifecycleObserver {
    var lifecycle: Lifecycle? = null
    var holder = LoadingHolder()
    var viewGenerator: LoadingViewGenerator? = null
    /**
     * The observer registration here is what delivers ON_DESTROY to onActivityOrFragmentDestroy.
     */
    fun bindLifecycle(activity: Lifecycle?): LoadingWrapper {
        this.lifecycle = activity
        lifecycle?.addObserver(this)
        return this
    }

    fun showLoading(view: View?): LoadingHolder {
        if (holder.isReady) {
            return holder
        }
        try {
            view?.let {
                // Without a parent nothing is added and the holder stays not ready.
                it.parent?.let {
                    val parent = view.parent as ViewGroup
                    val loadingTag = FrameLayout(view.context)
                    // Added after the target with the same LayoutParams instance, so it occupies
                    // the same area and draws above it.
                    parent.addView(loadingTag, view.layoutParams)
                    // Status 111101 is shown immediately.
                    holder.setupAndShow(viewGenerator, loadingTag, 111101)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return holder
    }

    fun showLoadingWithoutStatus(view: View?): LoadingHolder {
        if (holder.isReady) {
            return holder
        }
        try {
            view?.let {
                it.parent?.let {
                    val parent = view.parent as ViewGroup
                    val loadingTag = FrameLayout(view.context)
                    parent.addView(loadingTag, view.layoutParams)
                    // Only sets up the holder; nothing is drawn until the caller calls show or
                    // showText.
                    holder.setup(viewGenerator, loadingTag)
                }
            }
            return holder
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return holder
    }

    fun wrapView(view: View?): LoadingHolder {
        if (holder.isReady) {
            return holder
        }
        view?.apply {
            try {
                val layout = FrameLayout(view.getContext())
                // The frame takes over the view's original params so it fills the same slot the
                // view had.
                var lp: ViewGroup.LayoutParams? = view.getLayoutParams()
                if (lp != null) {
                    layout.setLayoutParams(lp)
                }
                view.getParent()?.let {
                    val parent = view.parent as ViewGroup
                    val position = parent.indexOfChild(view)
                    if (position >= 0) {
                        // The view is detached here because a child can have only one parent
                        // before it is added to the frame.
                        parent.removeViewAt(position)
                        parent.addView(layout, position)
                    }
                }
                lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                // Inside the frame the view fills the whole area, and the loading view added later
                // stacks above it.
                layout.addView(view, lp)
                holder.setupAndShow(viewGenerator, layout, 111101)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return holder
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityOrFragmentDestroy() {
        LogUtils.m("DevTag", "===== 执行onActivityOrFragmentDestroy =====")

        // Removing the map entry means a later lookup for the same key builds a new wrapper.
        lifecycle?.let {
            it.removeObserver(this)
            LoadingManager.removeWrapper(it.toString())
        }
    }
}
