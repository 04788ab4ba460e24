/*
 * Wraps an activity, a fragment, a FragmentStateHelper or a Segment behind one IHost, so callers
 * get lifecycle, views, resources, segment managers, coroutine scopes and visibility in one
 * uniform way. The constructor picks one AbsHost subclass, and each query on Host delegates to it.
 * Visibility flows from the wrapped object's own callbacks (lifecycle pause and resume, the
 * helper's listener or the segment's listener) into VisibleHandler, which drops repeated values
 * and passes changes on to VisibleListeners. A built-in listener drains the runOnVisible queue on
 * every change. Registration with the wrapped object happens once, during construction.
 */
package com.oblatia.segment

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.content.res.Resources
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import com.oblatia.framework.segment.IHost
import com.oblatia.utils.AppDispatchers
import com.oblatia.utils.CallbackRegistry
import com.oblatia.utils.globalScope
import com.oblatia.utils.lifecycleScope
import com.oblatia.utils.Observable
import com.oblatia.yunqi.base.BaseYunqiFragment
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import com.oblatia.yunqi.base.utils.FragmentStateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 宿主
 * host is Segment, Fragment or Activity etc.
 * 对 宿主的封装
 */
open class Host : IHost {
    /**
     * Scene codes sent with each visibility change; the gap before PARENT_VISIBLE_CHANGE means a
     * scene is not an index, and a helper scene 4 arrives here as 10.
     */
    companion object {
        const val INIT = 0 //init
        const val RESUME_CHANGE = 1 //resume state changed
        const val SELECT_CHANGE = 2 // selected state changed
        const val HIDDEN_CHANGE = 3// hidden state changed
        const val PARENT_VISIBLE_CHANGE = 10// parent visible changed

        /**
         * Turns a scene code into a readable name; any other value, such as the -1 produced for
         * unmapped helper scenes, gives "unknown".
         */
        fun changeName(change: Int): String {
            return when (change) {
                INIT -> "init"
                RESUME_CHANGE -> "resumeChange"
                SELECT_CHANGE -> "selectChange"
                HIDDEN_CHANGE -> "hiddenChange"
                PARENT_VISIBLE_CHANGE -> "parentVisibleChange"
                else -> "unknown"
            }
        }
    }

    /**
     * Set once in the private constructor and read by every delegating method; lazy properties
     * such as owner read it on first access, so they must not be touched before it is assigned.
     */
    private lateinit var absHost: AbsHost<out LifecycleOwner>

    /**
     * from activity
     */
    constructor(activity: FragmentActivity?) : this(activity, null, null, null)

    /**
     * from fragment
     */
    constructor(fragment: Fragment?) : this(null, fragment, null, null)

    /**
     * from stateHelper
     * @param stateHelper FragmentStateHelper<*>?
     */
    constructor(stateHelper: FragmentStateHelper<*>?) : this(null, null, stateHelper, null)

    /**
     * from segment
     */
    constructor(segment: Segment?) : this(null, null, null, segment)

    /**
     * Picks the wrapper by precedence: segment, then state helper, then fragment, then activity,
     * and EmptyHost when all are null. A BaseYunqiFragment is wrapped through its stateHelper, so
     * Host(fragment) and Host(fragment.stateHelper) wrap the same object and compare equal.
     */
    private constructor(activity: FragmentActivity?, fragment: Fragment?, fragmentStateHelper: FragmentStateHelper<*>?, segment: Segment?) {
        absHost = when {
            segment != null -> SegmentHost(segment)
            fragmentStateHelper != null -> StateHelperHost(fragmentStateHelper)
            fragment != null -> {
                if (fragment is BaseYunqiFragment) { // reuse the fragment's own stateHelper
                    StateHelperHost(fragment.stateHelper)
                } else {
                    FragmentHost(fragment)
                }
            }
            activity != null -> ActivityHost(activity)
            else -> EmptyHost()
        }
        // Adding the queue-draining listener here creates VisibleHandler, which reads
        // isResumedVisible from absHost and hooks the wrapped object's visibility events, so
        // absHost has to be assigned before this line.
        addVisibleListener(visibleListener, false)
    }

