/*
 * Lazily builds and caches a fixed set of sample expression tabs in a process-wide object. The
 * first loadTabs call fills ten tabs of type 0, each with thirty images, and later calls return
 * that same list.
 */
package com.oblatia.framework.ui.widgets.expression.tabs

import com.oblatia.framework.ui.widgets.expression.model.ExpressionImage
import com.oblatia.framework.ui.widgets.expression.model.ExpressionTab

object ExpressionTabProvider {
    private var tabs: MutableList<ExpressionTab> = ArrayList()
    fun loadTabs(): List<ExpressionTab> {
        // Filling only while empty stops repeated calls from appending duplicate tabs.
        if (tabs.isEmpty()) {
            for (i in 0..9) {
                tabs.add(ExpressionTab.buildTab(0).apply {
                    group_id = i
                    this.group_url =
                        "https://cdn.example/expression/tab-cover.jpeg"
                    this.group_name = "Tab$i"
                })
            }
            tabs.forEach {
                for (i in 0..29) {
                    val expressionImage = ExpressionImage().apply {
                        id = i
                        type = "type$i"
                        name = "大图表情$i"
                        url =
                            "https://gips3.baidu.com/it/u=1821127123,1149655687&fm=3028&app=3028&f=JPEG&fmt=auto?w=720&h=1280"
                    }
                    it.list.add(expressionImage)
                }
            }
        }
        return tabs
    }
    /**
     * Returns a new empty list each time, separate from the cache.
     */
    fun createEmptyTabs(): List<ExpressionTab> {
        return ArrayList<ExpressionTab>()
    }
}
