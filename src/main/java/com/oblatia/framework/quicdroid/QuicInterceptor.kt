package com.oblatia.framework.quicdroid

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class QuicInterceptor : Interceptor {
    private val tag = "QUICInterceptor-ExampleImageUploader"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            if (!QUICAndroid.getInstance().isEnabled()) {
                val request = chain.request()
                return chain.proceed(request)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return chain.proceed(chain.request())
    }
}
