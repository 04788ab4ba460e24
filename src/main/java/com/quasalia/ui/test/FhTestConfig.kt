package com.quasalia.ui.test

/**
 * 测试配置
 */
data class FhTestConfig(val btnBgColor: Int = -1)
