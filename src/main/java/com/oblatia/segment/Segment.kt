/*
 * Implements a view-owning unit that a Host attaches into a ViewGroup, with its own lifecycle
 * registry, ViewModelStore and tracking of whether it is visible to the user. attach() resolves
 * and adds the content view, then runs the hooks; the perform* methods move the lifecycle one step
 * at a time and first call the neighbouring step, so a single call can walk through several
 * states. In lazy mode, LazyInitHandler stores the attach arguments and the latest hidden,
 * selected and host-visible calls as closures. It replays them when lazyInit runs, which a
 * configured scene can trigger. Visibility is recomputed from attachment, hidden, selected,
 * resumed state and host visibility, and changes go to onVisibleToUserChanged and registered
 * listeners.
 */
package com.oblatia.segment

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.ViewModelStore
import android.arch.lifecycle.ViewModelStoreOwner
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.segment.ISegment
import com.oblatia.framework.segment.SegmentDispatcher
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.utils.CallbackRegistry
import com.oblatia.utils.MainIdleQueue
import com.oblatia.utils.Observable
import com.oblatia.utils.ViewFinder
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import com.oblatia.yunqi.base.utils.isVisible
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * Subclasses supply content through layoutView or layoutId and override the on* hooks; most hooks
 * run through callSafe, so they fire only while attached and their exceptions are logged.
 */
open class Segment : ISegment, DefaultLifecycleObserver, ViewModelStoreOwner {

    /**
     * Set by a full attach and cleared by detach.
     */
    private var view: View? = null
    private var host: Host? = null
    private var segmentManager: SegmentManager? = null
    /**
     * Becomes true only on the non-deferred attach path; because callSafe checks it, every hook
     * wrapped in callSafe is skipped while it is false.
     */
    private var attached = false
    /**
     * Starts from the content view's visibility at attach and is re-read from the view on every
     * checkVisibleToUser.
     */
    private var hidden = false
    /**
     * Last result of computeVisible; listeners are notified only when it changes.
     */
    private var visible = false
    private var viewFinder: ViewFinder? = null
    private var viewModelStore: ViewModelStore? = null
    /**
     * Holds the target state only while onCreate, onStart or onResume runs, so getCurrentState
     * inside those hooks already reports the new state before the registry is marked.
     */
    private var lifecycleState: Lifecycle.State? = null
    /**
     * Read by LazyInitHandler.init on the first attach only; later changes have no effect.
     */
    open val isLazy: Boolean = false
    /**
     * Scenes that may trigger lazyInit automatically; null or empty leaves only an explicit
     * lazyInit call.
     */
    protected open val lazyInitScenes: Set<LazyInitScene>? = null
    protected open val layoutView: View? = null
    /**
     * Used only when no view is passed and layoutView is null; then it must be above 0 and a group
     * must be given, or attach throws.
     */
    protected open val layoutId: Int = 0

    protected open fun logTag(): String = tag

    /**
     * For example, a class named Foo whose hash is 255 gets the tag "Foo[0xff]".
     */
    private val tag: String = "${javaClass.simpleName}[0x${hashCode().toString(16)}]"
    /**
     * A Host built around this segment on first use, separate from the host passed to attach;
     * runAsync, runOnUi, runOnVisible, getScope and getResources all go through it.
     */
    private val hostLazy = lazy { Host(this) }
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var selected = true
    /**
     * Blocks queued by runOnAttach before attach; they run once after onViewAttached and are
     * cleared on detach.
     */
    private val attachCache by lazy { CallbackRegistry() }
    private val visibleObservable by lazy { Observable<SegmentVisibleListener>() }
    val extras by lazy { Extras() }
    private val lazyInitHandler = LazyInitHandler()
    /**
     * Registered with the host on both attach paths and removed in detach; while lazy init is
     * pending, host visibility is recorded instead of applied.
     */
    private val hostVisibleListener by lazy {
        object : Host.VisibleListener {
            override fun onVisibleChanged(host: Host, visible: Boolean, scene: Int) {
                if (lazyInitHandler.deferHostVisible(visible)) {
                    performHostVisible(visible)
                }
            }
        }
    }

