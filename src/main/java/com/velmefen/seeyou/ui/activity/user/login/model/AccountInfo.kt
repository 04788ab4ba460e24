/*
 * Holds the saved login account and converts it to and from JSON. The JSON constructor fills the
 * fields through parseFromJson. For phone accounts from the server, the stored username is
 * decrypted there. toJsonString writes the same keys back. The platform code drives every type
 * check and the display name. All of these compare it against the companion constants.
 */
package com.velmefen.seeyou.ui.activity.user.login.model

import com.oblatia.framework.crypto.SecureSigner
import com.oblatia.sdk.core.StringUtils
import org.json.JSONException
import org.json.JSONObject

class AccountInfo {

    /**
     * 登录类型   1:qq登录，2：微博登录，3：邮箱登录，4:手机号登录
     * 5:微信登录，7:手机号登录  11:手机号登录
     */
    var platform: Int = 0
    var avatar: String? = null
    var nicknameMask: String? = null
    var username: String? = null
    var usernameMask: String? = null
    var nationCode: String? = null

    constructor() : super()

    /**
     * @param jsonDataString  json格式的字符串
     * @param isServerData    该字符串是否从服务器接口返回
     */
    @Throws(JSONException::class)
    constructor(jsonDataString: String?, isServerData: Boolean) {
        // A null string leaves every field at its default. Malformed text makes the JSONObject
        // constructor throw JSONException out of this constructor, because parseFromJson's catch
        // does not cover it.
        jsonDataString?.let {
            parseFromJson(JSONObject(jsonDataString), isServerData)
        }
    }

    private fun parseFromJson(json: JSONObject?, isServerData: Boolean) {
        try {
            platform = json?.optInt("platform")!!
            avatar = json?.optString("avatar")
            nicknameMask = json?.optString("nickname_mask")
            // platform must already be set above, because isPhoneAccount reads it; the decryption
            // branch depends on that order.
            if (isServerData && isPhoneAccount) {
                username = json?.optString("username")
                try {
                    if (!StringUtils.isNull(username)) {
                            // If decrypt throws, username keeps the value read from JSON, since
                            // the assignment never happens.
                            username = SecureSigner.getInstance().decrypt(username)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                username = json?.optString("username")
            }
            usernameMask = json?.optString("username_mask")
            nationCode = json?.optString("nation_code")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将对象信息转换成json字符串
     *
     */
    fun toJsonString(): String {
        val jsonData = JSONObject()
        try {
            jsonData.put("avatar", avatar + "")
            jsonData.put("nickname_mask", nicknameMask + "")
            jsonData.put("username", username + "")
            jsonData.put("username_mask", usernameMask + "")
            jsonData.put("nation_code", nationCode + "")
            jsonData.put("platform", platform)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return jsonData.toString()
    }


    /**
     * The code is matched when read, so a changed defaultPlatform changes which code maps to "QQ".
     * For example, 11 gives "手机号", while 6, 8 or 9 give "".
     */
    val platformName: String? get() {
        return when (platform) {
            defaultPlatform -> "QQ"
            typeWeibo -> "微博"
            typeWechat -> "微信"
            typeEmail -> "邮箱"
            typePhone, TYPE_PHONE_ALT, typePhoneCode -> "手机号"
            else -> ""
        }
    }

    val isEmailType: Boolean get() {
        return platform == typeEmail
    }

    /**
     * True for codes 4, 7 and 11.
     */
    val isPhoneAccount: Boolean get() {
        return isPhoneAltType() || isPhoneType() || isPhoneCodeType()
    }

    fun isPhoneCodeType(): Boolean {
        return platform == typePhoneCode
    }

    fun isPhoneType(): Boolean {
        return platform == typePhone
    }

    fun isPhoneAltType(): Boolean {
        return platform == TYPE_PHONE_ALT
    }

    /**
     * True for the QQ (defaultPlatform), Weibo and WeChat codes: 1, 2 and 5 by default.
     */
    val isThirdParty: Boolean get() {
        return platform == defaultPlatform || platform == typeWeibo || platform == typeWechat
    }

    companion object {

        /**
         * Declared var, unlike the others, so reassigning it shifts both platformName and
         * isThirdParty.
         */
        @JvmStatic
        var defaultPlatform = 1
        @JvmStatic
        val typeWeibo = 2
        @JvmStatic
        val typeEmail = 3
        @JvmStatic
        val typePhone = 4
        @JvmStatic
        val typeWechat = 5
        @JvmStatic
        val TYPE_6 = 6
        @JvmStatic
        val typePhoneCode = 7
        @JvmStatic
        val TYPE_8 = 8
        @JvmStatic
        val TYPE_9 = 9
        @JvmStatic
        val TYPE_PHONE_ALT = 11

    }
}
