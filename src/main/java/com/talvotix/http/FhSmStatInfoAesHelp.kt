/*
 * Adds a statistics string ("statinfo") and the current AES key version ("sv") to requests, either
 * as map entries or as AsyncHttpClient headers. Both overloads first ask StatInfoAesManager
 * whether the URL's host is ignored and, if so, add nothing. The map overload takes the URL as an
 * argument. The client overload reads the URL from the params map under KEY_URL.
 */
package com.talvotix.http

import com.loopj.android.http.AsyncHttpClient
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.stat.StatInfoAesManager
import com.oblatia.framework.util.ChannelUtil
import com.oblatia.sdk.core.StringUtils

object FhSmStatInfoAesHelp {
    @JvmField
    val KEY_URL = "url"
    @JvmField
    val KEY_STATINFO = "statinfo"

    @JvmField
    val KEY_STATINFO_BLACK_URL = "https://notaesencrypt.example"


    private fun replaceHead(client: AsyncHttpClient?,key: String?,content: String?){
        try {
            // takeIf keeps the key only when content is non-null, so a null value adds no header
            // and leaves any existing one in place.
            key?.takeIf { content != null }?.apply {
                client?.removeHeader(key)
                client?.addHeader(key, content)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun addMeetStatInfo(params: MutableMap<String, String>?, url: String?){
        try {
            if (StatInfoAesManager.isIgnoredHost(url)){//在白名单中的主机不加密
                return
            }
            val context = AppContextHolder.getContext()
            val statInfo = ChannelUtil.getStatisticInfo(context,url)
            params?.put(KEY_STATINFO, statInfo)
            if (!StringUtils.isNull(StatInfoAesManager.getAesVersion())){
                // The getter is called a second time here; the null check above covered only the
                // first call, hence the !!.
                params?.put("sv", StatInfoAesManager.getAesVersion()!!)//在http header中添加 sv 为神马 aes加密key版本
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun addMeetStatInfo(client: AsyncHttpClient?, params: Map<String, String>?){
        try {
            val url = params?.get(KEY_URL)
            if (StatInfoAesManager.isIgnoredHost(url)){//在白名单中的主机不加密
                return
            }
            val context = AppContextHolder.getContext()
            replaceHead(client, KEY_STATINFO, ChannelUtil.getStatisticInfo(context,url))
            if (!StringUtils.isNull(StatInfoAesManager.getAesVersion())){
                replaceHead(client, "sv", StatInfoAesManager.getAesVersion())
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
