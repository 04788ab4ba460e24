/*
 * Looks up child views by id under one root view. When isCached is set, each view it finds is
 * stored in a map, so later lookups for that id skip findViewById.
 */
package com.oblatia.utils

import android.view.View

class ViewFinder(
    val view: View,
    val isCached: Boolean = true
) {

    private val cache: MutableMap<Int, View> by lazy { mutableMapOf<Int, View>() }

    fun <T : View> findView(id: Int): T? {
        if (isCached) {
            val cacheView = cache[id]
            if (cacheView != null) {
                return cacheView as T
            }
            val newView: T? = view.findViewById(id)
            return if (newView != null) {
                cache[id] = newView
                newView
            } else {
                null
            }
        }

        return view.findViewById(id)
    }
}
