/*
 * Tracks the segments attached to one host lifecycle: it places their views into containers, moves
 * them through create, start, resume, pause and stop as the host's lifecycle changes, and routes
 * activity results, back presses and configuration changes to them. A newly attached segment is
 * brought straight to the host's current state. Mutating calls return silently when
 * isOnMainThread() is false or the host lifecycle is DESTROYED. When the host is destroyed, each
 * segment is removed: its view leaves its parent, then performDestroy and detach run on it.
 */
package com.oblatia.segment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.content.res.Configuration
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.oblatia.yunqi.base.BaseYunqiFragment
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import com.oblatia.yunqi.base.utils.FragmentStateHelper
import java.util.concurrent.CopyOnWriteArrayList

class SegmentManager private constructor(val host: Host) : LifecycleOwner, DefaultLifecycleObserver {

    constructor(activity: FragmentActivity) : this(Host(activity))

    /**
     * A BaseYunqiFragment supplies its own host through asHost(); any other fragment is wrapped in
     * a new Host.
     */
    constructor(fragment: Fragment) : this(
            (fragment as? BaseYunqiFragment)?.asHost() ?: Host(fragment)
    )

    /**
     * The fragment's own host is reused only when this helper is the same one that fragment holds
     * as stateHelper; any other helper is wrapped in its own Host.
     */
    constructor(stateHelper: FragmentStateHelper<*>) : this(
            if ((stateHelper.fragment as? BaseYunqiFragment)?.stateHelper == stateHelper) {
                (stateHelper.fragment as BaseYunqiFragment).asHost()
            } else {
                Host(stateHelper)
            }
    )

    constructor(segment: Segment) : this(segment.getSelfHost())

    companion object Companion {
        // SegmentManagerStore returns this shared manager off the main thread or for destroyed
        // owners; if destroyedHost reports DESTROYED, init never observes it and every guarded
        // call returns early.
        @SuppressLint("StaticFieldLeak")
        val instance: SegmentManager = SegmentManager(destroyedHost)
    }

    override fun getLifecycle(): Lifecycle = host.lifecycle

    val currentState: Lifecycle.State get() = lifecycle.currentState

    fun getActivity(): FragmentActivity? = host.activity

    /**
     * Iteration walks a snapshot, so onDestroy can call remove on each element while looping.
     */
    private val segments = CopyOnWriteArrayList<Segment>()

    fun getSegments(): List<Segment> {
        // Returns a copy, so callers cannot change the tracked list.
        return segments.toList()
    }

    val isDestroyed: Boolean
        get() {
            return currentState == Lifecycle.State.DESTROYED
        }

    /**
     * A manager built for an already destroyed host never registers, so it never receives
     * lifecycle callbacks.
     */
    init {
        if (!isDestroyed) {
            host.lifecycle.addObserver(this)
        }
    }

