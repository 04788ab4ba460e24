/*
 * Does exact decimal arithmetic on numbers passed and returned as strings, through BigDecimal, so
 * "0.1" plus "0.2" gives "0.3". Every method except setScale2 catches failures such as unparsable
 * text and returns a fallback string instead of throwing.
 */
package com.quavolix.utils

import java.math.BigDecimal

object DecimalMath {

    /**
     * a+b
     */
    fun add2(add1: String, add2: String): String {
        return try {
            val result = BigDecimal(add1).add(BigDecimal(add2))
            result.toString()
        } catch (e: Exception) {
            // On failure this returns the first operand unchanged, whereas subtract2 and multiply2
            // return "0".
            add1
        }
    }

    /**
     * a÷b
     */
    fun divide2(div1: String, div2: String): String {
        return try {
            // Exact division throws for results that never terminate, such as 1/3; the retry keeps
            // ten decimal places, and division by zero fails both attempts, which yields "0".
            val result = BigDecimal(div1).divide(BigDecimal(div2))
            result.toString()
        } catch (e: Exception) {
            try {
                val result = BigDecimal(div1).divide(BigDecimal(div2), 10, 1)
                result.toString()
            } catch (e1: Exception) {
                "0"
            }
        }
    }

    /**
     * a*b
     */
    fun multiply2(mul1: String, mul2: String): String {
        return try {
            val result = BigDecimal(mul1).multiply(BigDecimal(mul2))
            result.toString()
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * 设置精度
     *
     * @param newScale 保留几位小数
     * @param roundingMode 舍入模式，默认 ROUND_UP
     */
    fun setScale2(value: String, newScale: Int = 0, roundingMode: Int = BigDecimal.ROUND_UP): String {
        // Not wrapped in try, so unparsable text throws; the default ROUND_UP rounds away from
        // zero: "1.21" at scale 1 gives "1.3", and "-2.1" at scale 0 gives "-3".
        val result = BigDecimal(value).setScale(newScale, roundingMode)
        return result.toString()
    }

    /**
     * a-b
     */
    fun subtract2(sub1: String, sub2: String): String {
        return try {
            val result = BigDecimal(sub1).subtract(BigDecimal(sub2))
            result.toString()
        } catch (e: Exception) {
            "0"
        }
    }
}
