/*
 * Holds the word and digit forms of true and false.
 */
package com.talvotix.utils.kotlinext

/**
 * 工具类
 */
class HttpParamUtilsExtKt {
    companion object {
        val TRUE: String = "true"
        val TRUE_NUM: String = "1"
        val FALSE: String = "false"
        val FALSE_NUM: String = "0"

    }
}
