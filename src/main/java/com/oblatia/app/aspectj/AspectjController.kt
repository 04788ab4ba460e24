/*
 * Keeps a whitelist of URL fragments and environment switches, and sends monitoring and crash
 * reports as JSON over HTTP. The object's init copies the AspectjApi addresses into the whitelist
 * on first access, so addresses assigned later must go through addWhiteUrl. Both senders stop
 * unless isTest() holds. They add device fields only when isAcceptFirstStartApp() is true. They
 * read the target address from AspectjApi at call time and post through an enqueued, asynchronous
 * call whose result is only logged.
 */
package com.oblatia.app.aspectj

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.core.GaTaskUtil
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.common.http.mountain.IQuavolixCall
import com.oblatia.sdk.common.http.mountain.QuavolixCallback
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *
 * 类描述：控制类
 */
object AspectjController {
    const val TAG = "AspectjController"

    /**
     * Entries are matched as substrings by isWhiteUrl. Entries copied in init can be empty
     * strings, which isWhiteUrl skips.
     */
    private var whiteUrlLists = ArrayList<String>()

    private var reportApplicationHttp = false
    private var isProductApk = false

    /**
     * Runs once, on the first access to AspectjController, and copies whatever the AspectjApi
     * fields hold at that moment. Setting isProductApk to true here means isTest() depends only on
     * ConfigManager until setIsProductApk(false) is called.
     */
    init {
        whiteUrlLists.add(AspectjApi.serverLocal)
        whiteUrlLists.add(AspectjApi.serverLine)
        whiteUrlLists.add(AspectjApi.serverDD)
        isProductApk = true
    }

    /**
     * 添加白名单url
     */
    fun addWhiteUrl(url: String) {
        // Empty URLs are ignored, and duplicates are rejected by exact string equality.
        if (!TextUtils.isEmpty(url)) {
            if (!whiteUrlLists.contains(url)) {
                whiteUrlLists.add(url)
            }
        }
    }

    /**
     * 隐私协议同意标记
     */
    fun isAcceptFirstStartApp(): Boolean {
        var isAccept = false
        try {
            // Any failure to obtain or call the IPrivacyPolicyStub implementation lands in the
            // catch below.
            isAccept = ProtocolInterpreter.getDefault().create(IPrivacyPolicyStub::class.java).isAcceptFirstStartApp
        } catch (ex1: java.lang.Exception) {
            // In a non-product config the failure is turned into a RuntimeException. In a product
            // config the method returns false, so the senders leave out the device fields.
            if (!ConfigManager.from(AppContextHolder.getContext()).isProduct()) {
                LogUtils.warn(TAG, "严重警告：必须实现IPrivacyPolicyStub接口！！！")
                ToastUtils.showToast(AppContextHolder.getContext(), "严重警告：必须实现IPrivacyPolicyStub接口！！！")
                throw RuntimeException("致命漏洞：必须实现IPrivacyPolicyStub接口，否则用户隐私弹窗逻辑将出现重大安全问题")
            }
        }
        return isAccept
    }

    fun isProductApk(): Boolean {
        return isProductApk
    }

    /**
     * 是否为测试环境
     */
    fun isTest(): Boolean {
        // For example, a product config with isProductApk still true from init yields false, and
        // both senders return at once.
        return ConfigManager.from(AppContextHolder.getContext()).isDevelop() || ConfigManager.from(AppContextHolder.getContext()).isTest() || !isProductApk
    }

