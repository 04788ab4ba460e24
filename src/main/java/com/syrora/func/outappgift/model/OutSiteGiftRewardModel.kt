/*
 * Nullable fields of one rebate reward (id, image, redirect link, analytics info); the class is
 * Serializable.
 */
package com.syrora.func.outappgift.model

import android.support.annotation.Keep
import java.io.Serializable

/**
 * @function 返利券数据模型
 */
@Keep
class OutSiteGiftRewardModel: Serializable {
    var reward_id: String? = null // 奖励券id
    var reward_pic: String? = null // 返利券图片url
    var redirect_url: String? = null // 跳转URL
    var GaInfo: String? = null // 点位数据
}
