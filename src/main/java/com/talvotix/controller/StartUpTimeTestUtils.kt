/*
 * Logs startup timings in milliseconds from wall-clock timestamps. beginSingleStart stores a start
 * time per tag, and singleEnd with the same tag subtracts it. coolStartBegin sets one shared start
 * that every sinceCoolStartTime call measures from. All state sits in the lazily created single
 * instance.
 */
package com.talvotix.controller

import com.oblatia.sdk.core.LogUtils

/**
 * 启动耗时测试工具类
 */
class StartUpTimeTestUtils private constructor() {


    private val TAG = "StartUpTimeTestUtils"

    private val pointTimeMap = mutableMapOf<String, Long>()
    private var coolStartTime:Long = 0

    /**
     * 单点记录打开时间
     */
    fun beginSingleStart(tag: String) {
        pointTimeMap[tag] = System.currentTimeMillis()
    }

    /**
     * 计算冷启动时间开始点
     *
     */
    fun coolStartBegin() {

        // Zero means unset, so only the first call records the time and later calls keep it.
        if (coolStartTime == 0.toLong()) {
            coolStartTime = System.currentTimeMillis()
        }
    }

    /**
     * 冷启动点后经历的时间打印
     */
    fun sinceCoolStartTime(methodName: String, position: String) {
        val time = System.currentTimeMillis() - coolStartTime
        LogUtils.F(TAG, "coolStartTime time:$time, method:$methodName, position:$position")
    }

    /**
     * 计算单个方法耗时
     */
    fun singleEnd(tag: String, methodName: String, position: String) {
        val time = System.currentTimeMillis() - (pointTimeMap[tag] ?: 0)
        LogUtils.F(TAG, "singleEnd tag:$tag time:$time, method:$methodName, position:$position")

    }

    companion object {
        val instance: StartUpTimeTestUtils by lazy { StartUpTimeTestUtils() }
    }
}
