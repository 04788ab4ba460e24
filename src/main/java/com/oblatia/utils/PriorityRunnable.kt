package com.oblatia.utils

/**
 * 优先级消息
 */
abstract class PriorityRunnable(val priority: Int) : () -> Unit
