/*
 * Coordinates a host's feature modules. Each registered module is kept in an ordered list that
 * drives every fan-out, and in a registry that serves lookups by name. Lifecycle, scroll and state
 * callbacks are forwarded either by the Android lifecycle, when the target is a LifecycleOwner and
 * lifecycleBound is set, or by calls from the host. Events go to the single event listener and to
 * the matching or all modules. Modules should be registered before start or startWithData, and
 * onDestroy empties the manager completely.
 */
package com.quavolix.module

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class QuavoLixModuleManager(
    private val target: Any,
    private val lifecycleBound: Boolean = false,
) : QuavoLixModuleLifecycle, ModuleEventSender, LifecycleObserver {
    
    /**
     * Registration order is kept here, and every forEachModule pass visits modules in that order.
     */
    private val modules: MutableList<QuavoLixModule> = mutableListOf()
    /**
     * Untyped key-value store shared through putAttribute and getAttribute, and emptied in
     * onDestroy.
     */
    private val attributes = hashMapOf<String, Any?>()
    private var listener: QuavoLixModuleEventListener? = null
    val registry = ModuleRegistry()
    
    init {
        if (target is LifecycleOwner && lifecycleBound) {
            // Removing before adding keeps this observer registered at most once on the owner's
            // lifecycle.
            target.lifecycle.removeObserver(this)
            target.lifecycle.addObserver(this)
        }
    }
    
    /**
     * The loop walks the live list, so a module must not register or remove modules from inside a
     * callback dispatched here.
     */
    private fun forEachModule(list: List<QuavoLixModule>, action: (QuavoLixModule) -> Unit) {
        for (element in list) action(element)
    }
    
    private fun attachTarget(module: QuavoLixModule, target: Any?) = module.bindHost(target)
    
    fun <T> findModuleByTag(tag: String): T? {
        // T is erased at runtime, so this cast does not check the type; the caller must ask for
        // the type actually registered under tag.
        return registry.getModule(tag) as? T
    }
    
    fun <T> findModuleByClass(clazz: Class<T>): T? {
        // The lookup key is the simple class name, so SearchModule::class.java finds only a module
        // stored under "SearchModule". Classes in different packages with the same simple name
        // share one key.
        val tag = clazz.simpleName
        return registry.getModule(tag) as? T
    }
    
    fun setEventListener(listener: QuavoLixModuleEventListener): QuavoLixModuleManager {
        // Only one listener is held; a later call replaces the earlier one.
        this.listener = listener
        return this
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() = forEachModule(modules) { it.onStart() }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Modules get onDestroy while still registered. Only afterwards is the observer detached
        // and all lists, attributes and registry entries cleared.
        forEachModule(modules) { it.onDestroy() }
        if (target is LifecycleOwner && lifecycleBound) {
            target.lifecycle.removeObserver(this)
        }
        modules.clear()
        attributes.clear()
        registry.clearModules()
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() = forEachModule(modules) { it.onStop() }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() = forEachModule(modules) { it.onResume() }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() = forEachModule(modules) { it.onPause() }
    
    /**
     * True only when no module reports disabled, so an empty manager counts as enabled.
     */
    override fun isEnabled(): Boolean = !modules.any { !it.isEnabled() }
    
    fun startWithData(data: Any?): QuavoLixModuleManager {
        forEachModule(modules) { module ->
            module.reload(data)
            // Labeling happens after reload, so it sees the content view as reload left it.
            module.getContentView()?.let { markGroup(module, it) }
        }
        return this
    }
    
    /**
     * 根据[ModuleFlags.debugEnabled]和[ModuleFlags.logEnabled]给[module]的[view]盖上标签
     * 标签用的是[module]的名字
     * */
    private fun markGroup(module: QuavoLixModule, view: View) {
        // With debug on and logging off, a visible ViewGroup that has children is labeled, while a
        // GONE or childless one is not; a plain View is never labeled.
        if (!ModuleFlags.debugEnabled) return
        if (view !is ViewGroup) return
        if (view.visibility == View.GONE || view.childCount == 0) {
            if (ModuleFlags.logEnabled) {
                addLabel(module, view)
            }
        } else {
            addLabel(module, view)
        }
    }
    
    /**
     * Each call appends a new TextView as the last child, so running startWithData twice gives a
     * view two labels.
     */
    private fun addLabel(module: QuavoLixModule, view: ViewGroup) {
        val context = view.context
        val label = TextView(context).apply {
            setBackgroundColor(context.applicationContext.resources.getColor(android.R.color.holo_blue_light))
            setTextColor(context.applicationContext.resources.getColor(android.R.color.black))
            textSize = 10f
            text = module.javaClass.simpleName
            setPadding(3, 0, 3, 0)
        }
        // Layout params must match the container's type. A RelativeLayout pins the label top-left,
        // and any other ViewGroup gets LinearLayout params.
        val layoutParams = when (view) {
            is FrameLayout -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            is RelativeLayout -> {
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
            }
            else -> LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        view.addView(label, layoutParams)
    }
    
    fun setDataChange(data: Any?): QuavoLixModuleManager {
        // Only onHostAttached is called here; modules are neither reloaded nor labeled.
        forEachModule(modules) { it.onHostAttached(data) }
        return this
    }
    
    fun putAttribute(key: String, value: Any?) {
        attributes[key] = value
    }
    
    fun dispatchEvent(sender: ModuleEventSender, type: Int, data: Any?) {
        // Silently does nothing when no listener is set.
        listener?.onEvent(sender, type, data)
    }
    
    fun dispatchEventTo(
        sender: ModuleEventSender,
        to: QuavoLixModule,
        type: Int,
        data: Any?,
    ) {
        listener?.onEventTo(sender, to, type, data)
    }
    
    fun <T> sendEventTo(
        sender: ModuleEventSender,
        clazz: Class<T>,
        type: Int,
        data: Any?,
    ): Any? {
        val module = findModuleByClass(clazz)
        // The listener is told before the module handles the request. The result is null when no
        // QuavoLixModule is registered under the class's simple name.
        if (module is QuavoLixModule) {
            dispatchEventTo(sender, module, type, data)
            return module.handleRequest(type, data)
        }
        return null
    }
    
    /**
     * The manager itself is passed as the sender.
     */
    fun <T> sendEventByClass(clazz: Class<T>, type: Int, data: Any?): Any? {
        return sendEventTo(this, clazz, type, data)
    }
    
    fun <T> sendEventWithCallback(
        sender: ModuleEventSender,
        clazz: Class<T>,
        type: Int,
        data: Any?,
        callBack1: (Any?) -> Unit,
    ) {
        // When no QuavoLixModule is found, nothing is dispatched and callBack1 is never called;
        // when it runs depends on the module's handleRequestAsync.
        val module = findModuleByClass(clazz)
        if (module is QuavoLixModule) {
            dispatchEventTo(sender, module, type, data)
            module.handleRequestAsync(type, data, callBack1)
        }
    }
    
    fun <T> sendEventByClassWithCallback(
        clazz: Class<T>,
        type: Int,
        data: Any?,
        callBack1: (Any?) -> Unit,
    ) {
        sendEventWithCallback(this, clazz, type, data, callBack1)
    }
    
    fun dispatchModuleEvent(module: QuavoLixModule, event: QuavoLixModuleEvent<Any?>): Any? {
        // Returns null when no listener is set, the same as a listener that returns null.
        return listener?.onRequest(module, event)
    }
    
    fun sendGlobalEvent(sender: ModuleEventSender, type: Int, data: Any?) {
        // The listener hears the event first, then every module in registration order, including
        // the sender if it is a registered module.
        dispatchEvent(sender, type, data)
        forEachModule(modules) {
            it.onModuleEvent(sender, type, data)
        }
    }
    
    fun onRecyclerScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        forEachModule(modules) {
            // Scroll and offset callbacks reach only modules whose isBackHandled() returns true;
            // the same filter is used in every scroll forwarder below.
            if (it.isBackHandled()) {
                it.onRecyclerScrollStateChanged(recyclerView, newState)
            }
        }
    }
    
    fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        forEachModule(modules) {
            if (it.isBackHandled()) {
                it.onScrollStateChanged(view, scrollState)
            }
        }
    }
    
    fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        forEachModule(modules) {
            if (it.isBackHandled()) {
                it.onRecyclerScrolled(recyclerView, dx, dy)
            }
        }
    }
    
    fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int,
    ) {
        forEachModule(modules) {
            if (it.isBackHandled()) {
                it.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
            }
        }
    }
    
    fun onScrollChange(scrollView: View, dy: Int, moveRatio: Float) {
        forEachModule(modules) {
            if (it.isBackHandled()) {
                it.onScrollProgress(scrollView, dy, moveRatio)
            }
        }
    }
    
    fun <T> getAttribute(key: String): T? {
        // Unchecked cast: a stored value of another type fails only where the caller uses it, and
        // a missing key gives null.
        return attributes[key] as T?
    }
    
    fun registerModule(module: QuavoLixModule): QuavoLixModuleManager {
        // The manager is set before the host is bound, so a module can already reach it from
        // bindHost. A module added after start is not reloaded until start runs again.
        module.setManager(this)
        modules.add(module)
        registry.addModule(module)
        attachTarget(module, target)
        return this
    }
    
    fun attachModuleToView(containView: View, module: QuavoLixModule): QuavoLixModuleManager {
        // The auxiliary view is set before registration, so it is available when bindHost runs.
        module.setAuxView(containView)
        registerModule(module)
        return this
    }
    
    fun attachModule(
        rootView: View,
        containView: View,
        module: QuavoLixModule,
    ): QuavoLixModuleManager {
        // Setting the content view first lets a later startWithData find it and label it.
        module.setContentView(rootView)
        attachModuleToView(containView, module)
        return this
    }
    
    fun start(): QuavoLixModuleManager = startWithData(null)
    
    fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        forEachModule(modules) {
            if (it.isBackHandled()) {
                it.onOffsetChanged(appBarLayout, verticalOffset)
            }
        }
    }
    
    fun removeModule(module: QuavoLixModule) {
        // The module is dropped without onDestroy being called, and the registry entry is removed
        // by getModuleName, not by simple class name.
        registry.removeModule(module.getModuleName())
        modules.remove(module)
    }
    
    override fun onFinish() = forEachModule(modules) { it.onFinish() }
    
    override fun onFragmentVisibleChanged(visible: Boolean) {
        forEachModule(modules) { it.onFragmentVisibleChanged(visible) }
    }
    
    override fun onCreateView(view: View) {
        // The interface's default runs first, then each module in order.
        super.onCreateView(view)
        forEachModule(modules) { it.onCreateView(view) }
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        forEachModule(modules) { it.onRestoreInstanceState(savedInstanceState) }
    }
    
    override fun onSaveInstanceState(outState: Bundle?) {
        forEachModule(modules) { it.onSaveInstanceState(outState) }
    }
}
