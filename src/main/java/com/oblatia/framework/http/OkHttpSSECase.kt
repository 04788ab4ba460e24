/*
 * Opens server-sent-event streams as POST requests through one shared OkHttpClient and one shared
 * event-source factory, both built lazily on first use. Only the most recent source is kept, so
 * cancelEventSource ends just the last stream opened.
 */
package com.oblatia.framework.http

import com.oblatia.framework.ui.http.CommonHeaderInterceptor
import com.oblatia.sdk.common.http.mountain.RequestBuilder

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

object OkHttpSSECase {
    // 缓存出来，所有SSE下使用同一个OkHttpClient
    private val okHttpClientLazy = lazy {
        OkHttpClient.Builder()
            .build()
    }

    private val okHttpClient: OkHttpClient get() = okHttpClientLazy.value

    // 缓存出来，所有SSE下使用同一个EventSourceFactory
    private val factoryLazy = lazy {
        EventSources.createFactory(okHttpClient)
    }

    /**
     * Does nothing when no source has been opened yet.
     */
    @JvmStatic
    fun cancelEventSource() {
        eventSource?.cancel()
    }

    /**
     * okhttp-sse 中的 EventSource，将创建的引用放到外部，用于断开
     */
    private var eventSource: EventSource? = null

    @JvmStatic
    private val jsonMediaType get() = "application/json; charset=utf-8".toMediaTypeOrNull()

    @JvmStatic
    fun postEventSource(
            url: String,
            body: RequestBody,
            listener: EventSourceListener,
    ) {
        // get() is replaced by post(body) further down, so the request goes out as a POST.
        val builder = Request.Builder()
        builder.get().url(url)

        // Headers are collected on a separate RequestBuilder; toHttpUrlOrNull gives null for a url
        // it cannot parse.
        val requestBuilder = RequestBuilder(url.toHttpUrlOrNull(), RequestBuilder.PROTOCOL_CONTENT_TYPE.toMediaTypeOrNull(), null)

        CommonHeaderInterceptor().addCommonHeaders(requestBuilder, url, false)

        builder.post(body)
        // headers() replaces every header on the request with the set collected above.
        builder.headers(requestBuilder.headersBuilder().build())

        // Overwrites the stored reference without cancelling the source it held before.
        eventSource = factoryLazy.value.newEventSource(builder.build(), listener)
    }
}
