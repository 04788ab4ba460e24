package com.oblatia.yunqi.base.bi

/**
 * Hex values: 0X11 is 17, 0X12 is 18, 0X14 is 20, 0X17 is 23.
 */
object BiConstants {

    /**
     * bi attribute key: node_type 互动内容类型
     */
    const val CODE_3 = 3
    /**
     * type 啦啦队
     */
    const val CODE_17 = 0X11
    /**
     * type 留言
     */
    const val CODE_18 = 0X12
    /**
     * type 说说
     */
    const val CODE_20 = 0X14
    /**
     * type 签到
     */
    const val CODE_23 = 0X17
}
