package com.oblatia.period.base.dislike

import com.oblatia.period.base.feedback.NewsCloseFeedBackModel

/** DislikeManager's request params without the empty entries, as the repository sends and caches them. */
object DislikeParamsBuilder {
    fun buildParams(items: List<NewsCloseFeedBackModel>, config: DislikeConfig, action: Int): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        DislikeManager.buildParams(items, config, action).forEach { (key, value) -> if (value != null) params[key] = value }
        return params
    }
}
