/*
 * Response wrapper that adds a nullable reward payload to the BaseResponseInfo fields.
 */
package com.syrora.func.outappgift.model

import android.support.annotation.Keep
import com.talvotix.entity.BaseResponseInfo

/**
 * @function 返利券数据响应模型
 */
@Keep
class OutSiteGiftRewardModelEntry : BaseResponseInfo() {
    var data: OutSiteGiftRewardModel? = null
}
