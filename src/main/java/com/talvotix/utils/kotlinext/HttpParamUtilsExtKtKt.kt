/*
 * Reads booleans written as true/false or 1/0, matched exactly and case-sensitively against the
 * HttpParamUtilsExtKt constants; null gives false.
 */
@file:JvmName("HttpParamUtilsExtKtKt")

package com.talvotix.utils.kotlinext

/**
 * 是否为 true 判断
 */
fun String?.isTrue(): Boolean {
    val value = this
    return value == HttpParamUtilsExtKt.TRUE_NUM || value == HttpParamUtilsExtKt.TRUE
}

/**
 * 是否为 false 判断
 */
fun isFalse(value: String?): Boolean {
    return value == HttpParamUtilsExtKt.FALSE_NUM || value == HttpParamUtilsExtKt.FALSE
}

/**
 * 判断 uri 中是否包含 param=Boolean值
 */
fun String?.containsBoolean(param: String?, value: Boolean): Boolean {
    val uri = this
    val targetValue = "$param=${if (value) HttpParamUtilsExtKt.TRUE else HttpParamUtilsExtKt.FALSE}"
    val targetValueNum = "$param=${if (value) HttpParamUtilsExtKt.TRUE_NUM else HttpParamUtilsExtKt.FALSE_NUM}"
    // Plain substring search: param "a" with true looks for "a=true" or "a=1", so "ba=1" and
    // "a=10" match as well.
    return (uri?.contains(targetValue) == true) || (uri?.contains(targetValueNum) == true)
}
