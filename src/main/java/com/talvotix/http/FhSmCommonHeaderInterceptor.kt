/*
 * Supplies the app's shared request fields for three request paths. fillHeaderMap writes them as
 * AsyncHttpClient headers, fillH5HeaderMap puts them into an H5 parameter map, and
 * fillQuavolixHeaderMap writes them to a map, a RequestBuilder and both JSON kinds at once. The
 * client and Quavolix paths add access_info and access_token from SyroRaController. All three add
 * the createCommonMap entries: a risk token from IFhbasePddSdk and a cached JSON string of extra
 * info. The client and H5 paths also add statistics fields through FhSmStatInfoAesHelp. The cached
 * string lives in the companion, so every instance reads whatever putAppInstallInfo last stored.
 */
package com.talvotix.http

import com.alibaba.fastjson.JSONObject
import com.talvotix.controller.SyroRaController
import com.talvotix.protocol.IFhbasePddSdk
import com.loopj.android.http.AsyncHttpClient
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.sdk.common.http.mountain.RequestBuilder

class FhSmCommonHeaderInterceptor : FhOnHttpCommomHeaderInterceptor() {

    companion object{
        /**
         * Only putAppInstallInfo writes this object, under thirdInInfo. Requests read the
         * serialized keyFhExtraInfoCache, never this object directly.
         */
        private var keyFhExtraInfo = JSONObject()
        private var keyFhExtraInfoCache: String? = null

        /**
         * 记录第三方安装信息并刷新缓存
         */
        fun putAppInstallInfo(appInstallInfo: String?){
            try {
                keyFhExtraInfo["thirdInInfo"] = appInstallInfo
                // Serializing once here means createCommonMap reads a ready string on each request
                // instead of converting the object every time.
                keyFhExtraInfoCache = keyFhExtraInfo.toJSONString()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * 添加公共头部信息
     */
    private fun addCommonHead(client: AsyncHttpClient? = null,builder: RequestBuilder? = null){
        // replaceHead skips a null value, so a missing token leaves any earlier header of the same
        // name on the client.
        replaceHead(client, builder, "access_info", SyroRaController.getInstance().getAccessInfo())
        replaceHead(client, builder, "access_token", SyroRaController.getInstance().getAccessToken())
        try {
            createCommonMap().let { commonMap ->
                for ((key, value) in commonMap) {
                    value?.apply {
                        if (!value.isBlank()){
                            replaceHead(client, builder, key, value)
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 添加神马信息
     */
    private fun addAesStateInfo(client: AsyncHttpClient?,params: MutableMap<String, String>?){
        FhSmStatInfoAesHelp.addMeetStatInfo(client, params)
    }

    /**
     * 拼凑需要加入全局的map
     */
    private fun createCommonMap(): MutableMap<String,String>{
        val commonMap = mutableMapOf<String, String>()
        try {
            // The service is looked up through ProtocolInterpreter on every call. A null or blank
            // token just leaves pdd_risk_token out of the map.
            ProtocolInterpreter.getDefault().create(IFhbasePddSdk::class.java).getPati()?.let { pati ->
                if (!pati.isBlank()){
                    commonMap["pdd_risk_token"] = pati
                }
            }

            if (!keyFhExtraInfoCache.isNullOrBlank()){
                // The elvis fallback is needed because a mutable companion var cannot be
                // smart-cast to non-null after the check above.
                commonMap["fhExtraInfo"] = keyFhExtraInfoCache ?: ""
            }

        }catch (e: Exception){
            // An exception keeps whatever entries were added before it. For example, if the
            // service lookup throws, the map is returned empty.
            e.printStackTrace()
        }
        return commonMap
    }

    /**
     * addCommonHead gets no builder here, so only client headers change. params is only read,
     * through addAesStateInfo, for its url entry.
     */
    override fun fillHeaderMap(client: AsyncHttpClient?, params: MutableMap<String, String>?): AsyncHttpClient? {
        super.fillHeaderMap(client, params)
        addCommonHead(client)
        addAesStateInfo(client, params)
        return client
    }

    override fun fillH5HeaderMap(params: MutableMap<String, String>?,url: String?) {
        try {
            super.fillH5HeaderMap(params,url)
            FhSmStatInfoAesHelp.addMeetStatInfo(params, url)
            // Unlike the other two paths, this one adds no access_info or access_token. Everything
            // goes into params rather than into headers.
            params?.putAll(createCommonMap())
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 添加参数并修改header
     */
    private fun putInOblatia(map: MutableMap<String, String>?, interceptor: FhSmCommonHeaderInterceptor, builder: RequestBuilder?, json: org.json.JSONObject?, fastJson: com.alibaba.fastjson.JSONObject?,key: String,value: String?){
        // Writes one pair to every target that is non-null: the map, a builder header, and either
        // JSON object. A null value writes nothing. Exceptions here are dropped without printing.
        try {
            value?.apply {
                map?.put(key, value)
                // A null client is passed, so only the builder's headers are touched.
                interceptor.replaceHead(null, builder, key, value)
                json?.put(key, value)
                fastJson?.put(key, value)
            }
        }catch (e: Exception){
        }
    }

    /**
     * 替换相应的head header为空不添加
     */
    private fun replaceHead(client: AsyncHttpClient?,builder: RequestBuilder?,key: String?, content: String?){
        if (key != null && content != null) {
            try {
                // Each header is removed and then added again, so the new value replaces any
                // earlier one of the same key on both client and builder.
                client?.removeHeader(key)
                client?.addHeader(key, content)
                builder?.removeHeader(key)
                builder?.addHeader(key, content)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The two try blocks are separate, so a failure while reading the tokens does not stop the
     * common map entries from being written.
     */
    override fun fillQuavolixHeaderMap(map: MutableMap<String, String>?,builder: RequestBuilder?,json: org.json.JSONObject?,fastJson: com.alibaba.fastjson.JSONObject?) {
        try {
            putInOblatia(map, this, builder, json, fastJson, "access_info", SyroRaController.getInstance().getAccessInfo())
            putInOblatia(map, this, builder, json, fastJson, "access_token", SyroRaController.getInstance().getAccessToken())
        }catch (e: Exception){
            e.printStackTrace()
        }
        try {
            createCommonMap().let { commonMap ->
                for ((key, value) in commonMap) {
                    value?.apply {
                        if (!value.isBlank()){
                            // The labelled this@ is needed because inside value?.apply, this
                            // refers to the String value and not to the interceptor.
                            putInOblatia(map, this@FhSmCommonHeaderInterceptor, builder, json, fastJson, key, value)
                        }
                    }
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