    /**
     * Keeps its own state, hidden and selected copies so the VISIBLE scene can be judged before
     * the segment has been really attached.
     */
    private inner class LazyInitHandler {
        /**
         * Null means init has not run yet, which makes init run only once.
         */
        private var lazyEnabled: Boolean? = null
        private var initialized = false
        private val scenes = mutableSetOf<LazyInitScene>()
        private var attachAction: (() -> Unit)? = null
        private var hiddenAction: (() -> Unit)? = null
        private var selectAction: (() -> Unit)? = null
        private var hostVisibleAction: (() -> Unit)? = null
        /**
         * The last lifecycle step requested, recorded even when that step is deferred.
         */
        private var state = Lifecycle.State.INITIALIZED
        private var hidden = false
        private var selected = true

        /**
         * Only the first call does anything: a non-lazy segment is marked initialized at once, and
         * a lazy one with MAIN_IDLE schedules a check for when the main thread goes idle.
         */
        fun init(isLazy: Boolean, sceneSet: Set<LazyInitScene>?) {
            if (lazyEnabled == null) {
                lazyEnabled = isLazy
                if (!sceneSet.isNullOrEmpty()) {
                    scenes.addAll(sceneSet)
                }
                // A disabled segment starts as unselected, so it cannot meet the VISIBLE condition
                // until setSelected(true) arrives.
                selected = isEnabled()
                if (!isLazy) {
                    initialized = true
                } else if (scenes.contains(LazyInitScene.MAIN_IDLE)) {
                    MainIdleQueue.addIdleHandler2 { lazyInitOnIdle(this@Segment) }
                }
            }
        }

        /**
         * Does nothing if another scene has already run the initialization; it returns false in
         * every case.
         */
        private fun lazyInitOnIdle(segment: Segment): Boolean {
            if (!initialized) {
                segment.log("main thread idle")
                segment.lazyInit()
            }
            return false
        }

        /**
         * Returns true once initialized so attach proceeds. Otherwise it stores a closure with
         * these arguments, replacing any earlier one, so only the latest attach is replayed.
         */
        fun attachOrDefer(
            segmentManager: SegmentManager,
            host: Host,
            group: ViewGroup?,
            view: View?
        ): Boolean {
            if (initialized) {
                return true
            }
            // Replay order: the real attach, which now passes because initialized is already true,
            // then host-visible, hidden and select, each once, then the lifecycle is brought up to
            // the host's current state.
            attachAction = {
                log("lazyInit")
                this@Segment.attach(segmentManager, host, group, view)
                hostVisibleAction?.invoke()
                hostVisibleAction = null
                hiddenAction?.invoke()
                hiddenAction = null
                selectAction?.invoke()
                selectAction = null
                when (host.lifecycle.currentState) {
                    Lifecycle.State.RESUMED -> this@Segment.performResume()
                    Lifecycle.State.STARTED -> this@Segment.performStart()
                    Lifecycle.State.CREATED -> this@Segment.performCreate()
                    else -> lifecycleRegistry.markState(host.lifecycle.currentState)
                }
            }
            return false
        }

        /**
         * Upward steps record the state and may trigger their scene. Downward steps only record
         * and return initialized, so pause, stop or destroy before lazy init are not replayed.
         */
        fun deferCreate(): Boolean {
            state = Lifecycle.State.CREATED
            return tryLazyInit(LazyInitScene.CREATE)
        }

        fun deferResume(): Boolean {
            state = Lifecycle.State.RESUMED
            return tryLazyInit(LazyInitScene.RESUME)
        }

        fun deferPause(): Boolean {
            state = Lifecycle.State.STARTED
            return initialized
        }

        fun deferDestroy(): Boolean {
            state = Lifecycle.State.DESTROYED
            return initialized
        }

        fun deferStart(): Boolean {
            state = Lifecycle.State.STARTED
            return tryLazyInit(LazyInitScene.START)
        }

        fun deferStop(): Boolean {
            state = Lifecycle.State.CREATED
            return initialized
        }

        /**
         * Keeps only the latest value; showing, but not hiding, may trigger the SHOW scene.
         */
        fun deferHidden(isHidden: Boolean): Boolean {
            if (initialized) {
                return true
            }
            hidden = isHidden
            hiddenAction = {
                this@Segment.setHidden(isHidden)
            }
            if (!isHidden) {
                tryLazyInit(LazyInitScene.SHOW)
            }
            return false
        }

        /**
         * Same pattern as deferHidden; only selecting may trigger the SELECT scene.
         */
        fun deferSelect(isSelected: Boolean): Boolean {
            if (initialized) {
                return true
            }
            selected = isSelected
            selectAction = {
                this@Segment.setSelected(isSelected)
            }
            if (isSelected) {
                tryLazyInit(LazyInitScene.SELECT)
            }
            return false
        }

        fun deferHostVisible(visible: Boolean): Boolean {
            if (initialized) {
                return true
            }
            hostVisibleAction = {
                this@Segment.performHostVisible(visible)
            }
            if (visible) {
                tryLazyInit(LazyInitScene.HOST_VISIBLE)
            }
            return false
        }

        /**
         * Returns false even when lazyInit ran inside this call, so the triggering step is not
         * repeated directly: the replayed closure has already applied the lifecycle and the
         * recorded calls.
         */
        private fun tryLazyInit(scene: LazyInitScene): Boolean {
            if (initialized) {
                return true
            }
            if (scenes.contains(scene)) {
                log("lazy init with $scene")
                lazyInit()
            }
            tryLazyInitOnVisible()
            return false
        }

        private fun tryLazyInitOnVisible() {
            if (!initialized && scenes.contains(LazyInitScene.VISIBLE)) {
                // All four must hold. For example, with hidden false and selected true but state
                // CREATED, nothing happens until a deferResume records RESUMED.
                if (host?.isResumedVisible() == true && state == Lifecycle.State.RESUMED && !hidden && selected) {
                    log("lazy init with VISIBLE")
                    lazyInit()
                }
            }
        }

        fun runLazyInit() {
            if (!initialized) {
                // Set before invoking the closure so that attach and the perform* calls inside it
                // pass their defer checks instead of deferring again.
                initialized = true
                if (attachAction == null) {
                    AppLogger.warn(logTag(), "not call attach before")
                }
                attachAction?.invoke()
                attachAction = null
            }
        }

        /**
         * Drops the pending closures so a later lazyInit replays nothing; initialized is left as
         * it is.
         */
        fun reset() {
            attachAction = null
            hostVisibleAction = null
            hiddenAction = null
            selectAction = null
        }
    }

