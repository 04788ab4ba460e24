/*
 * Records calls to privacy-sensitive APIs that are reported to it by method name, class simple
 * name or content URI. Each call is mapped to one of the fixed labels below and a numeric type
 * code from 1 to 16. addLog then writes "label:method:message" through LogUtils and passes it to
 * AspectjSyncController with a shortened stack trace. This only happens when
 * AspectjController.isTest() returns true. isHitDeviceInfo is a separate check that covers only
 * some of the names handleLogReport knows.
 */
package com.oblatia.app.aspectj

import android.util.Log
import com.oblatia.sdk.core.LogUtils

object AspectjLogController {
    const val TAG = "AspectjLogController_SAFE_LOG"
    private const val LOG_CALENDAR = "获取了日历"

    /**
     * Each label goes with one fixed type code in the handlers below. LOG_HTTP and LOG_HTTP_WRONG
     * hold the same text, so only their codes, 15 and 16, tell them apart.
     */
    private var LOG_IMEI = "获取了IMEI"
    private var LOG_IMSI = "获取了IMSI"
    private var LOG_MAC = "获取了MAC地址"
    private var LOG_WIFI = "获取了WIFI信息"
    private var LOG_NETWORK = "获取了Network信息"
    private var LOG_DEVICE_INFO = "获取了其他设备信息"
    private var LOG_INSTALLAPPLIST = "获取了软件安装列表,请注意检查"
    private var LOG_CALLLOG = "获取了通话记录"
    private var LOG_LOCATION = "获取了定位"
    private var LOG_CONTACTS = "获取了联系人"
    private var LOG_SMS = "获取了短信"
    private var LOG_PHONENUMBER = "获取了电话号码，请注意检查"
    private var LOG_VIDEO = "获取了多媒体资源"
    private var LOG_THIRD_SDK = "用户未点击同意前，初始化了第三方SDK"
    private var LOG_HTTP = "请求了接口"
    private var LOG_HTTP_WRONG = "请求了接口"

    /**
     * Returns true for getDeviceId, getImei, getSubscriberId or getMacAddress, and for any method
     * on NetworkInterface or WifiInfo. It is false for getLine1Number, the installed-package
     * methods and other TelephonyManager methods, even though handleLogReport logs those.
     */
    fun isHitDeviceInfo(methodName: String, classSimpleName: String): Boolean {
        var result = false
        if (methodName == "getDeviceId") {
            result = true
        } else if (methodName == "getImei") {
            result = true
        } else if (methodName == "getSubscriberId") {
            result = true
        } else if (methodName == "getMacAddress") {
            result = true
        } else if (classSimpleName == "NetworkInterface") {
            result = true
        } else if (classSimpleName == "WifiInfo") {
            result = true
        }
        return result
    }


    /**
     * Branches are tested in order, with method names before class names. So getMacAddress on
     * WifiInfo is logged as MAC with code 3, not as WiFi with code 7, and getDeviceId on
     * TelephonyManager gets code 1, not 8. A pair that matches no branch logs nothing.
     */
    fun handleLogReport(
        classSimpleName: String,
        methodName: String,
        message: String?,
    ) {
        if (methodName == "getDeviceId") {
            addLog(
                LOG_IMEI,
                methodName,
                message,
                1,
            )
        } else if (methodName == "getImei") {
            addLog(
                LOG_IMEI,
                methodName,
                message,
                1,
            )
        } else if (methodName == "getSubscriberId") {
            addLog(
                LOG_IMSI,
                methodName,
                message,
                2,
            )
        } else if (methodName == "getMacAddress") {
            addLog(
                LOG_MAC,
                methodName,
                message,
                3,
            )
        } else if (methodName == "getLine1Number") {
            addLog(
                LOG_PHONENUMBER,
                methodName,
                message,
                4,
            )
        } else if (methodName == "getInstalledPackages") {
            addLog(
                LOG_INSTALLAPPLIST,
                methodName,
                message,
                5,
            )
        } else if (methodName == "getInstalledPackagesAsUser") {
            addLog(
                LOG_INSTALLAPPLIST,
                methodName,
                message,
                5,
            )
        } else if (methodName == "getInstalledApplications") {
            addLog(
                LOG_INSTALLAPPLIST,
                methodName,
                message,
                5,
            )
        } else if (classSimpleName == "NetworkInterface") {
            addLog(
                LOG_NETWORK,
                methodName,
                message,
                6,
            )
        } else if (classSimpleName == "WifiInfo") {
            addLog(
                LOG_WIFI,
                methodName,
                message,
                7,
            )
        } else if (classSimpleName == "TelephonyManager") {
            addLog(
                LOG_DEVICE_INFO,
                methodName,
                message,
                8,
            )
        }
    }

    /**
     * Every call is logged as location with code 9, whatever class it came from.
     */
    fun handleLocationReport(
        classSimpleName: String,
        methodName: String,
        message: String?,
    ) {
        addLog(
            LOG_LOCATION,
            methodName,
            message,
            9,
        )
    }

    /**
     * Uses plain substring checks in this order, so a URI containing both "call_log" and "sms"
     * gets code 10. A URI matching none of the four checks logs nothing.
     */
    fun handleContentProviderReport(
        uri: String,
        classSimpleName: String,
        methodName: String,
        message: String?,
    ) {
        if (uri.contains("call_log")) {
            addLog(
                LOG_CALLLOG,
                methodName,
                message,
                10,
            )
        } else if (uri.contains("com.android.contacts")) {
            addLog(
                LOG_CONTACTS,
                methodName,
                message,
                11,
            )
        } else if (uri.contains("sms")) {
            addLog(
                LOG_SMS,
                methodName,
                message,
                12,
            )
        } else if (uri.contains("media")) {
            addLog(
                LOG_VIDEO,
                methodName,
                message,
                13,
            )
        }
    }

    /**
     * Always logs code 14, whatever class or method is passed.
     */
    fun handleThirdSDKReport(
        classSimpleName: String,
        methodName: String,
        message: String?,
    ) {
        addLog(
            LOG_THIRD_SDK,
            methodName,
            message,
            14,
        )
    }

    fun handleHttpReport(
        classSimpleName: String,
        methodName: String,
        message: String?,
    ) {
        addLog(
            LOG_HTTP,
            methodName,
            message,
            15,
        )
    }

    /**
     * Uses the same text as handleHttpReport, so only code 16 separates the two in the sync
     * controller.
     */
    fun handleHttpWrongReport(
        classSimpleName: String,
        methodName: String,
        message: String?,
    ) {
        addLog(
            LOG_HTTP_WRONG,
            methodName,
            message,
            16,
        )
    }

    /**
     * Nothing happens outside test mode. A null argument appears as "null" in the template, so a
     * getDeviceId report with no message becomes "<label>:getDeviceId:null".
     */
    fun addLog(
        logType: String?,
        methodName: String?,
        message: String?,
        type: Int,
    ) {
        if (AspectjController.isTest()) {
            val msg = "$logType:$methodName:$message"
            LogUtils.s(TAG, msg)
            AspectjSyncController.getInstance()
                .addStackInfo(type, "$msg:${getStackLog()}")
        }
    }

    fun getStackLog(): String {
        // The Throwable is created here, so the trace starts at this method and addLog before
        // reaching the real caller.
        val strLog = Log.getStackTraceString(Throwable())
        // Keeps at most 800 characters; a 1200-character trace is cut to indices 0 to 799.
        return if (strLog.length > 800) {
            strLog.substring(0, 800)
        } else {
            strLog
        }
    }
}
