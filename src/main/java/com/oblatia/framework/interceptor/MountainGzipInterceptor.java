/*
 * Marks outgoing Mountain requests to configured hosts as GZIP-encoded by adding a
 * Content-Encoding header before they execute; responses pass through untouched. Hosts are
 * registered through the chainable addHost and addHosts calls. Any URL matching the shared
 * HostWhitelist is left alone, whether or not its host is on the GZIP list.
 */
package com.oblatia.framework.interceptor;

import android.net.Uri;

import com.oblatia.sdk.common.http.mountain.MountainResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mountain GZIP拦截器
 */
public class MountainGzipInterceptor implements RequestBuilderExecutor {

    public static final String TAG = "MountainRequestGzipInterceptor";
    private List<String> gzipHosts;

    public MountainGzipInterceptor(){
        gzipHosts = new ArrayList<String>();
    }

    /**
     * 判断域名是否是GZIP压缩域名
     */
    private synchronized boolean isGzipHost(String url) {
        // Compares the parsed host with each entry exactly, ignoring case, so an entry must name
        // the full host. A URL that cannot be parsed, or one without a host, yields false.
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

    /***
     * 添加GZIP压缩的域名
     *
     * @param host
     *            域名
     */
    public MountainGzipInterceptor addHost(String host) {
        // Null or empty hosts are skipped. Duplicates are kept, which only costs extra
        // comparisons.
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
    public MountainGzipInterceptor addHosts(List<String> hosts) {
        if (hosts != null) {
            this.gzipHosts.addAll(hosts);
        }
        return this;
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder requestBuilder) {
        if (requestBuilder == null) return requestBuilder;

        // The whitelist is checked before the GZIP list, so a host that is on both never gets the
        // header.
        String url = requestBuilder.getUrl().toString();

        // 是否存在白名单中
        if (HostWhitelist.getInstance().containsHost(url)) {
            return requestBuilder;
        }

        // 守护请求添加头
        if (StringUtils.isNotEmpty(url) && isGzipHost(url)) {
            // Unlike RequestGzipInterceptor, this never removes an existing Content-Encoding
            // header for hosts that are not on the list.
            requestBuilder.addHeader("Content-Encoding", "gzip");
        }

        return requestBuilder;
    }

    @Override
    public MountainResponse afterExecute(MountainResponse mountainResponse) {
        return mountainResponse;
    }

    @Override
    public int level() {
        return 8;
    }

}
