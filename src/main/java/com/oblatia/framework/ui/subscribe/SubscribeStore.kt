/*
 * Parses the subscription responses fetched by SubscribeFetcher and keeps the current user's
 * rights in memory and in a SharedPreferencesUtilEx file. On construction it reads the rights body
 * cached for the current user id, so the getters answer before any network call.
 * parseMyRightsResult writes each new body to that cache and replaces rightsData, and falls back
 * to an empty MyRight when signValid is false. The getters work out expiry, subscription state and
 * single rights from rightsData, giving 0, false or null when nothing is loaded. The other parse
 * methods only turn responses into result objects and return null when the response is null or
 * unsuccessful.
 */
package com.oblatia.framework.ui.subscribe

import android.content.Context
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.io.SharedPreferencesUtilEx
import com.oblatia.framework.ui.subscribe.model.BuyInfo
import com.oblatia.framework.ui.subscribe.model.BuyResult
import com.oblatia.framework.ui.subscribe.model.MyRight
import com.oblatia.framework.ui.subscribe.model.RightItem
import com.oblatia.framework.ui.subscribe.model.SimpleResult
import com.oblatia.framework.ui.subscribe.model.SubscribeProduct
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

/**
 * SubscribeStore
 * 订阅store，数据解析、存储都在这里
 */