    @MainThread
    @JvmOverloads
    fun setHidden(segment: Segment, isGone: Boolean = true) {
        // Hides with GONE by default or INVISIBLE when isGone is false; isHidden then keeps the
        // segment out of getActiveSegments.
        if (!isOnMainThread()) return
        if (checkDestroyed()) {
            return
        }
        if (!checkAdded(segment)) return
        segment.view?.visibility = if (isGone) View.GONE else View.INVISIBLE
        segment.isHidden = true
    }

    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (checkDestroyed()) {
            return false
        }
        // Segments are asked in the order they were added, and the first that returns true
        // consumes the result.
        for (it in getActiveSegments()) {
            if (it.dispatchActivityResult(requestCode, resultCode, data)) {
                return true
            }
        }
        return false
    }

    fun dispatchBackPressed(): Boolean {
        if (checkDestroyed()) {
            return false
        }
        for (it in getActiveSegments()) {
            if (it.dispatchBackPressed()) {
                return true
            }
        }
        return false
    }

    fun dispatchConfigurationChanged(newConfig: Configuration) {
        if (checkDestroyed()) {
            return
        }
        // Unlike results and back presses, configuration changes reach every attached segment,
        // hidden or not.
        segments.filter { it.isAttached }.forEach {
            it.dispatchConfigurationChanged(newConfig)
        }
    }

    private fun getActiveSegments(): List<Segment> {
        return segments.filter {
            it.isVisibleToUser && !it.isHidden && it.isAttached
        }
    }

    @MainThread
    fun replaceInContainer(segment: Segment, container: ViewGroup) {
        if (!isOnMainThread() || checkDestroyed()) return
        addSegmentToGroup(segment, container, false)
    }

    @MainThread
    fun remove(segment: Segment) {
        if (!isOnMainThread()) return
        // Removing an untracked segment returns false here, so a second remove of the same segment
        // does nothing.
        val hasRemove = segments.remove(segment)
        if (!hasRemove) {
            return
        }
        // The view leaves whatever parent it has now, before performDestroy and detach run.
        val containerView = (segment.view?.parent as? ViewGroup)
        containerView?.removeView(segment.view)
        segment.performDestroy()
        segment.detach()
    }

    @MainThread
    fun replaceInViewId(segment: Segment, id: Int) {
        if (!isOnMainThread() || checkDestroyed()) return
        // findContainer logs an error and returns null when no ViewGroup has this id, and then
        // nothing is attached.
        val container = findContainer(id) ?: return
        replaceInContainer(segment, container)
    }

    @MainThread
    fun disable(segment: Segment) {
        if (!isOnMainThread() || checkDestroyed()) return
        if (!checkAdded(segment)) return
        segment.isSelected = true
    }

    @MainThread
    fun attachWithView(segment: Segment, view: View) {
        if (!isOnMainThread() || checkDestroyed()) return
        if (!checkNotAdded(segment)) return
        if (segments.contains(segment)) {
            return
        }
        // The given view is passed on, along with its current parent when that parent is a
        // ViewGroup.
        attachSegment(segment, view.parent as? ViewGroup, view)
    }

    @MainThread
    fun unhide(segment: Segment) {
        if (!isOnMainThread()) return
        if (checkDestroyed()) return
        if (!checkAdded(segment)) return
        segment.view?.visibility = View.VISIBLE
        segment.isHidden = false
    }

    @MainThread
    fun enable(segment: Segment) {
        if (!isOnMainThread()) return
        if (checkDestroyed()) return
        if (!checkAdded(segment)) return
        segment.isSelected = false
    }

    @MainThread
    fun addToViewId(segment: Segment, id: Int) {
        if (!isOnMainThread() || checkDestroyed()) return
        if (!checkNotAdded(segment)) return
        val container = findContainer(id) ?: return
        addToContainer(segment, container)
    }

    @MainThread
    fun addToContainer(segment: Segment, container: ViewGroup) {
        if (!isOnMainThread() || checkDestroyed()) return
        if (!checkNotAdded(segment)) return
        addSegmentToGroup(segment, container, true)
    }

    private fun findContainer(id: Int): ViewGroup? {
        val container: ViewGroup? = host.findViewById(id)
        if (container == null) {
            AppLogger.error("SegmentManager", "addOrReplace", RuntimeException("Can't find ViewGroup with id $id"))
            return null
        }
        return container
    }

    private fun attachSegment(
            segment: Segment,
            group: ViewGroup?,
            view: View?,
    ) {
        segments.add(segment)
        segment.attach(this, host, group, view)
        // A single callback brings the segment to the host state: if the host is RESUMED, only
        // performResume is called here. INITIALIZED or DESTROYED triggers no callback at all.
        when (currentState) {
            Lifecycle.State.CREATED -> {
                segment.performCreate()
            }
            Lifecycle.State.STARTED -> {
                segment.performStart()
            }
            Lifecycle.State.RESUMED -> {
                segment.performResume()
            }
            else -> {
            }
        }
    }

    private fun addSegmentToGroup(segment: Segment, group: ViewGroup, replace: Boolean) {
        // A segment that is already tracked is ignored, so replaceInContainer with an added
        // segment does nothing.
        if (segments.contains(segment)) {
            return
        }
        // With replace false (from replaceInContainer), every tracked segment whose view sits
        // directly in group is removed first. For example, if A and B are in group,
        // replaceInContainer(C, group) removes A and B, then attaches C. addToContainer passes
        // true and keeps them.
        if (!replace) {
            segments.filter { it.view?.parent == group }.forEach {
                remove(it)
            }
        }
        attachSegment(segment, group, null)
    }

    private fun checkAdded(segment: Segment): Boolean {
        return if (segments.contains(segment)) {
            true
        } else {
            AppLogger.debug("SegmentManager", "$segment not add")
            false
        }
    }

    private fun checkDestroyed(): Boolean {
        return if (isDestroyed) {
            AppLogger.debug("SegmentManager", "destroyed")
            true
        } else {
            false
        }
    }

    private fun checkNotAdded(segment: Segment): Boolean {
        return if (segments.contains(segment)) {
            AppLogger.debug("SegmentManager", "$segment already added")
            false
        } else {
            true
        }
    }

    override fun onCreate() {
        segments.forEach { it.performCreate() }
    }

    /**
     * Each remove runs performDestroy and detach, and the list ends up empty.
     */
    override fun onDestroy() {
        segments.forEach { this.remove(it) }
    }

    override fun onPause() {
        segments.forEach { it.performPause() }
    }

    override fun onResume() {
        segments.forEach { it.performResume() }
    }

    override fun onStart() {
        segments.forEach { it.performStart() }
    }

    override fun onStop() {
        segments.forEach { it.performStop() }
    }
}