    /**
     * 是否是白名单url
     */
    fun isWhiteUrl(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        for (temp in whiteUrlLists) {
            // This skip is required because url.contains("") is true for every url, so an empty
            // entry would whitelist everything.
            if (!TextUtils.isEmpty(temp)) {
                if (url.contains(temp)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 删除白名单url
     */
    fun removeWhiteUrl(url: String) {
        if (!TextUtils.isEmpty(url)) {
            // Removal uses exact equality, unlike the substring match in isWhiteUrl.
            if (whiteUrlLists.contains(url)) {
                whiteUrlLists.remove(url)
            }
        }
    }

    /**
     * 发送监控系统错误url的服务器
     */
    fun sendToMonitor(array: JSONArray) {
        // The catch at the end swallows every Exception here, including the RuntimeException from
        // isAcceptFirstStartApp and a null metaData. In those cases nothing is sent.
        try {
            // 仅测试环境上报
            if (!isTest()) return

            // An empty array sends nothing.
            if (array.size != 0) {
                LogUtils.debug(TAG, "sendToMonitor ")
                val packageContext = AppContextHolder.getContext()
                val packageManager = packageContext.packageManager
                val applicationInfo = packageManager.getApplicationInfo(AppContextHolder.getContext().packageName, PackageManager.GET_META_DATA)
                // If the manifest has no meta-data, metaData is null and the outer catch ends the
                // call.
                val module_name = applicationInfo.metaData.getString("TEST_DD_ROBOT")
                val calendar = Calendar.getInstance().clone() as Calendar
                val date = Date(calendar.timeInMillis)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                val crashtime = sdf.format(date);
                val hashMap = JSONObject()
                hashMap.put("data", array)
                // Device identifiers are added only after the privacy agreement has been accepted.
                if (isAcceptFirstStartApp()) {
                    hashMap.put("os_version", Build.VERSION.RELEASE)
                    hashMap.put("phone_model", Build.MODEL)
                    hashMap.put("idfa", DeviceUtils.getDeviceId(AppContextHolder.getContext()))
                }
                hashMap.put("subversion", module_name)
                hashMap.put("pkg", AppContextHolder.getContext().packageName)
                hashMap.put("platform", "Android")
                hashMap.put("version", AppContextHolder.getContext().packageManager.getPackageInfo(AppContextHolder.getContext().packageName, 0).versionName)
                val pageTracker = PageWatcher.getInstance().pageTracker
                val cuActivity = pageTracker.currentActivity
                if (cuActivity != null) {
                    hashMap.put("topactivity", cuActivity.javaClass.name)
                }
                hashMap.put("maintab", PageWatcher.getInstance().pageTracker.currentPageName)
                hashMap.put("history", GaTaskUtil.getRecentPageTrail())
                // The address is read on every call, so assigning serverMonitor or serverDD takes
                // effect for later reports. An empty or null address sends nothing.
                val url = AspectjApi.serverMonitor
                if (StringUtils.isNull(url)) {
                    return
                }
                val httpHelper = HttpManager.createSimple(url, null)
                // The JSON is posted as the body to the path "safe_monitor" on the monitor server,
                // and the call is queued to run asynchronously.
                val quavolixCall = httpHelper.newBuilder().method("POST").path("safe_monitor").body(hashMap.toString()).build()
                quavolixCall.enqueue(object : QuavolixCallback<Any> {
                    override fun onResponse(call: IQuavolixCall?, response: HttpResponse<Any>?) {
                        try {
                            val response_str = response?.body
                            // The response is parsed but its "url" value is not used. Parse errors
                            // are only printed.
                            val jsonObject = org.json.JSONObject(response_str)
                            val url = jsonObject.optString("url")
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onFailure(call: IQuavolixCall, t: Throwable) {

                    }
                })
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * 发送异常信息到tapd
     */
    fun sendToTapd(stack_info: String, info_type: Int) {
        // Follows the same flow as sendToMonitor, but posts a crash report with stack_info and
        // crashtime to "crashinfo" on serverLine. Every exception is swallowed by the outer catch.
        try {
            // 仅测试环境上报
            if (!isTest()) return
            LogUtils.debug(TAG, "sendToTapd stack_info=" + stack_info)
            val packageContext = AppContextHolder.getContext()
            val packageManager = packageContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(AppContextHolder.getContext().packageName, PackageManager.GET_META_DATA)
            val module_name = applicationInfo.metaData.getString("TEST_DD_ROBOT")
            val calendar = Calendar.getInstance().clone() as Calendar
            val date = Date(calendar.timeInMillis)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            val crashtime = sdf.format(date);
            val hashMap = JSONObject()


            hashMap.put("pkg", AppContextHolder.getContext().packageName)
            hashMap.put("platform", "Android")
            hashMap.put("version", AppContextHolder.getContext().packageManager.getPackageInfo(AppContextHolder.getContext().packageName, 0).versionName)
            hashMap.put("subversion", module_name)
            hashMap.put("crashtime", crashtime)
            // An info_type of 0 leaves infoType out of the payload. Any other value, such as 2, is
            // sent as "infoType": 2.
            if (info_type != 0) {
                hashMap.put("infoType", info_type)
            }
            if (isAcceptFirstStartApp()) {
                hashMap.put("android_version", Build.VERSION.RELEASE)
                hashMap.put("phone_model", Build.MODEL)
                hashMap.put("idfa", DeviceUtils.getUniqueDeviceId(AppContextHolder.getContext()))
            }
            val pageTracker = PageWatcher.getInstance().pageTracker
            val cuActivity = pageTracker.currentActivity
            if (cuActivity != null) {
                hashMap.put("topactivity", cuActivity.javaClass.name)
            }
            hashMap.put("stack_info", stack_info)
            // This log runs before maintab and history are added, so it does not show those keys.
            LogUtils.debug(TAG, "sendToTapd hashMap=" + hashMap)
            hashMap.put("maintab", PageWatcher.getInstance().pageTracker.currentPageName)
            hashMap.put("history", GaTaskUtil.getRecentPageTrail())

            // serverLine is read at call time. When it is empty, the payload is built but not
            // posted.
            val url = AspectjApi.serverLine
            if (StringUtils.isNull(url)) {
                return
            }
            val httpHelper = HttpManager.createSimple(url, null)
            val quavolixCall = httpHelper.newBuilder().method("POST").path("crashinfo").body(hashMap.toString()).build()
            quavolixCall.enqueue(object : QuavolixCallback<Any> {
                override fun onResponse(call: IQuavolixCall?, response: HttpResponse<Any>?) {
                    try {
                        val response_str = response?.body
                        val jsonObject = org.json.JSONObject(response_str)
                        val url = jsonObject.optString("url")
                        // optString yields an empty string when the response has no "url" key.
                        LogUtils.debug(TAG, "sendToTapd onResponse " + stack_info + " url=" + url)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onFailure(call: IQuavolixCall, t: Throwable) {
                    LogUtils.debug(TAG, "sendToTapd onFailure t=" + t)
                }
            })
        } catch (ex: Exception) {
        }
    }

    /**
     * 开关：是否上报应用的Http请求
     */
    fun isReportApplicationHttp(): Boolean {
        // Returns the flag stored by setReportApplicationHttp, which is false until that setter is
        // called.
        return reportApplicationHttp
    }

    /**
     * 控制开关：是否上报应用的Http请求
     */
    fun setReportApplicationHttp(flag: Boolean) {
        reportApplicationHttp = flag
    }

    /**
     * Passing false overrides the value set in init and makes isTest() return true whatever the
     * config says.
     */
    fun setIsProductApk(isProduct: Boolean) {
        isProductApk = isProduct
    }

    /**
     * Builds a sample payload with a four-item data array and only logs it, with no network call.
     */
    fun test() {
        val array: JSONArray? = JSONArray()
        array?.add("hello")
        array?.add("hello2")
        array?.add("hello3")
        array?.add("hello4")
        val hashMap = JSONObject()
        hashMap.put("data", array)
        hashMap.put("platform", "android")
        Log.i("TestJson", hashMap.toString())
    }

}
