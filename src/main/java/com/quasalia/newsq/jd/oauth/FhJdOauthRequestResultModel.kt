/*
 * OAuth response payload holding one nullable redirect_url string.
 */
package com.quasalia.newsq.jd.oauth

import androidx.annotation.Keep
import java.io.Serializable

/**
 * jd网关返回值
 */
@Keep
class FhJdOauthRequestResultModel : Serializable{
    var redirect_url: String? = null
}
