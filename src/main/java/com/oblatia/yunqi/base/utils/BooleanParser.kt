/*
 * Loosely reads an arbitrary value as a boolean.
 */
package com.oblatia.yunqi.base.utils

import kotlin.jvm.JvmStatic

/**
 * 宽松地判断boolean值：1、"1"、"true"、"TRUE"、"True" 视为真
 */

object BooleanParser {

    @JvmStatic
    fun isTruthy(value: Any): Boolean {
        // Only the Int 1 and these four exact strings are true; a Long 1 or "tRUE" gives false.
        return value == 1 || value == "1" || value == "true" || value == "TRUE" || value == "True"
    }
}
