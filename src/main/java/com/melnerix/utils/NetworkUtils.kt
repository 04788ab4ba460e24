/*
 * Helpers for reading MountainResponse bodies, classifying request failures and showing network
 * toasts, all through the application context from AppContextHolder. isNetworkError combines
 * isIoException and isServerError.
 */
package com.melnerix.utils

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.period.base.net.NetWorkException
import com.oblatia.sdk.common.http.mountain.MountainResponse
import com.oblatia.sdk.core.NetworkUtils as NetWorkStatusUtils
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

object NetworkUtils {


    /**
     * 获取request body的内容
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getRequestBodyString(response: MountainResponse<*>?): String {
        // A null response, request or body leaves the buffer empty, so an empty string is
        // returned. The body is decoded with the platform default charset, not with any charset
        // from its content type.
        val buffer = Buffer()
        response?.request()?.body?.writeTo(buffer)
        val charset = Charset.defaultCharset()

        return buffer.readString(charset)
    }

    @JvmStatic
    @Throws(IOException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun getResponseBodyString(response: MountainResponse<*>?): String {

        // Reads the private declared field c by reflection; any value that is not a ResponseBody
        // yields an empty string.
        val cField = MountainResponse::class.java.getDeclaredField("c")
        cField.isAccessible = true
        val source  = cField.get(response)

        return if (source is ResponseBody)
            // ResponseBody.string() reads the whole body and closes it, and the body can be
            // consumed only once.
            source.string()
        else ""

    }


    @JvmStatic
    fun isNetworkConnected(): Boolean {
        return NetWorkStatusUtils.isConnected(AppContextHolder.getContext())
    }

    @JvmStatic
    fun isServerError(t: Throwable): Boolean {
        // A throwable that is not a NetWorkException, or one without a response, gives null, so
        // only an exact 500 counts; 502 or 503 return false.
        val statusCode = (t as? NetWorkException)?.response?.code()
        return statusCode == 500
    }

    @JvmStatic
    fun isNetworkError(t: Throwable): Boolean {
        return isIoException(t) || isServerError(t)
    }

    @JvmStatic
    fun isIoException(t: Throwable): Boolean {
        return t is IOException
    }

    @JvmStatic
    fun showSlowNetworkToast() {
        ToastUtils.showToast(AppContextHolder.getContext(), "网络缓慢，请稍后再试")
    }

    @JvmStatic
    fun showNoNetworkToast() {
        ToastUtils.showToast(AppContextHolder.getContext(), "网络不见了，请检查网络")
    }

}
