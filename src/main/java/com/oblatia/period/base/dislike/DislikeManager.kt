/*
 * Entry points for label feedback. launch opens DislikeActivity for a config, submitDislike sends
 * the chosen labels through DislikeRepository, and buildParams turns labels plus a config into a
 * request parameter map.
 */
package com.oblatia.period.base.dislike

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblatia.period.base.feedback.NewsCloseFeedBackModel
import com.melnerix.callbacks.EmptyNetResultCallBack

/**
 * 处理 dislike 或 内容反馈 的提交
 */
object DislikeManager {
    /**
     * 打开反馈页面
     */
    @JvmStatic
    fun launch(context: Context, config: DislikeConfig) {
        DislikeActivity.start(context, config)
    }

    /**
     * 提交选中的反馈标签
     */
    fun submitDislike(items: List<NewsCloseFeedBackModel>, config: DislikeConfig) {
        // Uses action 2, whereas a single-label tap in the dialog uses action 1; the callback
        // ignores the result.
        DislikeRepository().submitDislike(config, items, 2, DislikeCallback())
    }

    private class DislikeCallback : EmptyNetResultCallBack<Any>()

    /**
     * 组装参数
     */
    fun buildParams(
        selectItems: List<NewsCloseFeedBackModel>,
        pageConfig: DislikeConfig,
        action: Int
    ): HashMap<String, Any?> {
        val params = HashMap<String, Any?>().apply {
            put("item_id", pageConfig.item_id)
            put("recomm_type", pageConfig.recomm_type)
            put("action", action)

            // Each label becomes an object holding only its id and type, in list order. Two labels
            // give [{id,type},{id,type}], and an empty list still sends an empty array.
            val label = JsonArray() // 增加dislike标签
            selectItems.forEach { model ->
                val labelItem = JsonObject()
                labelItem.addProperty("id", model.id)
                labelItem.addProperty("type", model.type)
                label.add(labelItem)
            }
            put("label", label)
        }
        return params
    }
}
