/*
 * Holds mutable display settings for a loading view, defaulting to false or zero.
 */
package com.talvotix.view.loadingview.config

data class LoadingViewParams(
    var isHomeAndImmersion: Boolean = false, //是否是首页且沉浸式
    var isUseDefaultTitle: Boolean = false, //是否使用默认标题栏
    var defaultStatusBarTextColor: Int = 0, //默认的状态栏字体颜色
)
