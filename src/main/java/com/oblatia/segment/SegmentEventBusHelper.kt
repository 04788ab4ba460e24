/*
 * Stands in as the EventBus subscriber for a segment that is not yet attached. takeOver
 * unregisters the segment, collects its single-argument @Subscribe methods off the main thread,
 * and then registers this helper. When an event whose class matches one of those methods arrives,
 * the helper lazily initialises the segment and invokes the method reflectively. The proxy ends on
 * attach, on an explicit release, or when the snapshotted cached time, login flag or mode changes;
 * on attach the segment registers itself again.
 */
package com.oblatia.segment

import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.framework.segment.ISegment
import com.oblatia.framework.segment.SegmentDispatcher
import com.oblatia.framework.segment.SegmentLifecycle
import com.oblatia.framework.ui.biz.BizHelper
import com.oblatia.utils.AppDispatchers
import com.oblatia.utils.EventBusHelper
import com.oblatia.utils.lifecycleScope
import com.oblatia.yunqi.base.utils.AppLogger
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 负责转交懒加载事件的 EventBus 订阅者，在事件到达时，懒加载目标 [segment] 并分派事件给该 Segment。
 * 用户或者模式变化后不再继续转交事件。
 */
@Suppress("SuspiciousEqualsCombination")
class SegmentEventBusHelper(
    private val segment: Segment, private val checkUserId: Boolean = true,
    private val checkMode: Boolean = true
) :
    SegmentLifecycle {

    /**
     * 事件代理方法映射
     */
    private val methodMap = mutableMapOf<Class<*>, Method>()

    private val tag = "SegmentEventBusHelper@0x${segment.hashCode().toString(16)}"

    /**
     * Makes release do its unregister work once, whichever path calls it first; once set, takeOver
     * returns early and onEvent stops forwarding.
     */
    private val released = AtomicBoolean(false)

    /**
     * These snapshots are taken at construction. When a check flag is false, its default is never
     * compared, because isUserOrModeChanged short-circuits on that flag.
     */
    private val userId = if (checkUserId) BizHelper.getInstance().cachedTime else 0L

    private val loggedIn = if (checkUserId) BizHelper.getInstance().isLoggedIn else false

    private val mode = if (checkMode) FrameworkDocker.getInstance().mode else 0

    /**
     * Because && binds tighter than ||, each check flag gates only its own comparisons.
     */
    private fun isUserOrModeChanged() =
        checkUserId && (userId != BizHelper.getInstance().cachedTime ||
                loggedIn != BizHelper.getInstance().isLoggedIn) ||
                checkMode && mode != FrameworkDocker.getInstance().mode

    /**
     * 仅在未 attached 状态加载懒加载事件方法
     */
    private fun loadMethods(callback: () -> Unit) {
        segment.lifecycleScope().launch(AppDispatchers.defaultDispatcher) {
            val methods = arrayListOf<Method>()
            var cls: Class<*>? = segment.javaClass
            // Walks up the class chain and stops at Segment, so Segment's own methods are skipped.
            // Class.methods also returns inherited public methods, so the same method can be seen
            // more than once.
            while (cls != Segment::class.java && cls != null) {
                methods += cls.methods.filter { it.isAnnotationPresent(Subscribe::class.java) }
                cls = cls.superclass
            }
            methods.forEach {
                // Only single-parameter methods are kept, keyed by parameter type. When two
                // methods share a type, the last one visited replaces the earlier one.
                if (it.parameterTypes.size == 1) {
                    methodMap[it.parameterTypes.first()] = it
                }
            }
            AppLogger.debug(tag, "eventClasses: " + methodMap.keys.joinToString { it.simpleName })
            // Switches back to the main dispatcher, so tryTakeOver and the later map reads in
            // onEvent (ThreadMode.MAIN) both run on the main thread.
            launch(AppDispatchers.mainDispatcher) {
                callback.invoke()
            }
        }
    }

    private fun tryTakeOver() {
        // The segment may have attached, or been released, while the methods were loading; any
        // failed condition drops the proxy.
        if (!segment.isAttached && methodMap.isNotEmpty() && !released.get() && !isUserOrModeChanged()) {
            AppLogger.debug(tag, "onTakeOver")
            EventBusHelper.registerWithOwner(this, segment)
        } else {
            release()
        }
    }

    /**
     * 放弃对目标懒加载事件的代理
     */
    fun release() {
        // compareAndSet lets only the first caller run the unregister steps.
        if (released.compareAndSet(false, true)) {
            AppLogger.debug(tag, "release")
            EventBusHelper.unregister(this)
            SegmentDispatcher.removeObserver(this)
        }
    }

    /**
     * 开始事件代理
     */
    fun takeOver() {
        if (released.get()) return
        AppLogger.debug(tag, "takeOver: ${segment.isAttached}")
        if (!segment.isAttached) {
            // 监听 Segment 的 attach，以便在附加时取消转交
            SegmentDispatcher.addObserver(this)
            // 取消 Segment 自身的注册，由本类代为接收事件
            EventBusHelper.unregister(segment)
            // 方法集合载入后再判断是否需要继续转交事件
            loadMethods(::tryTakeOver)
        } else {
            // 已附加时直接注册 Segment 自身
            EventBusHelper.register(segment)
        }
    }

    override fun onAttach(segment: ISegment) {
        // Comparing with the watched segment means attaches of other segments are ignored.
        if (segment == this.segment && !released.get()) {
            AppLogger.debug(tag, "Segment attached, cancel take over")
            release()
            // 取消转交事件，并注册 Segment 自身接收事件
            EventBusHelper.register(segment)
        }
    }

    /**
     * 将懒加载事件转交给 [segment]。先懒加载目标，在懒加载完成后再转交事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        // A late event after release is dropped, and the helper unregisters again.
        if (released.get()) {
            AppLogger.warn(tag, "release error before: ${event::class.java.simpleName}")
            EventBusHelper.unregister(this)
        } else if (isUserOrModeChanged()) {
            AppLogger.warn(tag, "user or mode changed: ${event::class.java.simpleName}")
            release()
        } else {
            // The lookup uses the event's exact runtime class, so a subclass event without its own
            // handler is ignored.
            val method = methodMap[event::class.java]
            if (method != null) {
                segment.log("lazy init with event: ${event::class.java.simpleName}")
                segment.lazyInit()
                // If lazyInit left the segment detached, the event is logged and not delivered.
                if (!segment.isAttached) {
                    AppLogger.error(tag, "lazyInit fail")
                } else {
                    try {
                        // Handler exceptions are caught and logged here rather than passed back
                        // into EventBus dispatch.
                        method.invoke(segment, event)
                    } catch (t: Throwable) {
                        AppLogger.error(tag, "onEvent", t)
                    }
                }
            }
        }
    }

}
