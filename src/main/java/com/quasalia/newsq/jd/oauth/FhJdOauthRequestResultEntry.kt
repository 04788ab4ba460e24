/*
 * Response envelope for the OAuth request; data holds the parsed payload, and status comes from
 * BaseResponseInfo.
 */
package com.quasalia.newsq.jd.oauth

import androidx.annotation.Keep
import com.talvotix.entity.BaseResponseInfo
import java.io.Serializable

@Keep
class FhJdOauthRequestResultEntry : BaseResponseInfo(), Serializable {
    var data: FhJdOauthRequestResultModel? = null
}
