/*
 * Sends each fragment lifecycle event on to a list of registered listeners, and is itself a
 * FragmentLifeCycle. Listeners must be registered on the main thread. A call from another thread
 * is rejected and logged, and it is also shown as a toast when the config reports debug. Each
 * dispatch loops over a copy of the list, so listeners may register or unregister during a
 * callback. An exception from one listener is caught so the others still run, and any listener
 * that takes 5 ms or more is logged.
 */
package com.oblatia.framework.meetyouwatcher

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.Toast

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.config.ConfigManager
import com.oblatia.sdk.core.LogUtils

import java.util.Collections

class FragmentWatcher : FragmentLifeCycle {
    /**
     * A synchronized list, so single add, remove and contains calls, and the copy made at each
     * dispatch, lock on the list.
     */
    private val fragmentCycles = Collections.synchronizedList(mutableListOf<FragmentLifeCycle>())

    /**
     * 监听fragment
     */
    fun addFragmentLifeCycle(cycle: FragmentLifeCycle?): Boolean {
        // Threads are compared by identity; from any other thread the method returns false and
        // registers nothing.
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            Log.e(TAG, "禁止在线程调用addFragmentWatcher")
            if (AppContextHolder.getContext() != null) {
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                    // The toast is posted to the main looper because this code runs off the main
                    // thread.
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(AppContextHolder.getContext(), "禁止在线程调用addFragmentWatcher", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            return false
        }

        // A null or already-registered listener gives false, so each listener is held at most
        // once.
        cycle?.let {
            if (fragmentCycles.contains(cycle).not()) {
                fragmentCycles.add(cycle)
                return true
            }

        }
        return false
    }

    /**
     * 移除监听fragment
     */
    fun removeFragmentLifeCycle(fragmentCycle: FragmentLifeCycle?): Boolean {
        // Returns true only when the listener was present and was removed; null gives false.
        fragmentCycle?.let {
            return if (fragmentCycles.contains(fragmentCycle)) {
                fragmentCycles.remove(fragmentCycle)
                true
            } else {
                false
            }
        }
        return false
    }

    override fun onCreate(fragment: Fragment, savedInstanceState: Bundle?) {
        // The copy is taken first, so a listener that unregisters during its callback does not
        // disturb this loop.
        ArrayList(fragmentCycles).forEach {
            try {
                // For example, a listener that takes 7 ms is logged with its class name, and one
                // that takes 4 ms is not.
                val startTime = System.currentTimeMillis()
                it?.onCreate(fragment, savedInstanceState)
                val interval = System.currentTimeMillis() - startTime
                if (interval >= 5) {
                    LogUtils.s(TAG, "onCreate Cost:${interval} ms ==>${it.javaClass.name}")
                }
            } catch (e: Exception) {
                // The failure is printed and the loop moves on to the next listener.
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same copy, time and catch pattern as onCreate.
     */
    override fun onDestory(fragment: Fragment) {
        ArrayList(fragmentCycles).forEach {
            try {
                val startTime = System.currentTimeMillis()
                it?.onDestory(fragment)
                val interval = System.currentTimeMillis() - startTime
                if (interval >= 5) {
                    LogUtils.s(TAG, "onDestory Cost:${interval} ms ==>${it.javaClass.name}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same copy, time and catch pattern as onCreate.
     */
    override fun onPause(fragment: Fragment) {
        ArrayList(fragmentCycles).forEach {
            try {
                val startTime = System.currentTimeMillis()
                it?.onPause(fragment)
                val interval = System.currentTimeMillis() - startTime
                if (interval >= 5) {
                    LogUtils.s(TAG, "onPause Cost:${interval} ms ==>${it.javaClass.name}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same copy, time and catch pattern as onCreate.
     */
    override fun onResume(fragment: Fragment) {
        ArrayList(fragmentCycles).forEach {
            try {
                val startTime = System.currentTimeMillis()
                it?.onResume(fragment)
                val interval = System.currentTimeMillis() - startTime
                if (interval >= 5) {
                    LogUtils.s(TAG, "onResume Cost:${interval} ms ==>${it.javaClass.name}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same copy, time and catch pattern as onCreate.
     */
    override fun onStart(fragment: Fragment) {
        ArrayList(fragmentCycles).forEach {
            try {
                val startTime = System.currentTimeMillis()
                it?.onStart(fragment)
                val interval = System.currentTimeMillis() - startTime
                if (interval >= 5) {
                    LogUtils.s(TAG, "onStart Cost:${interval} ms ==>${it.javaClass.name}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses the same copy, time and catch pattern as onCreate.
     */
    override fun onStop(fragment: Fragment) {
        ArrayList(fragmentCycles).forEach {
            try {
                val startTime = System.currentTimeMillis()
                it?.onStop(fragment)
                val interval = System.currentTimeMillis() - startTime
                if (interval >= 5) {
                    LogUtils.s(TAG, "onStop Cost:${interval} ms ==>${it.javaClass.name}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val TAG = "FragmentWatcher-Page"

        /**
         * Exposes the private TAG constant to code outside this class.
         */
        val tag get() = TAG
    }
}
