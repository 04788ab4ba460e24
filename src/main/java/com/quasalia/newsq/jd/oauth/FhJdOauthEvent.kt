/*
 * Carries an authorization result: a success flag and an optional model.
 */
package com.quasalia.newsq.jd.oauth

import androidx.annotation.Keep

/**
 * 京东授权相关
 */
@Keep
class FhJdOauthEvent {

    var isSuccess: Boolean = false

    var oauthModel: FhJdOauthModel? = null

}
