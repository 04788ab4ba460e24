/*
 * Keeps the account shown as the last login in two slots: one built on the device from account and
 * config preferences, and one taken from a server endpoint. Each slot is cached in memory and
 * persisted as JSON in a MmkvStore under its own key. hasLastLoginInfo looks at the local slot
 * first, in memory and then in the store, and reads the server slot only when no local JSON is
 * stored. requestNetLastLoginInfoIfLocalNoExist chains that lookup to a network request on a
 * background task when nothing is found or when force is set. The local slot is written on a
 * TaskManager task, so a lookup right after refreshLocalLastLoginInfoIfNoExist can still see the
 * previous state.
 */
package com.velmefen.seeyou.ui.activity.user.login

import com.velmefen.seeyou.account.prefs.AccountPreferences
import com.velmefen.seeyou.account.prefs.ConfigPreferences
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager
import com.velmefen.seeyou.ui.activity.user.login.model.AccountInfo
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.framework.app.QuavolixFramework
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.common.task.TaskManager
import com.oblatia.sdk.common.taskold.ThreadUtil
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

/**
 * 用户上一次登录信息管理类
 *
 */
class LastLoginManager {
    private val logTag = "LastLoginManager"

    /**
     * Store file name; localKey holds the JSON built on this device, and serverKey holds the data
     * object from the server response.
     */
    private val prefsName = "last_login_info"
    private val localKey = "last_login_info_local_key"
    private val serverKey = "last_login_info_server_key"


    /**
     * Stays null if opening the store throws in init; every access uses ?. so reads then yield
     * null and writes are skipped without error.
     */
    private var preferences: MmkvStore? = null

    /**
     * In-memory copies of the two slots; once one is set, hasLastLoginInfo returns it without
     * reading the store until clearLastLoginInfo or a new write replaces it.
     */
    private var lastLoginInfo: AccountInfo? = null
    private var serverLoginInfo: AccountInfo? = null

    companion object {
        /**
         * Created on first access through the lazy delegate, so init and the store open run once
         * for the process.
         */
        val instance: LastLoginManager by lazy {
            LastLoginManager()
        }

        fun getInstanceLazy(): LastLoginManager = instance
    }