    @MainThread
    fun lazyInit() {
        // Off the main thread the call is ignored, not queued.
        if (isOnMainThread()) {
            lazyInitHandler.runLazyInit()
        }
    }

    fun attach(
        segmentManager: SegmentManager,
        host: Host,
        group: ViewGroup?,
        view: View?
    ) {
        lazyInitHandler.init(isLazy, lazyInitScenes)
        // Deferred path: it stores the manager and host so getHost, isHostVisible and the VISIBLE
        // check work. onAttachHost is called directly because callSafe would skip it while
        // unattached, and the host listener is registered so host visibility reaches the handler.
        if (!lazyInitHandler.attachOrDefer(segmentManager, host, group, view)) {
            log("attach delay, wait for calling lazyInit")
            this.segmentManager = segmentManager
            this.host = host
            selected = isEnabled()
            onAttachHost(host)
            host.addVisibleListener(hostVisibleListener, false)
            return
        }
        // A second attach while already attached does nothing.
        if (!attached) {
            log("attach")
            attached = true
            this.segmentManager = segmentManager
            this.host = host
            // A lazy segment already received onAttachHost on the deferred path, so it is not
            // called twice.
            if (!isLazy) {
                callSafe {
                    onAttachHost(host)
                }
            }
            // Precedence: the passed view, then layoutView, then layoutId inflated against group
            // without adding it, which happens below.
            val contentView = view
                ?: layoutView
                ?: if (layoutId <= 0 || group == null) {
                    throw RuntimeException("$this has not implementation layoutView or layoutId")
                } else run {
                    ViewFactory.from(group.context)
                        .layoutInflater
                        .inflate(layoutId, group, false)
                }
            this.view = contentView
            group?.run {
                // A view that already has a parent is used where it is and not added again.
                if (contentView.parent == null) {
                    addView(contentView)
                }
            }
            attachDebugLabel(this, group, contentView)
            hidden = !contentView.isVisible()
            selected = isEnabled()
            viewFinder = ViewFinder(contentView)
            callSafe {
                onViewAttached(host, contentView)
            }
            // After onViewAttached, the queued runOnAttach blocks run, then the dispatcher is
            // told, then onSelectedChanged(true) fires if selected.
            attachCache.runAll()
            SegmentDispatcher.instance.onAttach(this)
            if (selected) {
                callSafe {
                    onSelectedChanged(true)
                }
            }
            host.addVisibleListener(hostVisibleListener, false)
        }
    }

