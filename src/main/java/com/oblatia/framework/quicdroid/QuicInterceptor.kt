/*
 * An OkHttp interceptor that reads an enabled flag from QUICAndroid and passes the chain's request
 * on unchanged.
 */
package com.oblatia.framework.quicdroid

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class QuicInterceptor : Interceptor {
    private val tag = "QUICInterceptor-ExampleImageUploader"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var quicEnabled = true
        // If the lookup throws, the error is printed and ignored, and the flag keeps its default
        // of true.
        try {
            quicEnabled = QUICAndroid.getInstance().isEnabled()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!quicEnabled) {
            val request = chain.request()
            return chain.proceed(request)
        }
        return chain.proceed(chain.request())
    }
}