    init {
        try {
            preferences = MmkvStore(QuavolixFramework.getContext(), prefsName, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only for the first UTF-16 unit of a surrogate pair.
     */
    private fun isHighSurrogate(value: Char): Boolean {
        return Character.MIN_HIGH_SURROGATE <= value && value <= Character.MAX_HIGH_SURROGATE
    }

    /**
     * 每个char拼接成字符串，与原字符串保持顺序一样，代理对合并为一个字符串
     */
    private fun splitCharacters(source: String): MutableList<String> {
        var plus = false
        var sb = StringBuilder()
        var result = mutableListOf<String>()
        // A high surrogate sets plus, so the next char goes into the same builder before the pair
        // is emitted; "a😀b" has four chars and yields ["a", "😀", "b"]. A high surrogate at the
        // very end is not added to the result.
        for (index in source.indices) {
            val charAt = source[index]
            sb.append(charAt)
            if (plus) {
                plus = false
                result.add(sb.toString())
                sb = StringBuilder()
            } else {
                plus = isHighSurrogate(charAt)
                if (!plus) {
                    result.add(sb.toString())
                    sb = StringBuilder()
                }
            }
        }
        return result;
    }

    /**
     * @前多于一个字符时保留首字符，其余替换为*（最多4个），@后内容原样保留
     * 不含@ → ''
     * null → ''
     */
    private fun maskEmail(email: String): String {
        val sb = StringBuilder();
        try {
            if (StringUtils.isNull(email)) {
                return sb.toString()
            }
            val split = email.split('@')
            if (split.size > 1) {
                val left = split[0]
                if (left.length > 1) {
                    sb.append(left[0])
                    // Star count is left.length - 1 capped at 4, so "bob" gives two stars and
                    // "alexander" gives four.
                    val len = if (left.length - 1 <= 4) left.length - 1 else 4
                    for (i in 0 until len) {
                        sb.append('*')
                    }
                } else {
                    sb.append(left)
                }
                sb.append('@').append(split[1])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString();
    }

    /**
     * 已含****的不处理，带emoji表情按完整字符处理
     * 单个字符后补*，两个字符时首字符替换为*
     * 多于两个字符时头尾保留，中间脱敏，最多4个*
     */
    private fun maskUserName(userName: String): String {
        val sb = StringBuilder();
        try {
            if (StringUtils.isNull(userName)) {
                return sb.toString()
            }
            if (userName.contains("****")) {
                return userName
            }
            // Counting items rather than chars makes an emoji one character, so it is kept or
            // masked whole.
            val splitCharacters = splitCharacters(userName);

            // maxLen counts the inner characters: "Zhang" has five items, so three stars give
            // "Z***g", while a seven-item name still gets only four stars.
            val maxLen = splitCharacters.size - 2
            val size = splitCharacters.size
            when (size) {
                1 -> {
                    sb.append(splitCharacters[0]).append("*");
                }
                2 -> {
                    sb.append('*').append(splitCharacters[1]);
                }
                else -> {
                    sb.append(splitCharacters[0])
                    val len = if (maxLen > 4) 4 else maxLen
                    (0 until len).forEach { _ ->
                        sb.append('*')
                    }
                    sb.append(splitCharacters[size - 1])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString();
    }

    /**
     * Returns an empty string when count is zero or negative.
     */
    private fun repeatChar(count: Int, char: Char): String {
        val sb = StringBuilder()
        if (count > 0) {
            for (i in 0 until count) {
                sb.append(char)
            }
        }
        return sb.toString();
    }

    //11位仅保留前面3位、后4位显示，7到10位仅保留后4位显示，其他使用*隐藏
    fun maskPhone(phone: String): String? {
        val sb = java.lang.StringBuilder();
        try {
            if (StringUtils.isNull(phone)) {
                return sb.toString();
            }
            // Lengths 7 to 10 keep only the last four characters: "12345678" has maskLen 4 and
            // becomes "****5678".
            if (phone.length in 7..10) {
                val maskLen = phone.length - 4;
                var index = 0;
                phone.forEach {
                    if (index++ < maskLen) {
                        sb.append('*')
                    } else {
                        sb.append(it)
                    }
                }
            } else if (phone.length == 11) {
                sb.append(phone[0]);
                sb.append(phone[1]);
                sb.append(phone[2]);
                (0 until 4).forEach { _ ->
                    sb.append('*')
                }
                sb.append(phone.slice(7..10))
            } else {
                sb.append(phone)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString();
    }

    /**
     * Blocking GET on the users host adjusted for the current environment; an exception yields
     * null, which onFinish reports as a failure. It is invoked from onExcute of the ThreadUtil
     * task.
     */
    private fun buildLastLoginRequest(): HttpResponse<*>? {
        var httpResponse: HttpResponse<*>? = null
        try {
            LogUtils.info(logTag, "requestImp 请求上次登录信息")
            var url = "/device/get_last_login_account"
            var baseUrl: String = HostConfig.fixHostForEnv(HostConfig.getUsersHost())
            httpResponse = HttpManager.createSimple(baseUrl, null).newRequest().method("GET").path(url).build().execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return httpResponse;
    }

    /**
     * 后台请求
     * 保存本地并刷新内存
     * 请求失败/数据无效时回调null
     */
    private fun requestNetLastLoginInfo(callBack: CommomCallBack?) {
        LogUtils.info(logTag, "requstNetLastLoginInfoImp");
        // onExcute performs the request and its return value is handed to onFinish; a missing
        // response, a non-success status, a missing data object, an invalid platform or a parse
        // exception each end in onResult(null).
        ThreadUtil.addTask(QuavolixFramework.getContext(), object : ThreadUtil.ITasker {
            override fun onExcute(): Any? {
                return buildLastLoginRequest();
            }

            override fun onFinish(httpResponse: Any?) {
                try {
                    if (httpResponse == null) {
                        LogUtils.error(logTag, "请求上次登录信息失败1")
                        callBack?.onResult(null);
                        return
                    }
                    val tResp = httpResponse as HttpResponse<*>
                    if (tResp.isSuccess()) {
                        var result = tResp.body()
                        LogUtils.info(logTag, "请求上次登录成功：$result")
                        val jsonObject = JSONObject(result)
                        val jsData = jsonObject.optJSONObject("data")
                        if (jsData != null) {
                            val accountInfo = AccountInfo(jsData.toString(), true)
                            // A platform of zero or less marks the server record as unusable, so
                            // it is neither cached nor stored.
                            if (accountInfo.platform <= 0) {
                                LogUtils.info(logTag, "无效登录数据")
                                callBack?.onResult(null);
                                return
                            }
                            // Memory and store are both updated before the callback, so later
                            // lookups can return this record, though only while the local slot is
                            // empty.
                            serverLoginInfo = accountInfo
                            preferences?.putString3(
                                serverKey,
                                jsData.toString()
                            )
                            LogUtils.info(logTag, "保存到本地：${jsData}")
                            callBack?.onResult(serverLoginInfo);
                        } else {
                            callBack?.onResult(null);
                        }
                    } else {
                        LogUtils.error(logTag, "请求上次登录信息失败2")
                        callBack?.onResult(null);
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    callBack?.onResult(null);
                }
            }
        })
    }


    /**
     * 保存本地并刷新内存
     * 异步任务
     */
    private fun saveLocalLastLoginInfo(log: String?) {
        LogUtils.info(logTag, "saveLocalLastLoginInfo:${log}");
        // The caller returns before the record is written; the write runs on a TaskManager task
        // named "opt".
        TaskManager.getInstance().submitRunnable("opt") {
            writeLocalLastLoginInfo();
        }
    }

    //真正执行本地写入
    private fun writeLocalLastLoginInfo() {
        try {
            // Builds the record from the current preferences; the platform chosen next decides
            // where the username comes from.
            val accountInfo2 = AccountInfo()
            val accountPreferences =
                AccountPreferences.getInstance(QuavolixFramework.getContext())
            val userLoginType = accountPreferences.userLoginType
            var platformType = AccountInfo.typePhone;
            // Phone login with one-key login becomes typePhoneCode, "qq" maps to defaultPlatform,
            // and any unlisted type keeps typePhone.
            platformType = when (userLoginType) {
                "email" -> {
                    AccountInfo.typeEmail
                }
                "phone" -> {
                    if (AccountPreferences.getInstance(
                            QuavolixFramework.getContext()
                        ).isOneKeyLogin
                    ) {
                        AccountInfo.typePhoneCode
                    } else {
                        AccountInfo.typePhone
                    }
                }
                "wechat" -> {
                    AccountInfo.typeWechat
                }
                "qq" -> {
                    AccountInfo.defaultPlatform
                }
                "sina" -> {
                    AccountInfo.typeWeibo
                }
                else -> platformType //默认视为手机登录
            }
            accountInfo2.platform = platformType
            LogUtils.info(logTag, "登录类型：platform ${platformType} userType：$userLoginType")

            accountInfo2.avatar = UserPhotoManager.getInstance().getAvatarUrl(QuavolixFramework.getContext())
            if (accountInfo2.avatar != null) {
                LogUtils.info(logTag, "头像：${accountInfo2.avatar}")
            }
            val nickName = accountPreferences.myName
            accountInfo2.nicknameMask = maskUserName(nickName)
            LogUtils.info(logTag, "示例应用昵称：${accountPreferences.myName} 脱敏后：${accountInfo2.nicknameMask}")
            val phoneBindingNationCode = ConfigPreferences
                .getInstance(QuavolixFramework.getContext())
                .phoneBindingNationCode
            accountInfo2.nationCode = phoneBindingNationCode
            LogUtils.info(logTag, "手机国家码：$phoneBindingNationCode")
            var userName = ""
            var userNameMask = ""
            // The branches test the platform set above through AccountInfo properties; if none
            // matches, username and mask stay empty strings and the record is still saved.
            when {
                //第三方登录时userName为登录账号名，userNameMask为其脱敏结果
                accountInfo2.isThirdParty -> {
                    userName = accountPreferences.userLoginName
                    userNameMask = maskUserName(userName ?: "")
                    LogUtils.info(
                        logTag,
                        "第三方登录，userName为：${userName} userNameMask:${userNameMask}"
                    )
                }
                accountInfo2.isEmailType -> {
                    userName = ConfigPreferences
                        .getInstance(QuavolixFramework.getContext()).nameEmail;
                    userNameMask = maskEmail(userName)
                    LogUtils.info(
                        logTag,
                        "邮箱登录，userName为邮箱：${userName} userNameMask:${userNameMask}"
                    )
                }
                // For phone logins the mask is read as stored in phoneBinding, not computed here.
                accountInfo2.isPhoneAccount -> {
                    userName = ConfigPreferences
                        .getInstance(QuavolixFramework.getContext()).completePhoneBinding;
                    userNameMask = ConfigPreferences
                        .getInstance(QuavolixFramework.getContext()).phoneBinding;
                    LogUtils.info(
                        logTag,
                        "手机登录，userName为手机号：${userName} userNameMask:${userNameMask}"
                    )
                }
                else -> {
                    LogUtils.error(logTag, "未知登录类型，可能存储错误！！！！")
                }
            }
            accountInfo2.usernameMask = userNameMask
            accountInfo2.username = userName

            // The store is written before lastLoginInfo is assigned; an exception anywhere above
            // leaves both unchanged.
            val jsonString = accountInfo2.toJsonString()
            preferences?.putString3(
                localKey,
                jsonString
            )
            lastLoginInfo = accountInfo2
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 清除上次登录信息
     */
    fun clearLastLoginInfo(log: String?) {
        // Clears both slots in memory and overwrites both stored entries, so the next lookup has
        // to fall through to the store and finds nothing.
        try {
            LogUtils.info(logTag, "clearLastLoginInfo log:$log")
            lastLoginInfo = null;
            serverLoginInfo = null

            preferences?.putString3(localKey, "")
            preferences?.putString3(serverKey, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取上次登录信息，优先取本地保存的，其次取服务端接口保存的
     */
    fun hasLastLoginInfo(callBack: CommomCallBack?) {
        try {
            LogUtils.info(logTag, "hasLastLoginInfo");
            // Order is local memory, local store, server memory, then server store; a stored local
            // record wins even when serverLoginInfo is cached. The callback runs on the caller's
            // thread, and an exception while parsing stored JSON is caught without any callback.
            if (lastLoginInfo != null) {
                callBack?.onResult(lastLoginInfo);
                return
            }
            val localData = preferences?.getString3(localKey, null)
            if (!StringUtils.isNull(localData)) {
                LogUtils.info(logTag, "hasLastLoginData 本地有上次登录信息，来自本地保存")
                // The boolean passed here matches the one used when this slot is filled (false for
                // local, true for server).
                lastLoginInfo = AccountInfo(localData!!, false)
                callBack?.onResult(lastLoginInfo);
            } else {
                if (serverLoginInfo != null) {
                    callBack?.onResult(serverLoginInfo);
                    return
                }
                val serverData = preferences?.getString3(serverKey, null)
                if (!StringUtils.isNull(serverData)) {
                    LogUtils.info(logTag, "hasLastLoginData 本地有上次登录信息，来自服务端接口保存")
                    serverLoginInfo = AccountInfo(serverData!!, true)
                    callBack?.onResult(serverLoginInfo);
                } else {
                    LogUtils.info(logTag, "hasLastLoginData 本地无上次登录信息")
                    callBack?.onResult(null);
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * newlogin forces a rewrite; otherwise the record is written only when neither memory nor the
     * store holds a local one, so an earlier record is kept.
     */
    fun refreshLocalLastLoginInfoIfNoExist(newlogin: Boolean, log: String?) {
        try {
            LogUtils.info(logTag, "refreshLocalLastLoginInfoIfNoExist force:${newlogin} log:${log}")
            if (newlogin) {
                saveLocalLastLoginInfo(log)
            } else {
                if (lastLoginInfo != null) {
                    return
                }
                val localData = preferences?.getString3(localKey, null)
                if (StringUtils.isNull(localData)) {
                    saveLocalLastLoginInfo(log)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 后台请求，如果不存在或者是强制，则走网络
     * 如果存在，触发回调，返回取已存在的
     */
    fun requestNetLastLoginInfoIfLocalNoExist(force: Boolean, callBack: CommomCallBack?) {
        LogUtils.info(logTag, "requstNetLastLoginInfoIfLocalNoExist force:${force}")
        // force skips every cache and goes straight to the network; otherwise hasLastLoginInfo
        // answers synchronously and a null result falls through to the network request.
        if (force) {
            requestNetLastLoginInfo(callBack)
        } else {
            hasLastLoginInfo { result ->
                handleLocalLastLoginResult(callBack, result)
            }
        }
    }

    /**
     * 处理上次登录信息
     * 如果本地有上次登录的信息，就直接回调，否则走接口获取
     */
    private fun handleLocalLastLoginResult(callBack: CommomCallBack?, result: Any?) {
        // Any non-null cached record is returned as is, without refreshing it from the server.
        if (result != null) {
            //直接返回
            callBack?.onResult(result);
        } else {
            requestNetLastLoginInfo(callBack)
        }
    }
}