    protected open fun onAttachHost(host: Host) {}

    protected open fun onDetach() {}

    protected open fun onViewAttached(host: Host, view: View) {}

    protected open fun onSelectedChanged(isSelected: Boolean) {}

    protected open fun onHiddenChanged(isHidden: Boolean) {}

    protected open fun onVisibleChanged(visible: Boolean) {}

    protected open fun onDetachLazy() {}

    protected open fun onVisibleToUserChanged(visible: Boolean, scene: Int) {}

    /**
     * Runs its cleanup even when not attached. A lazy segment that never initialized gets
     * onDetachLazy, called directly, instead of onDetach. Lifecycle state and the ViewModelStore
     * are left untouched, and clearing extras notifies no listener.
     */
    fun detach() {
        lazyInitHandler.reset()
        if (attached) {
            log("detach")
            SegmentDispatcher.instance.onDetach(this)
            callSafe {
                onDetach()
            }
            attached = false
        } else if (isLazy) {
            log("detach lazy")
            onDetachLazy()
        }
        attachCache.clear()
        extras.clear()
        host?.removeVisibleListener(hostVisibleListener)
        segmentManager = null
        host = null
        view = null
        viewFinder = null
    }

    /**
     * Runs the block only while attached and logs and swallows any Throwable, so one failing hook
     * does not stop the steps after it.
     */
    open fun callSafe(runnable: () -> Unit) {
        if (attached) {
            try {
                runnable()
            } catch (e: Throwable) {
                AppLogger.error(logTag(), "callSafe", e)
            }
        }
    }

    protected fun <V : View> findView(id: Int): V? = viewFinder?.findView(id)

    override fun getActivity() = host?.getActivity()

    override fun getView() = view

