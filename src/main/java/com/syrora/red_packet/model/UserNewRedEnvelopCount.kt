/*
 * Response wrapper carrying a user's new red envelope count data.
 */
package com.syrora.red_packet.model

import android.support.annotation.Keep
import com.talvotix.entity.BaseResponseInfo

@Keep
class UserNewRedEnvelopCount : BaseResponseInfo() {
    var data: UserNewRedEnvelopCountModel? = null
}
