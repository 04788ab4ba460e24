/*
 * Holds the authorization dialog's content: image URLs, texts, the redirect URI run on button
 * click, and ga_info copied into analytics models.
 */
package com.quasalia.newsq.jd.oauth

import androidx.annotation.Keep

@Keep
class FhJdOauthDialogParams {

    var appIcon: String? = null

    var jdIcon: String? = null

    var title: String? = null

    var mainContent: String? = null

    var searchWordTitle: String? = null

    var searchWordDisplay: String? = null

    var buttonTxt: String? = null

    var bottomTxt: String? = null

    var bottomIcon: String? = null

    var redirectUri: String? = null   // 跳转地址 点击按钮跳转的协议

    var ga_info: String? = null

}