class SubscribeStore(
    private val context: Context
) {
    private var subscribeItems: MutableList<SubscribeProduct> = ArrayList()
    /**
     * Null until readCache or parseMyRightsResult fills it; every getter below handles that null.
     */
    private var rightsData: MyRight? = null
    private val logTag = "SubscribeStore"

    /**
     * Kotlin runs property initializers and init blocks in the order they are declared. This block
     * must stay below rightsData, or rightsData's null initializer would wipe out the cached
     * value.
     */
    init {
        readCache()
    }


    companion object {
        private val dataFileName = "subscribe_data_file"

        private val subscribeListKey = "subscribe_subcribelist_key"
        private val myRightsKey = "subscribe_myrighs_key"


    }

    /**
     * This initializer runs after the init block, so the instance made during readCache is dropped
     * and getPrefs builds a new one on its next call.
     */
    private var prefs: SharedPreferencesUtilEx? = null


    /**
     * One cache entry per user, e.g. user id 42 gives the key "subscribe_myrighs_key_42". The id
     * is read on every call, so after switching users the store reads and writes a different
     * entry.
     */
    private fun myRightsCacheKey(): String {
        return myRightsKey + "_" + FrameworkDocker.getInstance().userId
    }

    /**
     * Expects the full response body stored by parseMyRightsResult and reads its "data" object. An
     * empty cache or unreadable JSON leaves rightsData null.
     */
    private fun readCache() {
        try {
            LogUtils.info(logTag, "  readCache")
            //订阅的权益缓存
            val rightsCache = getPrefs().getString3(myRightsCacheKey(), "")
            if (StringUtils.isNull(rightsCache)) {
                return;
            }

            val rightsdata = JSONObject(rightsCache)
            val rightsObject = rightsdata.optJSONObject("data")
            if (rightsObject != null) {
                rightsData = MyRight(rightsObject)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    //获取订阅过期时间
    fun getExpireTime(): Long {
        // Gives 0 when no rights are loaded or expiresAt is null.
        return rightsData?.expiresAt ?: 0

    }

    fun getRights(): MyRight? {
        return rightsData
    }

    /**
     * 根据关键字查找权益
     */
    fun findRightsItem(rightsItemKey: String): RightItem? {
        // Linear scan that returns the first right whose key matches. Null entries never match
        // because of the safe call.
        try {
            rightsData?.rights?.let {
                for (rightItem in it) {
                    if (rightItem?.rightsItemKey == rightsItemKey) {
                        return rightItem;
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null;
    }

    /**
     * Creates the preferences wrapper on first use and reuses it afterwards.
     */
    fun getPrefs(): SharedPreferencesUtilEx {
        if (null == prefs) {
            prefs = SharedPreferencesUtilEx(context, dataFileName)
        }
        return prefs!!
    }


    //获取订阅续费时间
    fun getRenewTime(): Long {
        // Returns rightsData.subType, or 0 when no rights are loaded.
        return rightsData?.subType ?: 0;

    }

    //获取订阅的当前订阅时间
    fun getCurrentTime(): Long {
        // Returns rightsData.type, or 0 when nothing is loaded; isSubscribed depends on this
        // value.
        return rightsData?.type ?: 0;
    }

    /**
     * True when the expired flag is exactly true or subType equals 6. A null expired flag counts
     * as false, and no loaded rights gives false.
     */
    fun isVip(): Boolean {

        if (rightsData != null) {
            return rightsData!!.expired == true || rightsData!!.subType == 6L

        } else {
            return false
        }
    }

    /**
     * For example, type 3 gives true, while no rights loaded (0) gives false.
     */
    fun isSubscribed(): Boolean {
        return getCurrentTime() > 0
    }


    /**
     * Turns a cancel-renewal response into a SimpleResult. It returns null when the response is
     * null or unsuccessful, or when the body is not valid JSON.
     */
    fun parseCancelAutoOrderResult(response: HttpResponse<*>?): SimpleResult? {
        try {
            LogUtils.info(logTag, "==>handleCancleAutoOrderResult")
            if (response != null && response.isSuccess()) {

                val result = response.getBody()

                // Raw bodies are logged only in debug configurations.
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                    LogUtils.info(logTag, "handleCancleAutoOrderResult 返回结果：$result")
                }
                val jobject = JSONObject(result)

                val code = jobject.optInt("code")
                val message = jobject.optString("message")
                val dataObject = jobject.optJSONObject("data")


                val cancelResult= SimpleResult()
                cancelResult.code=code
                cancelResult.message=message
                // optInt gives 0 for a missing code, so a body without a code field still counts
                // as success.
                cancelResult.success= (code==0)

                return  cancelResult

            } else {
                LogUtils.error(logTag, " ==> handleCancleAutoOrderResult Fail ");
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Wraps the whole JSON body in BuyInfo. Failures are logged and give null.
     */
    fun parseCheckBuyStatusResult(response: HttpResponse<*>?): BuyInfo? {
        try {
            LogUtils.info(logTag, "==>handleCheckBuyStatusResult")
            if (response != null && response.isSuccess()) {

                val result = response.getBody()

                if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                    LogUtils.info(logTag, "handleCheckBuyStatusResult 返回结果：$result")
                }

                val jsa = JSONObject(result)

                val buyinfo: BuyInfo = BuyInfo(jsa)
                return buyinfo;
            } else {
                LogUtils.error(logTag, " ==> handleCheckBuyStatusResult Fail ");
            }
            return null;
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error(logTag, "handleCheckBuyStatusResult 异常：" + e.message)
            return null;
        }


    }


    /** 我的权益
     *
     */

    fun parseMyRightsResult(response: HttpResponse<*>?) {
        // Updates the shared rightsData from a rights response. It returns nothing, so callers
        // read the result through the getters.
        try {
            LogUtils.info(logTag, "==>handleMyRightsResult")
            if (response != null && response.isSuccess()) {
                val result = response.getBody()
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                    LogUtils.info(logTag, "handleMyRightsResult 返回结果：$result")
                }
                val jobject = JSONObject(result)
                //保存下缓存
                getPrefs().putString3(myRightsCacheKey(), result)

                val code = jobject.optInt("code")
                val message = jobject.optString("message")
                val dataObject = jobject.optJSONObject("data")

                if (dataObject != null) {
                    rightsData = MyRight(dataObject)
                    // When the signature check fails, rightsData becomes a MyRight built with no
                    // data instead of being left null.
                    if (!rightsData!!.signValid) {
                        rightsData = MyRight()

                        LogUtils.error(logTag, "handleMyRightsResult 校验失败,处理为没权益")
                    } else {
                        LogUtils.info(logTag, "handleMyRightsResult 校验成功")
                    }
                } else {
                    // With no data object, the previously loaded rightsData stays in place.
                    LogUtils.error(logTag, "handleMyRightsResult 无数据")
                }
            } else {
                LogUtils.error(logTag, " ==> handleMyRightsResult Fail ");
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a BuyResult from the full order response body. SubscribeFetcher.fetchBuyStatus takes
     * this object to verify the purchase.
     */
    fun parseBuyResult(response: HttpResponse<*>?): BuyResult? {
        try {
            LogUtils.info(logTag, "==>handleBuysResult")
            if (response != null && response.isSuccess()) {
                val result = response.getBody()

                if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                    LogUtils.info(logTag, "handleBuysResult 返回结果：$result")
                }

                val jsa = JSONObject(result)

                val buy: BuyResult = BuyResult(jsa)



                return buy
            } else {
                LogUtils.error(logTag, " ==> handleBuysResult Fail ");
            }
            return null;
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error(logTag, "handleBuysResult 异常：" + e.message)
            return null;
        }
    }

}