    /**
     * The store is created on first access while attached and kept across detach, so a re-attached
     * segment gets the same store.
     */
    override fun getViewModelStore(): ViewModelStore {
        if (!attached) {
            throw IllegalStateException("Can't access ViewModels from detached segment")
        }
        if (viewModelStore == null) {
            viewModelStore = ViewModelStore()
        }
        return viewModelStore!!
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun getCurrentState(): Lifecycle.State = lifecycleState ?: lifecycleRegistry.currentState

    /**
     * Runs only from INITIALIZED or DESTROYED, so repeated calls do nothing. The hook runs first,
     * then the registry is marked, then the dispatcher is told.
     */
    fun performCreate() {
        if (lazyInitHandler.deferCreate()) {
            val state = getCurrentState()
            if (state == Lifecycle.State.INITIALIZED || state == Lifecycle.State.DESTROYED) {
                log("performCreate")
                val newState = Lifecycle.State.CREATED
                lifecycleState = newState
                callSafe {
                    onCreate()
                }
                lifecycleState = null
                lifecycleRegistry.markState(newState)
                SegmentDispatcher.instance.onCreate(this)
            }
        }
    }

    /**
     * Calls performStart, which calls performCreate. From INITIALIZED one call therefore runs
     * create, start and resume in order, and then visibility is rechecked.
     */
    fun performResume() {
        if (lazyInitHandler.deferResume()) {
            performStart()
            if (getCurrentState() == Lifecycle.State.STARTED) {
                log("performResume")
                val newState = Lifecycle.State.RESUMED
                lifecycleState = newState
                callSafe {
                    onResume()
                }
                lifecycleState = null
                lifecycleRegistry.markState(newState)
                SegmentDispatcher.instance.onResume(this)
                checkVisibleToUser(1)
            }
        }
    }

    /**
     * Downward steps mark the registry before the dispatcher and the hook, the reverse of the
     * upward steps, and do not use lifecycleState.
     */
    fun performPause() {
        if (lazyInitHandler.deferPause()) {
            if (getCurrentState() == Lifecycle.State.RESUMED) {
                log("performPause")
                lifecycleRegistry.markState(Lifecycle.State.STARTED)
                SegmentDispatcher.instance.onPause(this)
                callSafe {
                    onPause()
                }
                checkVisibleToUser(1)
            }
        }
    }

    /**
     * Calls performStop, which calls performPause, so from RESUMED one call runs pause, stop and
     * destroy in order.
     */
    fun performDestroy() {
        if (lazyInitHandler.deferDestroy()) {
            performStop()
            if (getCurrentState() == Lifecycle.State.CREATED) {
                log("performDestroy")
                lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
                SegmentDispatcher.instance.onDestroy(this)
                callSafe {
                    onDestroy()
                }
            }
        }
    }

    fun performStart() {
        if (lazyInitHandler.deferStart()) {
            performCreate()
            if (getCurrentState() == Lifecycle.State.CREATED) {
                log("performStart")
                val newState = Lifecycle.State.STARTED
                lifecycleState = newState
                callSafe {
                    onStart()
                }
                lifecycleState = null
                lifecycleRegistry.markState(newState)
                SegmentDispatcher.instance.onStart(this)
            }
        }
    }

    fun performStop() {
        if (lazyInitHandler.deferStop()) {
            performPause()
            if (getCurrentState() == Lifecycle.State.STARTED) {
                log("performStop")
                lifecycleRegistry.markState(Lifecycle.State.CREATED)
                SegmentDispatcher.instance.onStop(this)
                callSafe {
                    onStop()
                }
            }
        }
    }

    /**
     * Does nothing unless overridden, so the log calls in this class produce no output by default.
     */
    open fun log(msg: String) {
    }

    /**
     * The runnable is dropped if the segment is not attached when it finally runs.
     */
    fun runAsync(runnable: Runnable) {
        hostLazy.value.runAsync {
            runAsyncSafely(runnable)
        }
    }

    fun runOnUi(runnable: Runnable) {
        hostLazy.value.runOnUi {
            runOnUiSafely(runnable)
        }
    }

    @JvmOverloads
    fun runOnAttach(tag: String? = null, block: () -> Unit) {
        // Runs now when attached; otherwise it is queued under the tag until the next full attach.
        if (attached) {
            callSafe {
                block()
            }
            return
        }
        attachCache.add(tag) {
            callSafe {
                block()
            }
        }
    }

    @JvmOverloads
    fun runOnVisible(tag: String? = null, block: () -> Unit) {
        // Goes through the segment's own host, not the one given to attach.
        hostLazy.value.runOnVisible(tag) {
            callSafe {
                block()
            }
        }
    }

    private fun runAsyncSafely(runnable: Runnable) {
        callSafe {
            runnable.run()
        }
    }

    private fun runOnUiSafely(runnable: Runnable) {
        callSafe {
            runnable.run()
        }
    }

    override fun getHost(): Host? = host

    fun getSelfHost(): Host = hostLazy.value

    fun getScope(): CoroutineScope = hostLazy.value.scope

    fun getResources(): Resources? = hostLazy.value.getResources2()

    override fun isAttached() = attached

    /**
     * False when there is no host.
     */
    fun isHostVisible(): Boolean = host?.isResumedVisible() == true

    fun getSegmentManager() = segmentManager

    fun setSelected(isSelected: Boolean) {
        // While lazy init is pending, the value is only recorded and replayed later.
        if (!lazyInitHandler.deferSelect(isSelected)) {
            return
        }
        // The hook and the visibility recheck fire only on a real change.
        if (selected != isSelected) {
            log("select: $isSelected")
            selected = isSelected
            callSafe {
                onSelectedChanged(isSelected)
            }
            checkVisibleToUser(2)
        }
    }

    override fun isSelected(): Boolean {
        return selected
    }

    fun setHidden(isHidden: Boolean) {
        if (!lazyInitHandler.deferHidden(isHidden)) {
            return
        }
        // checkVisibleToUser re-reads hidden from the view, so the value set here holds only while
        // it matches the view's visibility.
        if (hidden != isHidden) {
            log("hidden: $isHidden")
            hidden = isHidden
            callSafe {
                onHiddenChanged(isHidden)
            }
            checkVisibleToUser(3)
        }
    }

    override fun isHidden(): Boolean = hidden

    override fun isVisibleToUser(): Boolean = visible

    /**
     * Read only when attach sets selected; changing it later does not change selected.
     */
    open fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    open fun isEnabled(): Boolean = enabled

    private var enabled = true

    /**
     * The scene value goes unchanged to the hook and to listeners: 1 for lifecycle steps, 2 for
     * selection, 3 for hidden and 10 for host visibility.
     */
    private fun checkVisibleToUser(scene: Int, forceNotify: Boolean = false) {
        // With no view the segment counts as hidden.
        hidden = view?.isVisible() != true
        val lastVisible = visible
        val newVisible = computeVisible()
        if (newVisible != lastVisible || forceNotify) {
            log("checkVisibleToUser: visible=$newVisible, scene=$scene")
            visible = newVisible
            callSafe {
                onVisibleToUserChanged(newVisible, scene)
            }
            visibleObservable.forEachObserver { listener ->
                callSafe {
                    listener.onVisibilityChanged(this@Segment, newVisible, scene)
                }
            }
        }
    }

    private fun computeVisible(): Boolean {
        // For example, attached, shown, selected and RESUMED but with the host not resumed-visible
        // gives false.
        return attached && !hidden && selected && getCurrentState() == Lifecycle.State.RESUMED && host?.isResumedVisible() == true
    }

    private fun performHostVisible(visible: Boolean) {
        log("performHostVisible: $visible")
        // Unlike most hooks, this one is not wrapped in callSafe, so it runs even when not
        // attached and its exceptions propagate.
        onVisibleChanged(visible)
        checkVisibleToUser(10)
    }

    fun addVisibleListener(listener: SegmentVisibleListener) {
        // Listeners are stored without a tag.
        visibleObservable.addObserver(null, listener)
    }

    fun removeVisibleListener(listener: SegmentVisibleListener) {
        visibleObservable.removeObserver(null, listener)
    }

    fun callWithView(block: View.() -> Unit) {
        // Reading into a local keeps the view fixed for this call; the block is skipped when there
        // is no view or the segment is not attached.
        val localView = view
        localView?.run {
            callSafe {
                block()
            }
        }
    }

    fun callWithActivity(block: FragmentActivity.() -> Unit) {
        val localActivity = getActivity()
        localActivity?.run {
            callSafe {
                block()
            }
        }
    }

    fun callWithHost(block: Host.() -> Unit) {
        val localHost = host
        localHost?.run {
            callSafe {
                block()
            }
        }
    }

    open fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val here = findSegmentManager()
        // Returns false when no segment manager is found.
        return here?.dispatchActivityResult(requestCode, resultCode, data)
            ?: false
    }

