/*
 * Times each OkHttp call that passes through the chain and records it as an HttpBean. intercept
 * notes a start time and lets the request proceed. Unless Config disables HTTP monitoring or the
 * URL matches HttpBean.filterList, it then fills the bean with host, shortened URL, body sizes,
 * status, network and carrier details, and per-phase timings read from the instrumented DNS and
 * socket classes. The bean goes to EventDispatcher for background storage, and the response from
 * proceed is always what gets returned.
 */
package com.oblatia.common.apm.interceptor;

import android.content.Context;

import com.oblatia.common.apm.XLogging;
import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.core.EventDispatcher;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocket;
import com.oblatia.common.apm.okhttp.internal.XSocket;
import com.oblatia.common.apm.util.HostUtils;
import com.oblatia.common.apm.util.HttpMethodParser;
import com.oblatia.common.apm.util.NetworkUtil;

import java.io.IOException;
import java.net.Socket;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpMetricsInterceptor implements Interceptor {

    private XLogging.Level level;//打印Log级别

    public HttpMetricsInterceptor(XLogging.Level level) {
        this.level = level;
    }

    /**
     * A plain substring match, so any filterList entry found anywhere in the URL, host or query
     * included, drops the call, while an empty list drops nothing.
     */
    private boolean isFiltered(String url) {
        for (String t : HttpBean.filterList)
            if (url.contains(t))
                return true;
        return false;
    }

    /**
     * A length of -1 means unknown, as with chunked bodies, so the whole body is pulled into the
     * source's buffer and measured. Buffering leaves the bytes readable for the caller but holds
     * the full body in memory. If reading fails, -1 is returned.
     */
    private long responseLength(ResponseBody body) {
        long responseLength = body.contentLength();
        if (responseLength == -1) {
            try {
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                responseLength = buffer.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseLength;
    }

    /**
     * The length cap uses an exclusive substring end: a 150-character URL keeps its first 99
     * characters, while one of exactly 100 is kept whole.
     */
    private String sanitizeUrl(String url, String host) {
        String newUrl = HostUtils.replaceHost(url, host);
        if (newUrl.length() > 100) {
            return newUrl.substring(0, 99);
        } else {
            return newUrl;
        }
    }

    private Request prepareRequest(Request request) {
        return request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Wall-clock start taken before proceed, so timings include later interceptors as well as
        // the network.
        long time = System.currentTimeMillis();

        request = prepareRequest(request);
        HttpUrl httpUrl = request.url();
        String url = httpUrl.toString();

        //---------------------进行相关的数据监控和准备----------------------

        Connection connection = chain.connection();
        // An IOException from proceed propagates out uncaught, so calls that fail never reach the
        // recording code below.
        Response response = chain.proceed(request);

        try {
            Context context = ApmAgent.getContext();
            // Checked only after the call, so disabling monitoring skips recording but never the
            // request itself.
            if (!Config.getInstance().isEnableHttp()) {
                return response;
            }
            if (isFiltered(url)) return response;
            long end = System.currentTimeMillis();
            HttpBean bean = new HttpBean();
            bean.startTime = time;
            bean.endTime = end;
            bean.host = httpUrl.host();
            bean.url = sanitizeUrl(httpUrl.toString(), httpUrl.host());
            RequestBody requestBody = request.body();
            boolean hasRequestBody = requestBody != null;
            if (hasRequestBody) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    bean.contentType = mediaType.toString();
                }
                bean.requestBodyLength = requestBody.contentLength();
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                bean.responseBodyLength = responseLength(responseBody);
                long receivedTimeStamp = response.receivedResponseAtMillis();
                bean.receivedResponseAtMillis = receivedTimeStamp;
                bean.sentRequestAtMillis = response.sentRequestAtMillis();
                // Time to first response: a start of 1000 and a receive time of 1250 give 250 ms,
                // and a negative result from clock differences is clamped to 0.
                long firstPkg = receivedTimeStamp - time;
                if (firstPkg < 0) {
                    firstPkg = 0L;
                }
                bean.firstPkg = firstPkg;
                // totalByte counts only the response body, not the request body or headers.
                bean.totalByte = bean.responseBodyLength;
            }

            bean.httpCode = response.code();
            bean.netType = NetworkUtil.getNetworkType(context);
            bean.simOperatorName = NetworkUtil.getSimOperatorName(context);
            bean.method = HttpMethodParser.getHttpMethodCode(request.method());
            // chain.connection() is null for application interceptors, so DNS, TCP, SSL and IP
            // values are only filled when this runs as a network interceptor.
            if (connection != null) {
                // Only the XDns resolver exposes a lookup duration, and any other resolver leaves
                // dns unset.
                Dns dns = connection.route().address().dns();
                if (dns instanceof XDns) {
                    XDns xDns = (XDns) dns;
                    bean.dns = xDns.getDns();
                }
                Socket socket = connection.socket();
                // XSocket covers plain connections with TCP time only, while XSSLSocket also
                // supplies the handshake time in ssl.
                if (socket instanceof XSocket) {
                    XSocket xSocket = (XSocket) socket;
                    bean.tcp = xSocket.getTcp();
                    bean.ip = xSocket.getInetAddress().getHostAddress();
                } else if (socket instanceof XSSLSocket) {
                    XSSLSocket sslSocket = (XSSLSocket) socket;
                    bean.tcp = sslSocket.getTcp();
                    bean.ssl = sslSocket.getSsl();
                    bean.ip = sslSocket.getInetAddress().getHostAddress();
                }
            }
            // Sum of the phases: dns 20 + tcp 30 + ssl 40 + firstPkg 250 gives 340 ms, and phases
            // not measured add their unset values.
            bean.totalMills = bean.dns + bean.tcp + bean.ssl + bean.firstPkg;
            // The dispatcher starts an asynchronous insert, so the interceptor does not wait on
            // the database.
            EventDispatcher.getInstance().onEvent(bean);
        } catch (Exception e) {
        }

        // Any exception while building the bean was swallowed above, so recording problems never
        // change the response the caller gets.
        return response;
    }
}
