package app.feature

import com.quavolix.utils.FamilyModelHelper
import com.oblatia.framework.ui.subscribe.SubscribeManager

/**
 * File: SubscribeFeatures
 * Description: 权益判断入口
 */
object SubscribeFeatures {
    /**
     * 是否有权益：FEMALE_HEALTH_LAMA_DEV_ASSES
     */
    fun hasLamaDevAccess(): Boolean = SubscribeManager.getInstance().hasRightsItem("FEMALE_HEALTH_LAMA_DEV_ASSES")

    /**
     * 是否有 AI 产检权益：FEMALE_HEALTH_AI_CHANJIAN
     */
    fun hasAiChanjian(): Boolean = SubscribeManager.getInstance().hasRightsItem("FEMALE_HEALTH_AI_CHANJIAN")

    /**
     * 是否有喂奶记录权益：FEMALE_HEALTH_LAMA_FEEDING_RECORD 且不是家庭模式2
     */
    fun hasFeedingRecord(): Boolean = SubscribeManager.getInstance().hasRightsItem("FEMALE_HEALTH_LAMA_FEEDING_RECORD") && !FamilyModelHelper.isFamilyModel()

    /**
     * 是否有权益：FEMALE_HEALTH_GOLDEN
     */
    fun hasGolden(): Boolean = SubscribeManager.getInstance().hasRightsItem("FEMALE_HEALTH_GOLDEN")

    /**
     * 是否有健康记录权益：FEMALE_HEALTH_RECORD
     */
    fun hasHealthRecord(): Boolean = SubscribeManager.getInstance().hasRightsItem("FEMALE_HEALTH_RECORD")

    /**
     * 是否有长视频权益：FEMALE_HEALTH_LONG_VIDEO 且 marketInAppDevelop 为 true
     */
    fun hasLongVideo(marketInAppDevelop: Boolean): Boolean =
        SubscribeManager.getInstance().hasRightsItem("FEMALE_HEALTH_LONG_VIDEO") && marketInAppDevelop
}