    open fun dispatchBackPressed(): Boolean {
        val here = findSegmentManager()
        return here?.dispatchBackPressed()
            ?: false
    }

    open fun dispatchConfigurationChanged(newConfig: Configuration) {
        val here = findSegmentManager()
        return here?.dispatchConfigurationChanged(newConfig)
            ?: Unit
    }

    fun getApplicationContext(): Context {
        // Falls back to the process-wide context from AppContextHolder when there is no activity.
        return getActivity()?.run {
            applicationContext
        } ?: AppContextHolder.getContext()
    }

    fun requireContext(): Context {
        // Returns the activity when one exists, otherwise the application context.
        return (getActivity() ?: getApplicationContext())
    }

    interface ExtrasChangedListener {
        /**
         * Both callbacks default to no-ops, so a listener overrides only what it needs.
         */
        fun onSet(key: Any, value: Any) {}

        fun onRemoved(key: Any) {}
    }

    inner class Extras {
        /**
         * Concurrent map so values can be read and written from several threads; listeners are
         * called synchronously on the calling thread.
         */
        private val values = ConcurrentHashMap<Any, Any>()
        private val listenersLazy by lazy { Observable<ExtrasChangedListener>() }

        fun get(key: Any) = values[key]

        /**
         * Null both when the key is missing and when the value is not an Int.
         */
        fun getInt(key: Any): Int? = values[key] as? Int

        fun putInt(key: Any, value: Int) = put(key, value)

        fun put(key: Any, value: Any) {
            values[key] = value
            listenersLazy.forEachObserver { listener ->
                listener.onSet(key, value)
            }
        }

        fun addListener(listener: ExtrasChangedListener) {
            listenersLazy.addObserver(null, listener)
        }

        fun removeListener(listener: ExtrasChangedListener) {
            listenersLazy.removeObserver(null, listener)
        }

        fun remove(key: Any) {
            // Listeners are told even when the key was not present.
            values.remove(key)
            listenersLazy.forEachObserver { listener ->
                listener.onRemoved(key)
            }
        }

        fun clear() {
            // Does not notify listeners, unlike put and remove.
            values.clear()
        }
    }

}
