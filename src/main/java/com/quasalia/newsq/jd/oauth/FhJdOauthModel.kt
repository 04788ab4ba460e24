package com.quasalia.newsq.jd.oauth

import androidx.annotation.Keep

/**
 * All fields are nullable; any that are never set stay null.
 */
@Keep
class FhJdOauthModel {

    var url: String? = null

    var state: String? = null

    var moduleType: String? = null   // 模块类型

    var userId: String? = null

}
