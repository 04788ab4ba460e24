/*
 * Base class for a pluggable screen module. It holds a host (an Activity, Fragment or View), a
 * content view, an auxiliary view and the manager that routes its messages. sendEvent broadcasts
 * to other modules, request and requestAsync target the module found for a class, and
 * dispatchEvent forwards a typed event. Each of these does nothing and yields null when no manager
 * is set. Subclasses override the empty hooks for lifecycle, scrolling, data loading and requests.
 * setManager, setContentView and bindHost must run first for these paths to take effect.
 */
package com.quavolix.module

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView

abstract class QuavoLixModule : QuavoLixModuleLifecycle, ModuleEventSender {
    private var manager: QuavoLixModuleManager? = null
    private var contentView: View? = null
    private var auxView: View? = null
    private var host: Any? = null

    /**
     * Defaults to the runtime subclass's simple name, which ModuleRegistry uses as its key. Two
     * instances of one class therefore share a key unless this is overridden.
     */
    open fun getModuleName(): String = this.javaClass.simpleName

    fun getHost(): Any? = host

    /**
     * Re-runs the setup hooks in a fixed order on the current content view: prepare, then
     * onViewReady, then onDataLoaded with the new data.
     */
    open fun reload(data: Any?) {
        prepare()
        onViewReady(contentView)
        onDataLoaded(data)
    }

    fun <T> getService(clazz: Class<T>): T? {
        return manager?.findModuleByClass(clazz)
    }

    /**
     * Resolves the Activity from whichever host type was set. A View whose context is not itself
     * an Activity yields null, and so does a Fragment that is not attached.
     */
    fun getActivity(): Activity? {
        return when (host) {
            is Activity -> host as Activity
            is Fragment -> (host as Fragment).activity
            is View -> {
                val context = (host as View).context
                if (context is Activity) context else null
            }
            else -> null
        }
    }

    fun finishHostActivity() {
        getActivity()?.finish()
    }

    open fun putParam(key: String, value: Any?) {
        manager?.putAttribute(key, value)
    }

    open fun prepare() {}

    open fun onViewReady(contentView: View?) {}

    open fun onDataLoaded(data: Any?) {}

    open fun onHostAttached(host: Any?) {}

    open fun onModuleEvent(sender: ModuleEventSender, type: Int, data: Any?) {}

    open fun handleRequest(type: Int, data: Any?): Any? = null

    open fun handleRequestAsync(type: Int, data: Any?, callBack: (Any?) -> Unit) {}

    fun sendEvent(type: Int, data: Any?) {
        manager?.sendGlobalEvent(this, type, data)
    }

    fun <T> requestAsync(clazz: Class<T>, type: Int, data: Any?, callBack1: (Any?) -> Unit) {
        manager?.sendEventWithCallback(this, clazz, type, data, callBack1)
    }

    fun <T> request(clazz: Class<T>, type: Int, data: Any?): Any? {
        return manager?.sendEventTo(this, clazz, type, data)
    }

    open fun dispatchEvent(event: QuavoLixModuleEvent<Any?>): Any? {
        return manager?.dispatchModuleEvent(this, event)
    }

    open fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}

    open fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

    open fun onScrollProgress(scrollView: View, state: Int, progress: Float) {}

    open fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {}

    open fun onRecyclerScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    open fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    open fun isBackHandled(): Boolean = false

    @LayoutRes
    open fun getLayoutRes(): Int = NO_LAYOUT

    fun getContentView(): View? = contentView

    fun getAuxView(): View? = auxView

    fun getManager(): QuavoLixModuleManager? = manager

    companion object {
        const val NO_LAYOUT = 0
    }

    fun bindHost(host: Any?) {
        this.host = host
        // Inflation happens only when a layout is declared and a content view already exists. The
        // inflated layout is appended only if the content view is a ViewGroup; otherwise nothing
        // is inflated.
        if (getLayoutRes() != NO_LAYOUT && contentView != null) {
            val root = contentView
            if (root is ViewGroup) {
                // A null parent means the root layout params from the layout file are not applied.
                // The host just set must resolve to an Activity, because it supplies the
                // inflater's context.
                val child = LayoutInflater.from(getActivity()).inflate(getLayoutRes(), null)
                root.addView(child)
            }
        }
    }

    // --- Setters ---
    fun setContentView(contentView: View?) {
        this.contentView = contentView
    }

    fun setAuxView(auxView: View?) {
        this.auxView = auxView
    }

    fun setManager(manager: QuavoLixModuleManager?) {
        this.manager = manager
    }

    /**
     * Unlike bindHost, this only stores the host and never inflates a layout.
     */
    fun setHost(host: Any?) {
        this.host = host
    }

    // --- QuavoLixModuleLifecycle implementations ---
    override fun isEnabled(): Boolean = true
    override fun onFinish() {}
    override fun onFragmentVisibleChanged(visibility: Boolean) {}
    override fun onSaveInstanceState(outState: Bundle?) {}
}
