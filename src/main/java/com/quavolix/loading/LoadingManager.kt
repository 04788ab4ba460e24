/*
 * Caches one LoadingWrapper per Lifecycle in a static map keyed by the lifecycle's toString(), and
 * each wrapper removes its own entry on destroy. The two lookups differ: wrapperFor gives new
 * wrappers generatorOverride when it is set, while getOrCreateWrapper, used by forFragment and
 * forActivity, always gives defaultGenerator. A cached wrapper keeps the generator it got at
 * creation.
 */
package com.quavolix.loading

import android.arch.lifecycle.Lifecycle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.util.ArrayMap

class LoadingManager {

    companion object {

        /**
         * Exposed as a plain static field to Java; changing it only affects wrappers created later
         * by wrapperFor.
         */
        @JvmField
        var generatorOverride: LoadingViewGenerator? = null

        var defaultGenerator: LoadingViewGenerator = DefaultLoadingViewGenerator()

        private val wrappers = ArrayMap<String, LoadingWrapper>()

        /**
         * 不用new LoadingView,
         * 这个只是Wrapper
         */
        fun wrapperFor(lifecycle: Lifecycle): LoadingWrapper {
            var wrapper = wrappers[lifecycle.toString()]
            if (wrapper == null) {
                // bindLifecycle registers the wrapper as an observer, which is what later triggers
                // removeWrapper on destroy.
                wrapper = LoadingWrapper().bindLifecycle(lifecycle)
                wrapper.let {
                    it.viewGenerator = if (generatorOverride != null) generatorOverride else defaultGenerator
                    wrappers[lifecycle.toString()] = it
                }
            }
            return wrapper
        }

        /**
         * Called from LoadingWrapper on ON_DESTROY; an exception during removal is printed and
         * ignored.
         */
        fun removeWrapper(key: String) {
            try {
                wrappers.remove(key)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JvmStatic
        fun getOrCreateWrapper(lifecycle: Lifecycle): LoadingWrapper {
            var wrapper = wrappers[lifecycle.toString()]
            if (wrapper == null) {
                wrapper = LoadingWrapper().bindLifecycle(lifecycle).also {
                    it.viewGenerator = defaultGenerator
                    wrappers[lifecycle.toString()] = it
                }
            }
            return wrapper
        }

        @JvmStatic
        fun forFragment(fragment: Fragment): LoadingWrapper {
            // This is the fragment's own Lifecycle, so the wrapper lives until the fragment is
            // destroyed.
            val viewModelStore = fragment.lifecycle
            return getOrCreateWrapper(viewModelStore)
        }

        @JvmStatic
        fun forActivity(fragmentActivity: FragmentActivity): LoadingWrapper {
            val viewModelStore = fragmentActivity.lifecycle
            return getOrCreateWrapper(viewModelStore)
        }
    }
}
