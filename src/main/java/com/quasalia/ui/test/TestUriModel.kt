/*
 * Data for one test-list row: its label, an optional uri, a type code that selects how a tap is
 * handled, an optional click listener and optional button styling.
 */
package com.quasalia.ui.test

import android.view.View
import kotlin.jvm.JvmStatic

/**
 * 跳转Uri数据结构
 */
data class TestUriModel(val name: String, val uri: String?=null, val type: Int = TYPE_SCHEME, val listener: View.OnClickListener?=null, val config: FhTestConfig?=null) {

    companion object {

        @JvmStatic
        val TYPE_SCHEME = 1 //通过MeetyouDilutions 进行跳转
        @JvmStatic
        val TYPE_URI = 2  //通过浏览器打开
        @JvmStatic
        val TYPE_LISTENER = 3 //监听外面传递过来的事件
        @JvmStatic
        val TYPE_OTHER = 4 //其他情况暂时没处理
    }
}
