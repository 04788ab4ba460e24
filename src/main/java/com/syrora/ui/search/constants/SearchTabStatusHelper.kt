/*
 * Maps a search tab's platform type to a numeric code in statusCode, and reportStatus copies that
 * code into SearchGaController's gaState.navId, which the exposure event names in
 * SearchGaViewConfig read.
 */
package com.syrora.ui.search.constants

import com.syrora.entity.SearchTabEntity

class SearchTabStatusHelper {
    @JvmField
    var statusCode: Int = 111

    // 把 tab 的 platformType 映射为上报用的 navId
    fun computeStatusCode(searchTabList: List<SearchTabEntity>?, index: Int, type: Int): Boolean {
        try {
            // A null or empty list sets 111 and returns true, so reportStatus exits without
            // changing navId.
            if (searchTabList.isNullOrEmpty()) {
                statusCode = 111
                return true
            }
            val tabEntity = searchTabList.getOrNull(index)
            // A positive type overrides the tab's own value, while reportStatus passes -1 to use
            // the tab's. For example, platformType 2 gives 113.
            val platformType = if (type > 0) {
                type
            } else {
                tabEntity?.platformType?.toInt()
            }
            statusCode = when (platformType) {
                1 -> {
                    111
                }

                2 -> {
                    113
                }

                3 -> {
                    112
                }

                4 -> {
                    114
                }

                11 -> {
                    115
                }

                else -> {
                    // An unmatched, missing or out-of-range tab gives 0.
                    0
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun reportStatus(index: Int, searchTabList: List<SearchTabEntity>?) {
        try {
            if (computeStatusCode(searchTabList, index, -1)) return
            SearchGaController.instance.gaState.navId = statusCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
