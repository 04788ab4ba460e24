/*
 * Serializable settings for a dislike action: item id, recommendation type, source page, action,
 * display style, detail flag, feedback labels and a tag. The companion constants supply the values
 * for pageFrom and pageStyle, which start as CommunityFeeds and Default.
 */
package com.oblatia.period.base.dislike

import android.support.annotation.Keep

import java.io.Serializable

@Keep
class DislikeConfig: Serializable{
    companion object:Serializable{
        const val pageStyleDefault = "Default"
        const val pageStyleCustomCard = "CustomCard"

        const val pageFromNewsDetail = "NewsDetail"
        const val pageFromCommunityFeeds = "CommunityFeeds"
        const val pageFromCommunityDoubleFeeds = "CommunityDoubleFeeds"
        const val pageFromTopicDetail = "TopicDetail"
        const val pageFromTtCircleFeeds = "TtCircleFeeds"
    }

    var item_id = 0
    var recomm_type = 0
    /**
     * 目前来源有 pagefrom = 详情页、社区首页双列 pagefrom = 社区首页 pagefrom = 话题页推荐
     *  pagefrom = TTAPP端圈子Feeds流
     */
    var pageFrom = pageFromCommunityFeeds
    var pageAction = ""
    /**
     * Default   默认样式
     * CustomCard 卡片样式
     */
    var pageStyle = pageStyleDefault
    var isDetailRecommend = false

    var fb_labels = DislikeLabels()

    var tag = ""
}