    /**
     * Returns the lazily cached owner; for a StateHelperHost that is the helper's fragment,
     * otherwise it is the wrapped object itself.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return owner
    }

    override fun getLifecycle(): Lifecycle {
        return getLifecycleOwner().lifecycle
    }

    // dispatches visible changes to the VisibleListeners
    private val visibleHandler: VisibleHandler by lazy {
        VisibleHandler()
    }

    // blocks waiting until the host is resumed and visible
    private val visibleRunnableCache: CallbackRegistry by lazy {
        CallbackRegistry()
    }

    // LifecycleOwner of the wrapped host
    internal val owner: LifecycleOwner by lazy {
        absHost.getOwner()
    }

    /**
     * this segment child SegmentManager
     */
    val segmentManager: SegmentManager by lazy {
        absHost.getSegmentManagerOrCreate()
    }

    /**
     * Runs every queued runOnVisible block whenever the visible flag flips, whether to true or to
     * false, because neither the value nor the scene is checked.
     */
    private val visibleListener: VisibleListener by lazy {
        object : VisibleListener {
            override fun onVisibleChanged(host: Host, visible: Boolean, scene: Int) {
                visibleRunnableCache.runAll()
            }
        }
    }

    override fun getActivity(): FragmentActivity? {
        return absHost.getActivity3()
    }

    fun getView(): View? {
        return absHost.getView2()
    }

    fun getHostSegmentManager(): SegmentManager? {
        return absHost.findSegmentManager()
    }

    fun getResources2(): Resources? {
        return absHost.getResources3()
    }

    /**
     * host lifecycle scope
     */
    val scope: CoroutineScope by lazy {
        // The choice is made once, on first access, and cached by lazy: a host already DESTROYED
        // at that moment gets globalScope for good, while one accessed earlier keeps its lifecycle
        // scope.
        if (isDestroyed()) {  // Segment lifecycle End
            globalScope
        } else {
            lifecycleScope()
        }
    }

    /**
     * current Lifecycle's State
     */
    val currentState: Lifecycle.State
        get() = lifecycle.currentState

    /**
     * whether the host lifecycle is DESTROYED
     */
    fun isDestroyed(): Boolean {
        // EmptyHost always reports RESUMED, so it never counts as destroyed here.
        return Lifecycle.State.DESTROYED == currentState
    }

    /**
     * user can see
     */
    fun isUserVisible(): Boolean {
        return absHost.isUserVisible()
    }

    /**
     * is Resumed And user can see,
     */
    fun isResumedVisible(): Boolean {
        return absHost.isResumedVisible()
    }

    /**
     * Runs block at once when resumed and visible; otherwise it waits in visibleRunnableCache
     * until visibleListener fires on the next change. The tag goes to the registry as given, and
     * it may be null.
     */
    fun runOnVisible(tag: String? = null, block: () -> Unit) {
        if (isResumedVisible()) {
            block()
        } else {
            visibleRunnableCache.add(tag,block)
        }
    }

    /**
     * post to main Thread
     */
    fun postOnUi(runnable: Runnable) {
        scope.launch {
            runnable.run()
        }
    }

