/*
 * Acts as a single lifecycle hub: segments report their lifecycle events to it, and it forwards
 * each event to every registered observer in registration order. Attach and detach also keep a
 * list of weak references to attached segments, so callers can list live segments without keeping
 * them from being garbage collected. Both lists are copy-on-write, so each iteration runs over a
 * snapshot and tolerates changes made during a callback.
 */
package com.oblatia.framework.segment

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 子组件生命周期管理
 */
object SegmentDispatcher : SegmentLifecycle {

    /** The dispatcher itself, under the name its callers use. */
    val instance get() = this

    /**
     * 组件生命周期观察者
     */
    private val observers = CopyOnWriteArrayList<SegmentLifecycle>()

    /**
     * 所有关联组件引用
     */
    private val segments = CopyOnWriteArrayList<WeakReference<ISegment>>()

    override fun onStart(segment: ISegment) {
        observers.forEach {
            it.onStart(segment)
        }
    }

    override fun onResume(segment: ISegment) {
        observers.forEach {
            it.onResume(segment)
        }
    }

    override fun onPause(segment: ISegment) {
        observers.forEach {
            it.onPause(segment)
        }
    }

    override fun onStop(segment: ISegment) {
        observers.forEach {
            it.onStop(segment)
        }
    }

    override fun onCreate(segment: ISegment) {
        observers.forEach {
            it.onCreate(segment)
        }
    }

    override fun onDestroy(segment: ISegment) {
        observers.forEach {
            it.onDestroy(segment)
        }
    }

    /**
     * Any earlier reference to this segment, and any cleared references, are dropped first, so
     * attaching the same segment twice leaves a single entry.
     */
    override fun onAttach(segment: ISegment) {
        removeSegmentReference(segment)
        segments.add(WeakReference(segment))
        observers.forEach {
            it.onAttach(segment)
        }
    }

    override fun onDetach(segment: ISegment) {
        removeSegmentReference(segment)
        observers.forEach {
            it.onDetach(segment)
        }
    }

    @JvmStatic
    fun addObserver(observer: SegmentLifecycle) {
        // The duplicate check uses equals, so an observer registered twice is still notified only
        // once per event.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    @JvmStatic
    fun removeObserver(observer: SegmentLifecycle) {
        observers.remove(observer)
    }

    /**
     * Builds a fresh list on each call and skips references whose segment has already been
     * collected.
     */
    @JvmStatic
    fun getAttachedSegments(): List<ISegment> {
        val segments = ArrayList<ISegment>()
        this.segments.forEach {
            it.get()?.let { segment -> segments.add(segment) }
        }
        return segments
    }

    /**
     * 清理指定组件及已回收的引用
     */
    private fun removeSegmentReference(segment: ISegment) {
        segments.forEach {
            if (it.get() == segment || it.get() == null) {
                segments.remove(it)
            }
        }
    }

    @JvmStatic
    fun init() {

    }
}
