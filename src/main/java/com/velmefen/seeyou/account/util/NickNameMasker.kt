/*
 * Masks nicknames for display, keeping only the first and last characters. splitNickName first
 * cuts the string into units so that a surrogate pair, such as an emoji, counts as one character;
 * maskNickName then rebuilds the name from those units.
 */
package com.velmefen.seeyou.account.util

import com.oblatia.sdk.core.StringUtils

import kotlin.jvm.JvmStatic

/**
 * 昵称脱敏
 */
object NickNameMasker {

    /**
     * 脱敏昵称：已含 **** 原样返回；1个字 -> 原样；2个字 -> * + 第2个字；
     * 更多 -> 首字 + 最多4个* + 末字；昵称为空 -> ""
     */
    @JvmStatic
    fun maskNickName(nickName: String): String? {
        val sb = StringBuilder()
        try {
            if (StringUtils.isNull(nickName)) {
                return sb.toString()
            }

            // Already masked names are returned unchanged so they are not masked twice.
            if (nickName.contains("****")) {
                return nickName
            }

            val list = splitNickName(nickName)
            val size = list.size
            when (size) {
                1 -> sb.append(list[0])
                2 -> {
                    sb.append('*')
                    sb.append(list[1])
                }
                else -> {
                    sb.append(list[0])
                    // Example: eight units "abcdefgh" give more = 6, capped to 4, so the result is
                    // "a****h"; three units "abc" give "a*c".
                    var more = size - 2
                    if (more > 4) more = 4
                    for (i in 0 until more) {
                        sb.append('*')
                    }
                    sb.append(list[size - 1])
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sb.toString()
    }

    //  分割 昵称
    fun splitNickName(nickName: String): List<String> {
        val list = ArrayList<String>()
        var sb = StringBuilder()
        var isPre = false // 上一个字符是高位代理

        for (index in nickName.indices) {
            val c = nickName[index]
            sb.append(c)

            // The char after a high surrogate closes the pair, and the two are emitted together as
            // one unit.
            if (isPre) {
                list.add(sb.toString())
                sb = StringBuilder()
                isPre = false
            } else {
                // 判断 字符 c 为 32 位
                isPre = isHighSurrogate(c)
                if (!isPre) {
                    list.add(sb.toString())
                    sb = StringBuilder()
                }
            }
        }

        return list
    }

    // 大于等于 Character.MIN_HIGH_SURROGATE 并且 小于等于 Character.MAX_HIGH_SURROGATE 的字符转换的 Unicode 称为 32位字符
    // Character.MIN_HIGH_SURROGATE=\uD800 ... Character.MAX_HIGH_SURROGATE=\uDBFF
    private fun isHighSurrogate(c: Char): Boolean {
        // Matches the UTF-16 high surrogate range, the first char of a pair.
        return '\uD800' <= c && c <= '\uDBFF'
    }
}
