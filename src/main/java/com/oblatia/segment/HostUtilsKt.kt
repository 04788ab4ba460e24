/*
 * Resolves a host's owner as a segment, then a fragment, then the host's activity, and uses the
 * first that matches to pick a fragment manager, a wallet, a ViewModelProvider or an analytics
 * config. Segment lookups go up through the segment's own host first, so an outer fragment or
 * activity can answer for a nested segment. When no owner resolves, debug builds throw, and other
 * builds use a ViewModelProvider over a new ViewModelStore, so view models from that provider are
 * shared with no other caller.
 */
package com.oblatia.segment

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.arch.lifecycle.ViewModelStore
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.quavolix.crsdk.wallet.library.core.BaseWallet
import com.oblatia.framework.ui.base.VelmefenActivity
import com.oblatia.framework.ui.base.VelmefenFragment
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.oblatia.common.debug.DebugConfig

fun Host?.toFragmentActivity() = this?.owner as? FragmentActivity

fun Host?.toFragment() = this?.owner as? Fragment

fun Host?.toSegment() = this?.owner as? Segment

fun Host?.createBiConfig() = QuavolixBiConfig.newBuilder().withHost(this)

fun Host.findOwner(): Any? = toSegment() ?: toFragment() ?: activity

/**
 * Recurses through each segment's host before trying this host's own fragment.
 */
fun Host.findFragment(): Fragment? = toSegment()?.host?.findFragment() ?: toFragment()

fun Host.findFragmentManager(): FragmentManager? {
    val segment = toSegment()
    val segmentHost = segment?.host
    var fragmentManager: FragmentManager? =
        if (segmentHost != null) {
            segmentHost.findFragmentManager()
        } else {
            null
        }
    // Only when the segment chain gives no manager does it try the fragment's child manager, then
    // the activity's support manager.
    if (fragmentManager == null) {
        fragmentManager = toFragment()?.childFragmentManager
        if (fragmentManager == null) {
            fragmentManager = activity?.supportFragmentManager
        }
    }
    return fragmentManager
}

/**
 * The casts to BaseWallet<Any> are unchecked for the type argument, so callers get whatever wallet
 * type the owner holds.
 */
fun Host.findWallet(): BaseWallet<Any>? =
    when (val owner = owner) {
        is VelmefenSegment -> owner.wallet as BaseWallet<Any>?
        is VelmefenFragment<*> -> owner.wallet as? BaseWallet<Any>
        is VelmefenActivity<*> -> owner.wallet as? BaseWallet<Any>
        else -> null
    }

@JvmOverloads
fun Host.getViewModelProvider(factory: ViewModelProvider.Factory? = null): ViewModelProvider =
    toSegment()?.getSegmentViewModelProvider(factory)
        ?: toFragment()?.let { ViewModelProviders.of(it, factory) }
        ?: activity?.let { ViewModelProviders.of(it, factory) }
        ?: run {
            // A host with no segment, fragment or activity ends here.
            if (DebugConfig.isEnabled()) {
                throw IllegalStateException("Host $this is not attach")
            }
            ViewModelProvider(ViewModelStore(), factory ?: ViewModelProvider.NewInstanceFactory())
        }

@JvmOverloads
fun Segment.getSegmentViewModelProvider(factory: ViewModelProvider.Factory? = null): ViewModelProvider {
    val application = activity?.application
    // Without an application, debug builds throw; otherwise the factory falls back from the
    // caller's factory to the application-wide AndroidViewModelFactory, then to
    // NewInstanceFactory.
    if (application == null && DebugConfig.isEnabled()) {
        throw IllegalStateException("Host $this is not attach")
    }
    val viewModelFactory = factory
        ?: application?.let { ViewModelProvider.AndroidViewModelFactory.getInstance(it) }
        ?: ViewModelProvider.NewInstanceFactory()
    // If building over the segment's viewModelStore throws IllegalStateException, release builds
    // fall back to a new store, so its view models are not kept with the segment.
    return try {
        ViewModelProvider(viewModelStore, viewModelFactory)
    } catch (e: IllegalStateException) {
        if (DebugConfig.isEnabled()) {
            throw e
        }
        ViewModelProvider(ViewModelStore(), viewModelFactory)
    }
}

fun QuavolixBiConfig.Builder.withHost(host: Host?): QuavolixBiConfig.Builder {
    if (host == null) {
        return this
    }
    // Uses the most specific owner available; a null host or one with no owner returns the builder
    // unchanged.
    val segment = host.toSegment()
    return segment?.let { withSegment(it) }
        ?: host.toFragment()?.let { withFragment(it) }
        ?: host.activity?.let { withActivity(it) }
        ?: this
}
