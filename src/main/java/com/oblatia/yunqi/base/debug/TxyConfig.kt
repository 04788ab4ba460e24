/*
 * Exposes audio, reconnect and BLE debug switches, read from the given DebugConfig once at
 * construction.
 */
package com.oblatia.yunqi.base.debug

import com.oblatia.common.debug.DebugConfig

/**
 * The reconnect delay and timeout are read as Int and widened to Long, while the save interval
 * stays Int with a default of 20000.
 */
class TxyConfig(config: DebugConfig) {
    /**
     * 是否保存音频分片
     */
    val audioSaveSegment = config.getBoolean("txy_audio_save_segment", true)

    /**
     * 音频分片保存时间间隔
     */
    val audioSaveInterval = config.getInt("txy_audio_save_interval", 20000)

    /**
     * 重连延迟
     */
    val reconnectDelay = config.getInt("txy_reconnect_delay", 2000).toLong()

    /**
     * 重连最大超时时间
     */
    val reconnectMaxTimeout = config.getInt("txy_reconnect_max_timeout", 10000).toLong()

    /**
     * ble 数据写入文件
     */
    val writeBleData = config.getBoolean("txy_write_ble_data", false)

    /**
     * 是否打印解析耗时
     */
    val printParseTime = config.getBoolean("txy_print_parse_time", false)
}
