/*
 * Connects the app's request decoration to the framework. init registers an
 * HttpCommomHeaderController interceptor whose five hooks route into fillMapImp1 to fillMapImp4.
 * It also registers a CommonProtocolHelper interceptor that strips "sv" from protocol headers.
 * Each fillMapImp variant handles one carrier: a string map, a RequestBuilder, an org.json object
 * or a fastjson object. Depending on the carrier, it adds tokens or app info, the version given to
 * setAppNewVersion, the shared fields from FhHttpCommonHeaderController.instance, and the AES
 * version. None of this applies until init has run. A version set later is picked up by later
 * fills.
 */
package com.talvotix.http

import android.content.Context
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.app.FrameworkDocker
import com.oblatia.framework.config.ConfigManager
import com.oblatia.framework.http.CommonHttpProtocol
import com.oblatia.framework.http.CommonProtocolHelper
import com.oblatia.framework.http.HttpCommomHeaderController
import com.oblatia.framework.ui.stat.StatInfoAesManager
import com.oblatia.framework.util.AppInfoUtils
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

object OblatiaHttpCommomHeaderController {
    private const val TAG = "OblatiaHttpCommomHeaderController"
    const val APP_INFO_KEY = "myappinfo"
    private const val NEW_V = "v1"
    /**
     * Stays null until setAppNewVersion runs; while it is null, no v1 entry is sent.
     */
    private var mAppNewVersionName: String? = null

    fun getAppNewVersion(): String? {
        return mAppNewVersionName
    }