    /**
     * On the main thread the runnable runs synchronously but is dropped if the host is destroyed;
     * from any other thread it is launched in scope instead, so it runs later.
     */
    fun runOnUi(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (!isDestroyed())
                runnable.run()
        } else {
            scope.launch {
                runnable.run()
            }
        }
    }

    /**
     * run asynchronously in [scope] with the default dispatcher
     */
    fun runAsync(runnable: Runnable) {
        // Uses scope for cancellation but switches to the default dispatcher, so the runnable runs
        // away from the calling thread.
        scope.launch(AppDispatchers.defaultDispatcher) {
            runnable.run()
        }
    }

    fun <T : View> findViewById(id: Int): T? {
        return getView()?.findViewById(id)
    }

    /**
     * With one=true the listener is called at once with the current flag and scene before it is
     * added; with false it hears only later changes.
     */
    fun addVisibleListener(listener: VisibleListener, one: Boolean = false) {
        visibleHandler.addListener(one, listener)
    }

    fun removeVisibleListener(listener: VisibleListener) {
        visibleHandler.removeListener(listener)
    }

    fun isHidden(): Boolean {
        return absHost.isHidden2()
    }

    /**
     * Identity follows the wrapped object, so two Host instances around the same fragment,
     * activity or segment are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return absHost.getObj() == (other as? Host)?.absHost?.getObj()
    }

    fun isAttached(): Boolean {
        return absHost.isAdded2()
    }

    override fun hashCode(): Int {
        return absHost.getObj().hashCode()
    }

    override fun toString(): String {
        return "${absHost.getObj()}"
    }

    // host without owner: its lifecycle always reports RESUMED and ignores observers
    private inner class EmptyHost : AbsHost<LifecycleOwner>(LifecycleOwner {
        object : Lifecycle() {
            override fun getCurrentState(): Lifecycle.State {
                return Lifecycle.State.RESUMED
            }

            override fun addObserver(observer: LifecycleObserver) {
            }

            override fun removeObserver(observer: LifecycleObserver) {
            }
        }
    }) {
        private val segmentManager: SegmentManager = SegmentManager.instance

        override fun getSegmentManagerOrCreate(): SegmentManager {
            return segmentManager
        }

        override fun getActivity3(): FragmentActivity? = null

        override fun findSegmentManager(): SegmentManager? = null
        override fun getResources3(): Resources? {
            return null
        }

        override fun getView2(): View? = null

        override fun isAdded2(): Boolean = false

        override fun isHidden2(): Boolean = false

        override fun isUserVisible(): Boolean {
            return true
        }

        override fun isResumedVisible(): Boolean {
            return true
        }

        override fun registerVisibleObserver() {
        }

    }

    /**
     * Visibility follows only the activity lifecycle: onResume and onPause, delivered once
     * registerVisibleObserver adds this as an observer, flip the flag with RESUME_CHANGE.
     */
    private inner class ActivityHost(obj: FragmentActivity) : AbsHost<FragmentActivity>(obj), DefaultLifecycleObserver {
        override fun getActivity3(): FragmentActivity {
            return getObj()
        }

        override fun findSegmentManager(): SegmentManager? {
            return getObj().findSegmentManager()
        }

        override fun getResources3(): Resources? {
            return getObj().resources
        }

        override fun getSegmentManagerOrCreate(): SegmentManager {
            return getObj().getOrCreateSegmentManager()
        }

        override fun getView2(): View? {
            return getObj().window?.decorView
        }

        /**
         * Attached means the host lifecycle is past INITIALIZED, not DESTROYED, and the activity
         * is not finishing.
         */
        override fun isAdded2(): Boolean {
            return currentState != Lifecycle.State.DESTROYED
                    && currentState != Lifecycle.State.INITIALIZED
                    && !getObj().isFinishing
        }

        override fun isHidden2(): Boolean = false

        override fun isUserVisible(): Boolean {
            return true
        }

        override fun onPause() {
            visibleHandler.updateVisible(false, RESUME_CHANGE)
        }

        override fun onResume() {
            visibleHandler.updateVisible(true, RESUME_CHANGE)
        }

        override fun isResumedVisible(): Boolean {
            return getObj().lifecycle.currentState == Lifecycle.State.RESUMED
        }

        override fun registerVisibleObserver() {
            getObj().lifecycle.addObserver(this)
        }
    }

    /**
     * isResumedVisible also checks the hidden flag and userVisibleHint, but only resume and pause
     * events reach updateVisible, so a hide or hint change on its own sends no notification.
     */
    private inner class FragmentHost(obj: Fragment) : AbsHost<Fragment>(obj), DefaultLifecycleObserver {
        override fun getActivity3(): FragmentActivity? {
            return getObj().activity
        }

        override fun findSegmentManager(): SegmentManager? {
            return getObj().findSegmentManager()
        }

        override fun getResources3(): Resources? {
            // Fragment.getResources throws when the fragment has no context; any throwable becomes
            // a null result.
            return try {
                getObj().resources
            } catch (throwable: Throwable) {
                null
                // ignore
            }
        }

        override fun getSegmentManagerOrCreate(): SegmentManager {
            return getObj().getOrCreateSegmentManager()
        }

        override fun getView2(): View? {
            return getObj().view
        }

        override fun isAdded2(): Boolean {
            return currentState != Lifecycle.State.DESTROYED
                    && currentState != Lifecycle.State.INITIALIZED
                    && getObj().isAdded
        }

        override fun isHidden2(): Boolean {
            return getObj().isHidden
        }

        override fun isUserVisible(): Boolean {
            return getObj().userVisibleHint
        }

        override fun onPause() {
            visibleHandler.updateVisible(false, RESUME_CHANGE)
        }

        override fun onResume() {
            visibleHandler.updateVisible(true, RESUME_CHANGE)
        }

        override fun isResumedVisible(): Boolean {
            return getObj().isResumed && !getObj().isHidden && getObj().userVisibleHint
        }

        override fun registerVisibleObserver() {
            getObj().lifecycle.addObserver(this)
        }
    }

    /**
     * Takes visibility from the helper's own listener and uses the helper's fragment as the
     * lifecycle owner instead of the helper.
     */
    private inner class StateHelperHost(obj: FragmentStateHelper<*>) : AbsHost<FragmentStateHelper<*>>(obj), FragmentStateHelper.OnFragmentVisibleChangedListener2 {
        private val owner2: LifecycleOwner = getObj().fragment

        /**
         * 将stateHelper.scene 转换为 Host 的scene
         * @param change visible changed
         * @param scene scene
         */
        override fun onVisibleChanged(change: Boolean, scene: Int) {
            // Maps helper scene numbers to Host codes: 0 to 3 keep their values, 4 becomes
            // PARENT_VISIBLE_CHANGE (10), and anything else becomes -1.
            val sceneTmp = when (scene) {
                0 -> INIT
                1 -> RESUME_CHANGE
                2 -> SELECT_CHANGE
                3 -> HIDDEN_CHANGE
                4 -> PARENT_VISIBLE_CHANGE
                else -> -1
            }
            visibleHandler.updateVisible(change, sceneTmp)
        }

        override fun getActivity3(): FragmentActivity? {
            return getObj().fragment.activity
        }

        override fun findSegmentManager(): SegmentManager? {
            return getObj().findSegmentManager()
        }

        // the helper's fragment is the lifecycle owner
        override fun getOwner(): LifecycleOwner {
            return owner2
        }

        override fun getResources3(): Resources? {
            return try {
                getObj().fragment.resources
            } catch (throwable: Throwable) {
                null
                // ignore
            }
        }

        override fun getSegmentManagerOrCreate(): SegmentManager {
            return getObj().getOrCreateSegmentManager()
        }

        override fun getView2(): View? {
            return getObj().fragment.view
        }

        override fun isAdded2(): Boolean {
            return currentState != Lifecycle.State.DESTROYED
                    && currentState != Lifecycle.State.INITIALIZED
                    && getObj().fragment.isAdded
        }

        override fun isHidden2(): Boolean {
            return getObj().fragment.isHidden
        }

        override fun isUserVisible(): Boolean {
            return getObj().fragment.userVisibleHint
        }

        override fun isResumedVisible(): Boolean {
            return  getObj().isVisibleToUser()
        }

        override fun registerVisibleObserver() {
            getObj().addVisibleListener2(this)
        }

    }

    /**
     * Scenes from the segment listener are passed to VisibleHandler unchanged, with no mapping.
     */
    private inner class SegmentHost(obj: Segment) : AbsHost<Segment>(obj), SegmentVisibleListener {
        override fun onVisibilityChanged(segment: Segment, visible: Boolean, scene: Int) {
            visibleHandler.updateVisible(visible, scene)
        }

        override fun getActivity3(): FragmentActivity? {
            return getObj().getActivity()
        }

        override fun findSegmentManager(): SegmentManager? {
            return getObj().findSegmentManager()
        }

        override fun getResources3(): Resources? {
            // Resources come from the segment's parent host, giving null when there is none.
            return getObj().getHost()?.getResources2()
        }

        override fun getSegmentManagerOrCreate(): SegmentManager {
            return getObj().getOrCreateSegmentManager()
        }

        override fun getView2(): View? {
            return getObj().getView()
        }

        override fun isAdded2(): Boolean {
            // Requires both this segment and its parent host to be attached; a missing parent host
            // counts as not attached.
            return currentState != Lifecycle.State.DESTROYED
                    && currentState != Lifecycle.State.INITIALIZED
                    && getObj().isAttached() && getObj().getHost()?.isAttached() == true
        }

        override fun isHidden2(): Boolean {
            return getObj().isHidden()
        }

        override fun isUserVisible(): Boolean {
            return getObj().isSelected()
        }

        override fun isResumedVisible(): Boolean {
            return getObj().isVisibleToUser()
        }

        override fun registerVisibleObserver() {
            getObj().addVisibleListener(this)
        }
    }

    /**
     * Holds the last reported visible flag and scene and sends each change to every registered
     * listener.
     */
    private inner class VisibleHandler {
        private val observers: Observable<VisibleListener> by lazy {
            Observable<VisibleListener>()
        }

        /**
         * Read from the host when the handler is created, which is during construction, so the
         * first update notifies only if it differs from this value.
         */
        private var visible = isResumedVisible()

        private var visibleScene = INIT

        private val registered = AtomicBoolean(false)

        fun addListener(one: Boolean, listener: VisibleListener) {
            if (one) {
                listener.onVisibleChanged(this@Host, visible, visibleScene)
            }
            observers.addObserver(null, listener)
            // compareAndSet makes registration with the wrapped object happen once, however many
            // listeners are added; removing listeners never undoes it.
            if (registered.compareAndSet(false, true)) {
                absHost.registerVisibleObserver()
            }
        }

        fun updateVisible(visible: Boolean, scene: Int) {
            // Repeated values are ignored whatever the scene: starting from false,
            // updateVisible(false, RESUME_CHANGE) does nothing, then updateVisible(true,
            // SELECT_CHANGE) stores scene 2 and calls every listener with true and 2.
            if (visible != this.visible) {
                this.visible = visible
                this.visibleScene = scene
                observers.forEachObserver {
                    it.onVisibleChanged(this@Host, visible, scene)
                }
            }
        }

        fun removeListener(listener: VisibleListener) {
            observers.removeObserversByObserver(listener)
        }
    }

    /**
     * Each subclass answers Host's queries for one kind of wrapped object and must hook that
     * object's visibility events in registerVisibleObserver, which VisibleHandler calls once.
     */
    private abstract class AbsHost<T : LifecycleOwner>(private val obj: T) {


        fun getObj(): T {
            return this.obj
        }

        abstract fun getActivity3(): FragmentActivity?

        abstract fun getView2(): View?

        abstract fun getResources3(): Resources?

        abstract fun findSegmentManager(): SegmentManager?

        abstract fun getSegmentManagerOrCreate(): SegmentManager

        abstract fun isAdded2(): Boolean

        abstract fun isHidden2(): Boolean

        abstract fun isUserVisible(): Boolean

        abstract fun isResumedVisible(): Boolean

        abstract fun registerVisibleObserver()

        /**
         * Defaults to the wrapped object, which the type bound guarantees is a LifecycleOwner;
         * StateHelperHost overrides it.
         */
        open fun getOwner(): LifecycleOwner {
            return obj
        }
    }

    /**
     * Receives the host, the new visible flag and a scene code: one of the constants above, -1 for
     * an unmapped helper scene, or the code a segment sent unchanged.
     */
    interface VisibleListener {
        fun onVisibleChanged(host: Host, visible: Boolean, scene: Int)
    }

}
