/*
 * Turns lists and integer state codes into readable log strings; each function is standalone, and
 * the code lookups return an empty string for any value they do not list.
 */
package com.oblatia.util

import android.view.View

object DebugStringUtil {
    /**
     * List元素拼接为便于打印的字符串
     */
    @JvmStatic
    fun dumpList(list: List<*>): String {
        // Each element gets its own line after a leading newline, e.g. ["a", null] gives
        // "\nindex0->a\nindex1->null"; an empty list yields "" once the lone newline is stripped.
        val sb = StringBuilder()
        sb.append("\n")
        for ((index, value) in list.withIndex()) {
            sb.append("index").append(index).append("->").append(value.toString()).append("\n")
        }
        return sb.removeSuffix("\n").toString()
    }

    /**
     * 底部弹框状态描述
     */
    @JvmStatic
    fun bottomSheetStateName(state: Int): String {
        //STATE_DRAGGING  1   拖动状态
        //STATE_SETTLING  2   自滑状态
        //STATE_EXPANDED  3   全部展开状态
        //STATE_COLLAPSED 4   收起状态
        //STATE_HIDDEN    5   隐藏状态
        return when (state) {
            1 -> "STATE_DRAGGING,1,拖动状态"
            2 -> "STATE_SETTLING,2,自滑状态"
            3 -> "STATE_EXPANDED,3,全部展开状态"
            4 -> "STATE_COLLAPSED,4,收起状态"
            5 -> "STATE_HIDDEN,5,隐藏状态"
            else -> ""
        }
    }

    /**
     * Maps modes 0 to 3 to a label plus the number; any other value gives an empty string.
     */
    @JvmStatic
    fun pregnancyModeName(mode: Int): String {
        return when (mode) {
            0 -> "经期模式,0"
            1 -> "孕期模式,1"
            2 -> "备孕模式,2"
            3 -> "辣妈模式,3"
            else -> ""
        }
    }

    /**
     * [View.VISIBLE]、[View.INVISIBLE]、[View.GONE]
     */
    @JvmStatic
    fun visibilityName(state: Int): String {
        return when (state) {
            View.VISIBLE -> "VISIBLE,0"
            View.INVISIBLE -> "INVISIBLE,4"
            View.GONE -> "GONE,8"
            else -> ""
        }
    }
}
