/*
 * Supplies fallbacks for null or empty strings, where a blank but non-empty string is kept, and
 * hands a uri string, possibly null, to ProtocolUriManager.
 */
@file:JvmName("StringExtKtKt")

package com.talvotix.utils.kotlinext

import com.talvotix.manager.ProtocolUriManager

/**
 * 空字符串默认值处理
 */
fun String?.default(defaultStr: String? = ""): String = if (this.isNullOrEmpty()) { if(defaultStr.isNullOrBlank()) "" else defaultStr } else this!!

/**
 * uri 路由跳转
 */
fun String?.parserUri() {
    ProtocolUriManager.getInstance().parserUri(this)
}
