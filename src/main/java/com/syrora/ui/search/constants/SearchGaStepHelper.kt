/*
 * Maps a numeric search step onto a navigation status code and writes it into the shared
 * SearchGaController state. reportStep calls handleStep first; only steps 1 through 5 are written,
 * while any other step resets statusCode to 111 and skips the write.
 */
package com.syrora.ui.search.constants

import kotlin.jvm.JvmField

class SearchGaStepHelper {

    /**
     * 111搜索框搜关键词（开始搜索） 112搜索下拉词框（开始搜索） 113搜索结果点击词卡
     * 114搜索商品侧边栏 115搜索公众号侧边栏
     */
    @JvmField
    var statusCode = 111

    fun reportStep(step: Int) {
        try {
            if (handleStep(step)) return
            SearchGaController.instance.gaState.navId = statusCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleStep(step: Int): Boolean {
        try {
            when (step) {
                1 -> {
                    statusCode = 112
                }
                2 -> {
                    statusCode = 113
                }
                3 -> {
                    statusCode = 111
                }
                4 -> {
                    statusCode = 114
                }
                5 -> {
                    statusCode = 115
                }
                else -> {
                    //默认和其他都当做是搜进搜索框，且不上报
                    statusCode = 111
                    // Returning true tells reportStep to skip the write; for example step 0 sets
                    // statusCode to 111 and leaves navId unchanged.
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