    /**
     * 添加二次处理过的公共参数
     */
    private fun addFhNeedComonHead(map: MutableMap<String, String>?= null,builder: RequestBuilder? = null,json: JSONObject? = null,fastJson: com.alibaba.fastjson.JSONObject? = null){
        try {
            FhHttpCommonHeaderController.instance.fillQuavolixHeaderMap(map, builder, json, fastJson)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * isGa picks the token path. When true, it adds Authorization from the real token, or if that
     * is empty, Authorization-Virtual from the virtual token, and never overwrites a key already
     * in the map. When false, it adds the shared fields instead. Example: empty real token and
     * virtual token "t" gives Authorization-Virtual "VDS t".
     */
    fun fillMapImp1(url: String?, map: MutableMap<String, String>, isGa: Boolean){
        try {
            if (isGa){
                val virtualToken = FrameworkDocker.getInstance().getVirtualToken()
                val realToken = FrameworkDocker.getInstance().getRealToken()
                if (!StringUtils.isNull(realToken)) {
                    if (!map.containsKey("Authorization")) {
                        map["Authorization"] = "XDS $realToken"
                    }
                } else {
                    if (!StringUtils.isNull(virtualToken) && !map.containsKey("Authorization-Virtual")) {
                        map["Authorization-Virtual"] = "VDS $virtualToken"
                    }
                }
            }else {
                addFhNeedComonHead(map = map)
            }
            // sv follows the per-URL AES version. It is set when the URL has one and removed when
            // it does not, so a map that already holds sv from an earlier fill loses it for a URL
            // with no version.
            val aesVersionForUrl = StatInfoAesManager.getAesVersionForUrl(url)
            if (!StringUtils.isNull(aesVersionForUrl)) {
                map.put("sv", aesVersionForUrl!!)
                // Thread id and map hash code in the log help tell apart fills of the same or
                // different maps across threads.
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isLogEnabled) {
                    LogUtils.s(TAG, "新增了sv,url:" + url + " threadId:" + Thread.currentThread().id + " map.HashCode:" + map.hashCode())
                }
            } else if (map.containsKey("sv")) {
                map.remove("sv")
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isLogEnabled) {
                    LogUtils.s(TAG, "移除了sv,url:" + url + " threadId:" + Thread.currentThread().id + " map.HashCode:" + map.hashCode())
                }
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Works on a RequestBuilder, removing each header before adding it so the new value replaces
     * an old one. Unlike fillMapImp1, an absent AES version leaves any existing sv header as it
     * is.
     */
    fun fillMapImp2(url: String?, builder: RequestBuilder){
        try {
            if (!StringUtils.isNull(AppInfoUtils.getAppInfoCache())) {
                builder.removeHeader(APP_INFO_KEY)
                // Appending "" gives addHeader a String value.
                builder.addHeader(APP_INFO_KEY, AppInfoUtils.getAppInfoCache() + "")
            }

            if (getAppNewVersion() != null) {
                builder.removeHeader(NEW_V)
                // The !! rests on the null check just above, since getAppNewVersion returns this
                // same field.
                builder.addHeader(NEW_V, mAppNewVersionName!!)
            }

            addFhNeedComonHead(builder = builder)

            val aesVersionForUrl = StatInfoAesManager.getAesVersionForUrl(url)
            if (!StringUtils.isNull(aesVersionForUrl)) {
                builder.removeHeader("sv")
                builder.addHeader("sv", aesVersionForUrl)
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Fills an org.json body. No URL is passed, so the general AES version is used rather than the
     * per-URL one. An existing sv is never removed here.
     */
    fun fillMapImp3(jsonObject: JSONObject){
        try {
            if (!StringUtils.isNull(AppInfoUtils.getAppInfoCache())) {
                jsonObject.put(APP_INFO_KEY, AppInfoUtils.getAppInfoCache())
            }
            if (getAppNewVersion() != null) {
                jsonObject.put(NEW_V, mAppNewVersionName!!)
            }

            addFhNeedComonHead(json = jsonObject)

            val aesVersion = StatInfoAesManager.getAesVersion()
            if (!StringUtils.isNull(aesVersion)){
                jsonObject.put("sv", aesVersion)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Works like fillMapImp3 for a fastjson object, except that a missing AES version removes any
     * sv already present.
     */
    fun fillMapImp4(jsonObject: com.alibaba.fastjson.JSONObject){
        try {
            if (!StringUtils.isNull(AppInfoUtils.getAppInfoCache())) {
                jsonObject.put(APP_INFO_KEY, AppInfoUtils.getAppInfoCache())
            }
            if (getAppNewVersion() != null) {
                jsonObject.put(NEW_V, mAppNewVersionName!!)
            }

            addFhNeedComonHead(fastJson = jsonObject)

            val aesVersion = StatInfoAesManager.getAesVersion()
            if (!StringUtils.isNull(aesVersion)){
                jsonObject.put("sv", aesVersion)
            }else if (jsonObject.containsKey("sv")){
                jsonObject.remove("sv")
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 添加头部信息的构造器
     */
    fun init(){
        // Every hook fills its argument in place and returns that same object. The GA batch hook
        // is the only one that returns the base implementation's result instead.
        HttpCommomHeaderController.getInstance().setInterceptor(object : HttpCommomHeaderController.OnHttpCommomHeaderInterceptor(){
            /**
             * 构造自定义参数字段
             */
            override fun fillHeaderMap(jsonObject: com.alibaba.fastjson.JSONObject): com.alibaba.fastjson.JSONObject {
                fillMapImp4(jsonObject)
                return jsonObject

            }

            /**
             * 构造自定义参数字段
             */
            override fun fillProtocolUserInfoMap(jsonObject: JSONObject, params: Any?): JSONObject {
                fillMapImp3(jsonObject)
                return jsonObject
            }

            /**
             * 构造mountain 参数字段
             */
            override fun fillMountainHeaderMap(url: String?, builder: RequestBuilder, params: Any?): RequestBuilder {
                fillMapImp2(url, builder)
                return builder
            }


            /**
             * 构造自定义参数字段
             */
            override fun fillHttpHelperHeaderMap(url: String?, map: MutableMap<String, String>, params: Any?): MutableMap<String, String> {
                // false: regular requests get the shared fields rather than Authorization tokens.
                fillMapImp1(url, map, false)
                return map
            }

            /**
             * 构造ga自定义参数字段
             */
            override fun fillGaBatchHeaderMap(url: String?, map: MutableMap<String, String>, params: Any?): MutableMap<String, String> {
                // true: GA batch requests get Authorization tokens instead of the shared fields,
                // and the map is then passed through the base implementation.
                fillMapImp1(url, map, true)
                return super.fillGaBatchHeaderMap(url, map, params)
            }
        })


        // The base onInterceptor runs first and sv is removed afterwards, so protocol headers end
        // without sv whatever they held before.
        CommonProtocolHelper.setInterceptor(object : CommonProtocolHelper.CommonProtocolInterceptor(){
            override fun onInterceptor(context: Context?, protocol: CommonHttpProtocol?) {
                super.onInterceptor(context, protocol)
                try {
                    protocol?.headers?.let { headers ->
                        if (headers.containsKey("sv")){
                            headers.remove("sv")
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        })

    }

    /**
     * Replaces the version for all later fills. Nothing in this object sets it back to null.
     */
    fun setAppNewVersion(version: String) {
        mAppNewVersionName = version
    }
}
