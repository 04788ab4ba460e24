/*
 * Measures OkHttp calls to hosts on a configured whitelist and stores one metrics row per call in
 * the local APM database. The constructor reads the remote "APMConfig" entry once, which sets the
 * on/off switch, the connection-detail flag and the host whitelist. For each call, intercept
 * records the start time and the connection, then lets the request proceed. buildMetrics turns the
 * request, the response and the connection into an HttpBean, and intercept packs it into a
 * positional JSON array marked with ApmUploader.KEY_ACTIONS_ARRAY so that ApmUploader sends it as
 * an array.
 */
package com.oblatia.common.new_apm.interceptor;

import android.content.Context;

import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.okhttp.internal.XDns;
import com.oblatia.common.apm.okhttp.internal.XSSLSocket;
import com.oblatia.common.apm.okhttp.internal.XSocket;
import com.oblatia.common.apm.util.HostUtils;
import com.oblatia.common.apm.util.HttpMethodParser;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.common.new_apm.db.ApmDatabaseManager;
import com.oblatia.common.new_apm.worker.ApmUploader;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Connection;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description
 * <h2>Http 拦截器</h2>
 */
public class ApmHttpInterceptor implements Interceptor {
    private static final String TAG = "ApmHttpInterceptor";

    /**
     * 是否启用Apm
     */
    private boolean enabled = true;
    /**
     * Off by default and switched on only by a config "dns" value above 0. Only then does
     * buildMetrics read DNS, TCP, SSL and IP details, and only from connections that use the XDns,
     * XSocket or XSSLSocket wrappers.
     */
    private boolean dnsEnabled = false;

    /**
     * Matched against the request host by exact string equality. While the list is empty, no
     * request is measured at all.
     */
    private List<String> hostWhiteList = new ArrayList<>();

    /**
     * Config is read only here, so an instance never picks up later config changes.
     */
    public ApmHttpInterceptor() {
        loadConfig();
    }

    /**
     * 测量网络请求指标
     */
    private HttpBean buildMetrics(Context context, long requestAt, Request request, Connection connection, Response response,HttpUrl url) {
        // Every field comes from objects that already exist once the call has returned, so nothing
        // is read from the network. Any exception discards the whole bean.
        HttpBean netInfo = new HttpBean();
        try {
            // ============Time=============
            long responseDate = System.currentTimeMillis();
            netInfo.startTime = requestAt;
            netInfo.endTime = responseDate;

            netInfo.host = url.host();
            netInfo.url = truncateUrl(url.toString(),netInfo.host);

            // 请求体大小
            RequestBody body = request.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    netInfo.contentType = mediaType.toString();
                }
                netInfo.requestBodyLength = body.contentLength();
            }
            //============Response=============
            if (response.body() != null) {
                // 返回的数据大小
                netInfo.responseBodyLength = StringUtils.getLong(response.header("Content-Length"));
                // 获取到response的时间
                netInfo.receivedResponseAtMillis = response.receivedResponseAtMillis();
                // 发起请求的时间
                netInfo.sentRequestAtMillis = response.sentRequestAtMillis();

                // Measured from our own start stamp, not from sentRequestAtMillis. Example:
                // requestAt 1000 and received 1250 give 250. A clock mismatch that gives a
                // negative value is clamped to 0.
                netInfo.firstPkg = netInfo.receivedResponseAtMillis - requestAt;
                if (netInfo.firstPkg < 0) netInfo.firstPkg = 0;
                netInfo.totalByte = netInfo.responseBodyLength;
            }
            netInfo.httpCode = response.code();

            netInfo.netType = NetworkUtils.getNetType(context);
            netInfo.simOperatorName = NetworkUtils.getSimOperatorName(context);

            netInfo.method = HttpMethodParser.getHttpMethodCode(request.method());

            // connection is null when no connection is attached to the chain, and then these
            // fields keep their defaults.
            if (dnsEnabled && connection != null) {
                Dns dns = connection.route().address().dns();
                if (dns instanceof XDns) {
                    netInfo.dns = ((XDns) dns).getDns();
                }
                Socket socket = connection.socket();
                if (socket instanceof XSocket) {
                    netInfo.tcp = ((XSocket) socket).getTcp();
                    netInfo.ip = ((XSocket) socket).getInetAddress().getHostAddress();
                }else if (socket instanceof XSSLSocket) {
                    netInfo.tcp = ((XSSLSocket) socket).getTcp();
                    netInfo.ssl = ((XSSLSocket) socket).getSsl();
                    netInfo.ip = ((XSSLSocket) socket).getInetAddress().getHostAddress();
                }
            }
            // Example: requestAt 1000 and responseDate 1400 give 400 ms. This includes the time
            // taken to build the bean.
            netInfo.totalMills = responseDate - requestAt;

