/*
 * Adjusts the Content-Encoding header of intercepted HTTP requests by host. Requests to registered
 * GZIP hosts get the header set to gzip, and for other hosts an existing header is removed when
 * the request type is 1. Null requests, and requests whose URL matches HostWhitelist, go to the
 * base class unchanged. Every path ends in super.processRequest, so base-class processing always
 * runs.
 */
package com.oblatia.framework.interceptor;

import android.net.Uri;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对指定域名的请求添加GZIP压缩头
 */
public class RequestGzipInterceptor extends HttpInterceptor {

    public static final String TAG = "RequestGzipInterceptor";

    private List<String> gzipHosts;

    public RequestGzipInterceptor(){
        gzipHosts = new ArrayList<String>();
    }

    @Override
    public String getKey() {
        return TAG;
    }

    /**
     * 判断域名是否是GZIP压缩域名
     */
    private synchronized boolean isGzipHost(String url) {
        // The match is exact and case-insensitive against the parsed host, so a URL whose host
        // differs only in letter case still matches.
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (gzipHosts == null || host == null) {
                return false;
            }
            for (String gzipHost : gzipHosts) {
                if (host.equalsIgnoreCase(gzipHost)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public InterceptRequest processRequest(InterceptRequest ir) {
        if (ir == null) {
            return super.processRequest(ir);
        }

        // 是否存在白名单中
        if (HostWhitelist.getInstance().containsHost(ir.url)) {
            return super.processRequest(ir);
        }

        // 守护请求添加头
        if (ir != null && StringUtils.isNotEmpty(ir.url)) {
            if (isGzipHost(ir.url)) {
                // The header is set only when the request already carries a headers map; with a
                // null map no header is added.
                if (ir.headers != null) {
                    ir.headers.put("Content-Encoding", "gzip");
                }
            } else {
                // 如果存在Gzip头，则移除GZIP请求头
                if (ir.headers != null && ir.type == 1) {
                    ir.headers.remove("Content-Encoding");
                }
            }
        }
        return super.processRequest(ir);
    }

    /***
     * 添加GZIP压缩的域名
     *
     * @param host
     *            域名
     */
    public RequestGzipInterceptor addHost(String host) {
        if (StringUtils.isNotEmpty(host)) {
            this.gzipHosts.add(host);
        }
        return this;
    }

    /***
     * 添加GZIP压缩的域名
     *
     * @param hosts
     *            域名列表
     */
    public RequestGzipInterceptor addHosts(List<String> hosts) {
        if (hosts != null) {
            this.gzipHosts.addAll(hosts);
        }
        return this;
    }

}
