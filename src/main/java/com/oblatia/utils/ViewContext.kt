/*
 * Resolves the Activity, Fragment and Lifecycle that own a given View, using values passed to the
 * constructor first and otherwise searching lazily on first read. The activity is found by walking
 * the view's ancestors' contexts, then by checking the activities tracked by PageWatcher. The
 * fragment search needs that activity and walks its fragment tree for the fragment whose view sits
 * closest above ours. getLifecycle tries the fragment, then the activity, and finally a lifecycle
 * that reports RESUMED.
 */
package com.oblatia.utils

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import com.oblatia.framework.meetyouwatcher.PageWatcher
import java.util.ArrayList
import java.util.LinkedHashSet

class ViewContext @JvmOverloads constructor(
    val view: View,
    initialActivity: Activity? = null,
    initialFragment: Fragment? = null
) : LifecycleOwner {

    /**
     * A passed fragment's activity is used before any view walk is made.
     */
    val activity: Activity? by lazy { initialActivity ?: initialFragment?.activity ?: findActivity() }
    val fragment: Fragment? by lazy { initialFragment ?: findFragment() }
    val fragments: Fragments? by lazy { fragment?.let { Fragments(it) } }

    /**
     * A new EmptyLifecycle is made on each call when neither a fragment nor a FragmentActivity is
     * found, and observers added to it are not kept.
     */
    override fun getLifecycle(): Lifecycle =
        fragment?.lifecycle ?: (activity as? FragmentActivity)?.lifecycle ?: EmptyLifecycle()

    private fun findActivity(): Activity? {
        // The walk starts at the parent, so the view's own context is not checked; the first
        // ancestor whose context is an Activity wins.
        var parent = view.parent as? ViewGroup
        while (parent != null) {
            val context = parent.context
            if (context is Activity) {
                return context
            }
            parent = parent.parent as? ViewGroup
        }

        // Fallback: the first tracked activity, in PageWatcher's order, whose decor view has our
        // view beneath it.
        PageWatcher.getInstance().actvityWatcher.activities.forEach { reference ->
            val activity = reference.get() as? Activity
            if (activity != null && activity.isUnderDecorView()) {
                return activity
            }
        }
        return null
    }

    private fun findChildFragment(fragment: Fragment, referenceViews: Set<View>): Fragment? {
        for (child in fragment.childFragmentManager.fragments) {
            child.matchFragment(referenceViews)?.let { return it }
        }
        return null
    }

    private fun findFragment(): Fragment? {
        val currentActivity = activity as? FragmentActivity ?: return null
        val referenceViews = LinkedHashSet<View>()
        var parent = view.parent as? ViewGroup
        while (parent != null) {
            referenceViews.add(parent)
            parent = parent.parent as? ViewGroup
        }

        for (fragment in currentActivity.supportFragmentManager.fragments) {
            fragment.matchFragment(referenceViews)?.let { return it }
        }
        return null
    }

    // A fragment whose view is an ancestor of ours matches unless a child fragment matches more closely.
    private fun Fragment.matchFragment(referenceViews: Set<View>): Fragment? {
        var matchedFragment: Fragment? = this
        val fragmentView = view
        if (fragmentView == this@ViewContext.view) return this
        if (fragmentView != null && referenceViews.contains(fragmentView)) {
            findChildFragment(this, referenceViews)?.let { matchedFragment = it }
        } else {
            // Even when this fragment's view does not enclose ours, a child fragment may, so the
            // result is that child's match or null.
            matchedFragment = findChildFragment(this, referenceViews)
        }
        return matchedFragment
    }

    private fun Activity.isUnderDecorView(): Boolean {
        // Starts at the view itself when it is a ViewGroup; reaching the activity's decor view
        // through parents means the view lies in that window.
        var parent = view as? ViewGroup ?: view.parent as? ViewGroup
        val decorView = window.decorView
        while (parent != null) {
            if (parent == decorView) return true
            parent = parent.parent as? ViewGroup
        }
        return false
    }

    class Fragments(
        val direct: Fragment
    ) {
        /**
         * Follows parentFragment to the outermost fragment; for C inside B inside A, top is A and
         * all is [C, B, A].
         */
        val top: Fragment by lazy {
            var result = direct
            while (result.parentFragment != null) {
                result = result.parentFragment!!
            }
            result
        }

        val all: List<Fragment> by lazy {
            ArrayList<Fragment>().apply {
                var f: Fragment? = direct
                while (f != null) {
                    add(f)
                    f = f.parentFragment
                }
            }
        }
    }

    /**
     * Reports RESUMED and ignores observers, so getLifecycle never returns null.
     */
    class EmptyLifecycle : Lifecycle() {
        override fun getCurrentState(): Lifecycle.State = Lifecycle.State.RESUMED

        override fun addObserver(observer: LifecycleObserver) = Unit

        override fun removeObserver(observer: LifecycleObserver) = Unit
    }
}
