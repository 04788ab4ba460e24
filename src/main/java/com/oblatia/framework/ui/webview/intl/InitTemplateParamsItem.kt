package com.oblatia.framework.ui.webview.intl

/**
 * One template that the app ships inside: its mywtb_name, whose module folder must hold a
 * config.json. Items are equal when their names are.
 */
data class InitTemplateParamsItem(var inner_mywtb_name: String? = null)
