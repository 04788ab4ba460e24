package com.quavolix.mine.callback

import app.publish.youth.status.PublishConstants

/**
 * 青少年模式状态变化回调接口
 */
interface YouthModeStatusCallback {

    /**
     * 当青少年模式状态发生变化时回调
     *
     * @param status 当前新的状态
     */
    fun onStatusChanged(status: PublishConstants?)
}
