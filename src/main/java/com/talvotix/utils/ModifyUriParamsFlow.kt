/*
 * Rewrites a route URL so that its query parameters travel as one Base64-encoded JSON value named
 * params. The order is: begin() parses the existing query into paramsJson, then changeUri() and
 * the put overloads edit it, then end() builds the string. Without begin(), put starts from an
 * empty JSONObject, so end() drops the original query.
 */
package com.talvotix.utils

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.oblatia.dilutions.util.StringUtils
import com.oblatia.sdk.core.Base64

/**
 * url 路由参数处理流程
 *
 * @param redirectUrl : 路由地址
 */
class ModifyUriParamsFlow(private var redirectUrl: String? = null) {
    private var paramsJson: JSONObject? = null

    /**
     * @return true : error params
     */
    private fun checkParams(): Boolean {
        if (redirectUrl == null) {

            return true;
        }
        if (paramsJson == null) {
            paramsJson = JSONObject();
            return false;
        }
        return false;
    }

    /**
     * 开始
     */
    fun begin(): ModifyUriParamsFlow {
        try {
            val url = redirectUrl ?: return this;
            paramsJson = StringUtils.parseParams(url);
        } catch (e: Exception) {
            e.printStackTrace()
            return this;
        }
        return this;
    }

    /**
     * change uri
     */
    fun changeUri(newUri: String?): ModifyUriParamsFlow {
        if (!newUri.isNullOrEmpty()) {
            redirectUrl = if (newUri.startsWith("/")) "oblatia://$newUri" else newUri;
        };
        return this;
    }

    /**
     * 结束
     */
    fun end(): String {
        try {
            val index = redirectUrl?.indexOf('?') ?: -1;
            val preUrl = if (index >= 0) redirectUrl?.substring(0, index) else redirectUrl;
            return preUrl + "?params=" + Base64.encodeToString(paramsJson?.toJSONString()?.toByteArray(), 8);
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when building the string throws.
        return redirectUrl ?: "";
    }

    fun getParamJson():JSONObject?{
        return paramsJson
    }

    /**
     * 放入String，追加到参数
     */
    fun put(key: String?, value: String?): ModifyUriParamsFlow {
        try {
            if (checkParams()) return this;
            // A null or empty key or value is skipped silently, a check the Int and Boolean
            // overloads don't make.
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                paramsJson?.put(key, value);
            }
        } catch (e: Exception) {
            return this;
        }
        return this;
    }

    /**
     * 移除自定义key
     */
    fun removeParam(key :String?){
        try {
            paramsJson?.remove(key)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 放入Int，追加到参数
     */
    fun put(key: String?, value: Int): ModifyUriParamsFlow {
        try {
            if (checkParams()) return this;
            paramsJson?.put(key, value);
        } catch (e: Exception) {
            return this;
        }
        return this;
    }

    /**
     * 放入boolean，追加到参数
     */
    fun put(key: String?, value: Boolean): ModifyUriParamsFlow {
        try {
            if (checkParams()) return this;
            paramsJson?.put(key, value);
        } catch (e: Exception) {
            return this;
        }
        return this;
    }

    /**
     * 放入JSONArray，追加到参数
     */
    fun put(key: String?, jsonArray: JSONArray?): ModifyUriParamsFlow {
        try {
            if (checkParams()) return this;
            if (jsonArray != null) paramsJson?.put(key, jsonArray);
        } catch (e: Exception) {
            return this;
        }
        return this;
    }

    /**
     * 放入闭包参数
     * it : String , 参数 ： key 对应的值 ；
     * 闭包return 值：String 需要修改该 json 的 key 值
     */
    fun put(key: String?, creater: ((value: String?) -> String?)?): ModifyUriParamsFlow {
        try {
            if (checkParams()) return this;
            val value= creater?.let {
                // creater gets the key's current value as a string, possibly null, and its result
                // is put back under key. A null creater puts null.
                return@let it(paramsJson?.getString(key))
            }
            paramsJson?.put(key, value);
        } catch (e: Exception) {
            return this;
        }
        return this;
    }
}
