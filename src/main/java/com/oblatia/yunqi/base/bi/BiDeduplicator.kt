/*
 * Filters repeated values: tryAdd returns true only for a value not currently remembered, and the
 * match mode decides whether it remembers every value or only the last one.
 */
package com.oblatia.yunqi.base.bi

/**
 * 去重器
 * 1. 支持覆盖全部时间，需要留意内存占用（长期不清除，占用内存较高）
 * 2. 支持保留最近一次
 * 3. 支持手动清除
 */
class BiDeduplicator (private val matchWay: Int = MATCH_ALL_TIME){
    companion object {
        const val MATCH_ALL_TIME = 0
        const val MATCH_LATEST = 1
    }
    private val seenValues = HashSet<Any?>()

    fun tryAdd(o: Any?): Boolean {
        return if (seenValues.contains(o)) {
            false
        } else {
            if (matchWay == MATCH_LATEST) {
                seenValues.clear()
            }
            seenValues.add(o)
            true
        }
    }

    fun clear() {
        seenValues.clear()
    }
}
