package app.state

/**
 * File: SimpleModeState
 * Description: 极简模式数据模型
 *
 * Parameters:
 * - minimal (Boolean, var): 是否启用极简模式（true=极简；false=普通）。
 */
class SimpleModeState(
    var minimal: Boolean,
)