            return netInfo;
        } catch (Exception e) {
            e.printStackTrace();
            // A null return tells intercept to store nothing for this call.
            return null;
        }
    }


    /**
     * Returns the declared length when it is known. When it is -1 (unknown), the length is the
     * size after buffering the whole body.
     */
    private long readContentLength(ResponseBody requestBody) {
        long contentLength = requestBody.contentLength();
        if (contentLength == -1) {
            try {
                BufferedSource source = requestBody.source();
                // request() pulls the entire body into the source's buffer without consuming it,
                // so the body can still be read afterwards, but a large or streaming body is held
                // fully in memory.
                source.request(Long.MAX_VALUE);
                contentLength = source.getBuffer().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentLength;
    }

    /**
     * The host is replaced before the length check, so the limit applies to the rewritten URL.
     */
    private String truncateUrl(String url,String host){
        url = HostUtils.replaceHost(url,host);
        // A URL of 150 characters becomes its first 99 characters, not 100.
        if (url.length() > 100) {
            return url.substring(0, 99);
        }
        return url;
    }

    /**
     * 接口开关
     * disable:1禁用，0 可用 <br>
     * dns:1采集，0不采集 <br>
     * http_white:接口白名单，,分割 <br>
     */
    private void loadConfig() {
        try {
            LogUtils.s(TAG, "initApmHttpConfig");
            IConfig iConfig = ProtocolInterpreter.getDefault().create(IConfig.class);
            JSONObject jsonObject = iConfig.getValue(AppContextHolder.getContext(), "APMConfig");

            if (jsonObject == null) {
                return;
            }
            LogUtils.s(TAG, "APMConfig，内容为：" + jsonObject.toString());
            JSONObject listConfig = jsonObject.optJSONObject("list");
            if (listConfig == null) return;
            // optInt gives 0 for a missing or non-numeric key, so missing keys keep the defaults
            // (enabled, DNS off).
            int disable = listConfig.optInt("disable");
            if (disable > 0) {
                enabled =  false;
            }
            int dns = listConfig.optInt("dns");
            if (dns > 0) {
                this.dnsEnabled = true;
            }

            String httpWhiteList = listConfig.optString("http_white");
            // The list is only replaced when the value contains a comma. "a.com,b.com" gives two
            // hosts, but a lone "a.com" leaves the list empty, so nothing is measured.
            if (!StringUtils.isNull(httpWhiteList) && httpWhiteList.contains(",")) {
                String[] httpWhiteArray = httpWhiteList.split(",");
                if (httpWhiteArray != null && httpWhiteArray.length > 0) {
                    hostWhiteList.clear();
                    for (String whitHost : httpWhiteArray) {
                        hostWhiteList.add(whitHost);
                    }
                }
            }

            LogUtils.s(TAG, "enableApmHttp:" + enabled + " listHostWhiteList:" + hostWhiteList.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isInWhiteList(String host) {
        try {
            if (StringUtils.isNull(host)) return false;
            if (hostWhiteList == null) return false;
            if (hostWhiteList.contains(host)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // When APM is disabled or the host is not whitelisted, the request passes through
        // untouched and nothing is recorded.
        if (!enabled) { // 开关
            return chain.proceed(request);
        }
        HttpUrl httpUrl = request.url();
        if(!isInWhiteList(httpUrl.host())){
            return chain.proceed(request);
        }
        Context context = ApmAgent.getContext();
        // Uses the agent's context when present and falls back to the application context.
        if (context == null) context = AppContextHolder.getContext();

        // The timestamp and the connection are taken before proceed so that the total time covers
        // the whole downstream chain.
        long requestAt = System.currentTimeMillis();
        Connection connection = chain.connection();
        // An IOException from proceed propagates to the caller and no metrics row is written.
        Response response = chain.proceed(request);
        try {
            HttpBean bean = buildMetrics(context,requestAt, request, connection, response,httpUrl);
            if (bean != null) {

                ApmBean apmBean = new ApmBean();
                apmBean.type = "networkMetrics";
                // The uploader and server read these values by position, so the order and the zero
                // or empty fillers must stay as they are. The "" + prefix turns a null value into
                // the text "null".
                JSONArray actionArray = new JSONArray();
                actionArray.put("" + bean.url);
                actionArray.put(bean.startTime);
                actionArray.put(bean.totalMills);
                actionArray.put(bean.firstPkg);
                actionArray.put(0);
                actionArray.put(0);
                actionArray.put(0);
                actionArray.put(bean.httpCode);
                actionArray.put(0);
                actionArray.put("" + bean.contentType);
                actionArray.put(bean.netType);
                actionArray.put(bean.responseBodyLength);
                actionArray.put(bean.requestBodyLength);
                actionArray.put("");
                actionArray.put(bean.method);
                actionArray.put("" + bean.simOperatorName);
                apmBean.data = actionArray.toString();
                apmBean.dataFormat = ApmUploader.KEY_ACTIONS_ARRAY;

                // The insert runs synchronously on the thread executing the call, before the
                // response is returned.
                ApmDatabaseManager.getInstance(context).getDao().insert(apmBean);
                LogUtils.s("ApmTag", "插入数据成功：" + apmBean.type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is returned whether or not the metrics step failed, so measurement never
        // changes the call's outcome.
        return response;
    }
}
