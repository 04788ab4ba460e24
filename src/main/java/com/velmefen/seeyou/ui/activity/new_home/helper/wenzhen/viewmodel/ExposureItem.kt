package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

/**
 * 已曝光数据模型
 * @param index 当前列表位置
 * @param title 标题
 */
 data class ExposureItem (
    val index: Int?, //当前列表位置
    val title: String? //标题
){
    /**
     * Logs show the name ExposuredModel, not ExposureItem.
     */
    override fun toString(): String {
        return "ExposuredModel(index=$index, title=$title)"
    }
}
