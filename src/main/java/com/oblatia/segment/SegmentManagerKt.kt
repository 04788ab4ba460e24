/*
 * Main-thread extension shortcuts that forward to the shared SegmentManagerStore instance, keyed
 * by a fragment, activity, segment or FragmentStateHelper. Each find variant calls the store's
 * OrNull lookup for that owner type, and each getOrCreate variant calls the store's lookup without
 * the OrNull suffix. From Java, the fragment find variant is named findFragmentSegmentManager, and
 * the rest are static methods of SegmentManagerKt.
 */
@file:JvmName("SegmentManagerKt")

package com.oblatia.segment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import androidx.annotation.MainThread
import com.oblatia.yunqi.base.utils.FragmentStateHelper

private const val TAG = "SegmentManager"

@MainThread
@JvmName("findFragmentSegmentManager")
fun Fragment.findSegmentManager() = SegmentManagerStore.instance.forFragmentOrNull(this)

@MainThread
fun FragmentActivity.findSegmentManager() = SegmentManagerStore.instance.forActivityOrNull(this)

@MainThread
fun Segment.findSegmentManager() = SegmentManagerStore.instance.forSegmentOrNull(this)

@MainThread
fun FragmentStateHelper<*>.findSegmentManager() =
    SegmentManagerStore.instance.forStateHelperOrNull(this)

@MainThread
fun Fragment.getOrCreateSegmentManager() = SegmentManagerStore.instance.forFragment(this)

@MainThread
fun FragmentActivity.getOrCreateSegmentManager() = SegmentManagerStore.instance.forActivity(this)

@MainThread
fun Segment.getOrCreateSegmentManager() = SegmentManagerStore.instance.forSegment(this)

@MainThread
fun FragmentStateHelper<*>.getOrCreateSegmentManager() =
    SegmentManagerStore.instance.forStateHelper(this)
