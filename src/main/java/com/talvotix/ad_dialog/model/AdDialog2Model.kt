/*
 * Serializable model pairing a position code with its list of AdDialog2Window entries, plus shared
 * constants for position codes and push frequency types.
 */
package com.talvotix.ad_dialog.model

import android.support.annotation.Keep
import java.io.Serializable

@Keep
class AdDialog2Model: Serializable {

    var position: Int = 0
    var window_list: MutableList<AdDialog2Window>? = null

    companion object {
        const val POSITION_HOME = 1//抢购页（首页弹窗）
        const val POSITION_TEQUAN_LIST = 2//首页福利鹏主题
        const val POSITION_TEQUAN_MERCHANT = 3//特卖主题商家详情（福利鹏主题惠限时活动弹窗）
        const val POSITION_TASK = 4//任务列表（悬浮签到按钮）
        const val POSITION_MINE = 5//我的（我的页弹窗）


        /**
         * AdDialog2Window defaults push_frequency_type to FREQUENCY_TYPE_NONE.
         */
        const val FREQUENCY_TYPE_NONE = 0//不重置

        const val FREQUENCY_TYPE_ALL = 1  //全部

        const val FREQUENCY_TYPE_DAY = 2//按天（请设置每天推送的次数）

        const val FREQUENCY_TYPE_TOTAL = 3//总数（请设置电视总推送次数）
    }
}
