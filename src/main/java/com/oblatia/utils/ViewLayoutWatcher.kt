/*
 * Reports changes in a view's width, height, bounds or size to callbacks. Each watch call creates
 * a SingleWatcher, stores its current value and optionally fires the callback at once. The first
 * watcher registers this object as a global-layout and pre-draw listener and as a lifecycle
 * observer. On each layout or pre-draw pass, every watcher rereads its value and calls back only
 * if the value differs. Removing the last watcher unregisters all of these, and destroy, or the
 * owner reaching DESTROYED, stops notification.
 */
package com.oblatia.utils

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.graphics.Rect
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import com.oblatia.yunqi.base.utils.DefaultLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ViewLayoutWatcher(
    val view: View,
    private val lifecycleOwner: LifecycleOwner? = null
) : ViewTreeObserver.OnGlobalLayoutListener,
    ViewTreeObserver.OnPreDrawListener,
    DefaultLifecycleObserver {

    private val destroyed = AtomicBoolean(false)
    /**
     * Copy-on-write, so watchers can be removed while onGlobalLayout or destroy iterates over
     * them.
     */
    private val watchers = CopyOnWriteArrayList<SingleWatcher<*>>()
    /**
     * compareAndSet makes only the first add register and only the remove that empties the list
     * unregister; resetting the flag lets a later add register again.
     */
    private val registered = AtomicBoolean(false)

    fun watchWidth(
        invokeNow: Boolean = true,
        changeCallback: (Int) -> Unit
    ): SingleWatcher<Int>? {
        return addWatcher(
            invokeNow,
            changeCallback
        ) {
            WidthWatcher(changeCallback)
        }
    }

    fun watchArea(
        invokeNow: Boolean = true,
        changeCallback: (Rect) -> Unit
    ): SingleWatcher<Rect>? {
        return addWatcher(
            invokeNow,
            changeCallback
        ) {
            AreaWatcher(changeCallback)
        }
    }

    fun watchHeight(
        invokeNow: Boolean = true,
        changeCallback: (Int) -> Unit
    ): SingleWatcher<Int>? {
        return addWatcher(
            invokeNow,
            changeCallback
        ) {
            HeightWatcher(changeCallback)
        }
    }

    fun watchSize(
        invokeNow: Boolean = true,
        changeCallback: (Size) -> Unit
    ): SingleWatcher<Size>? {
        return addWatcher(
            invokeNow,
            changeCallback
        ) {
            SizeWatcher(changeCallback)
        }
    }

    fun destroy() {
        // A second call is a no-op; removing every watcher lets the last removal detach the
        // listeners.
        if (destroyed.compareAndSet(false, true)) {
            watchers.forEach { removeWatcher(it) }
            watchers.clear()
        }
    }

    override fun onDestroy() {
        destroy()
        super.onDestroy()
    }

    override fun onGlobalLayout() {
        if (!isDestroyed()) {
            watchers.forEach {
                it.notifyIfChanged()
            }
        }
    }

    /**
     * Returns true so drawing goes on; checking here too catches changes on frames without a
     * layout pass.
     */
    override fun onPreDraw(): Boolean {
        onGlobalLayout()
        return true
    }

    private fun isDestroyed(): Boolean {
        // Also true once the owner's lifecycle is DESTROYED, even if destroy has not run yet.
        return destroyed.get() || lifecycleOwner?.lifecycle?.currentState == Lifecycle.State.DESTROYED
    }

    private fun removeWatcher(watcher: SingleWatcher<*>) {
        watchers.remove(watcher)
        if (watchers.isEmpty() && registered.compareAndSet(true, false)) {
            // checkDestroyed is false, so detaching still runs after destroy has set the flag.
            runOnMainThread(false) {
                try {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    lifecycleOwner?.lifecycle?.removeObserver(this)
                } catch (e: Throwable) {
                }
            }
        }
    }

    private inner class HeightWatcher(
        changeCallback: (Int) -> Unit
    ) : SingleWatcher<Int>(changeCallback) {
        override fun readValue(): Int {
            return view.height
        }
    }

    private inner class WidthWatcher(
        changeCallback: (Int) -> Unit
    ) : SingleWatcher<Int>(changeCallback) {
        override fun readValue(): Int {
            return view.width
        }
    }

    private inner class AreaWatcher(
        changeCallback: (Rect) -> Unit
    ) : SingleWatcher<Rect>(changeCallback) {
        override fun readValue(): Rect {
            return Rect(view.left, view.top, view.right, view.bottom)
        }
    }

    private inner class SizeWatcher(
        changeCallback: (Size) -> Unit
    ) : SingleWatcher<Size>(changeCallback) {
        override fun readValue(): Size {
            return Size(view.width, view.height)
        }
    }

    private fun runOnMainThread(
        checkDestroyed: Boolean,
        block: () -> Unit
    ) {
        val mainLooper = Looper.getMainLooper()
        // On the main thread the block runs at once; otherwise it is posted to the view, and the
        // destroyed check happens when it runs.
        if (mainLooper == Looper.myLooper()) {
            if (!checkDestroyed || !isDestroyed()) {
                block()
            }
        } else {
            view.post {
                if (!checkDestroyed || !isDestroyed()) {
                    block()
                }
            }
        }
    }

    abstract inner class SingleWatcher<T>(
        private val callback: (T) -> Unit
    ) {
        /**
         * The last value seen; it stays null until fetchValue primes it.
         */
        private var value: T? = null

        fun unwatch() {
            removeWatcher(this)
        }

        abstract fun readValue(): T

        fun fetchValue(): T {
            val currentValue = readValue()
            value = currentValue
            return currentValue!!
        }

        fun notifyIfChanged() {
            val currentValue = readValue()
            // Compared with equals, so a new Rect or Size with the same numbers does not fire; a
            // width going from 100 to 120 calls back with 120, and a later pass still at 120 does
            // not.
            if (currentValue != value) {
                value = currentValue
                callback(currentValue)
            }
        }
    }

    private fun <T> addWatcher(
        invokeNow: Boolean,
        callback: (T) -> Unit,
        factory: () -> SingleWatcher<T>
    ): SingleWatcher<T>? {
        if (isDestroyed()) {
            return null
        }
        val newWatcher = factory()
        watchers.add(newWatcher)
        // Priming the stored value here means the first layout pass calls back only on a real
        // change.
        val currentValue = newWatcher.fetchValue()
        if (invokeNow) {
            callback(currentValue)
        }

        if (registered.compareAndSet(false, true)) {
            // checkDestroyed is true, so listeners are not attached if destroy ran before the
            // posted block.
            runOnMainThread(true) {
                try {
                    view.viewTreeObserver.addOnGlobalLayoutListener(this)
                    view.viewTreeObserver.addOnPreDrawListener(this)
                    lifecycleOwner?.lifecycle?.addObserver(this)
                } catch (e: Throwable) {
                }
            }
        }
        return newWatcher
    }
}
