/*
 * OkHttp interceptor that adds a signature header and a timestamp header to requests for hosts
 * that DomainManager whitelists and HostWhitelist does not list. computeSign joins the encoded
 * path and query with the body and timestamp, when there is a body, and hands the bytes to
 * SecuritySDK for the signature. The disableApiSignOpt config flag turns signing off, and a
 * failure while signing leaves the request unsigned.
 */
package com.oblatia.framework.ui.http;

import android.net.Uri;

import com.velmefen.securitysdk.SecuritySDK;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.interceptor.HostWhitelist;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.safe.GzipHelper;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 请求加接口安全验证 http header 请求加上最后验证签名
 */
@Deprecated
public class ApiSignInterceptor implements Interceptor {
    
    public static final String EMPTY = "";
    
    private final String tag = "ApiSignInterceptor";
    
    /**
     * Read once at construction; when true, every request passes through unsigned.
     */
    private boolean disableSignOpt = false;

    /**
     * Follows the config's debug mode and turns on logging of the signed bytes and the result.
     */
    private boolean logEnabled = false;
    
    private boolean gzipEnabled = false;
    
    /**
     * 初始化
     *
     * @param gzipEnabled 是否支持压缩
     */
    public ApiSignInterceptor(boolean gzipEnabled) {
        this.gzipEnabled = gzipEnabled;
        disableSignOpt = ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableApiSignOpt");
        logEnabled = ConfigManager.getInstance(AppContextHolder.getContext()).isDebugMode();
    }

    /**
     * Appends each extra array after the first, in order. Example: a 2-byte path, a 3-byte body
     * and a 13-byte timestamp give an 18-byte array, with the body at offset 2 and the timestamp
     * at offset 5.
     */
    private byte[] concatBytes(byte[] pathAndQueryBytes, byte[]... byteses) {
        int length = pathAndQueryBytes.length;
        for (byte[] bytes : byteses) {
            length += bytes.length;
        }
        byte[] result = Arrays.copyOf(pathAndQueryBytes, length);
        int pos = pathAndQueryBytes.length;
        for (byte[] bytes : byteses) {
            System.arraycopy(bytes, 0, result, pos, bytes.length);
            pos += bytes.length;
        }
        return result;
    }
    
    /**
     * 计算签名
     *
     * @param gzipEnable HTTP头是否有压缩
     */
    private synchronized String[] computeSign(String requestUrl, String method, boolean gzipEnable, RequestBody body, String timestamp) {
        // Returns the signature in element 0 and, when there was a body, that body (compressed if
        // chosen) as UTF-8 text in element 1. Returns null if the SDK gives nothing or anything
        // throws. It is synchronized, so one instance signs one request at a time.
        try {
            String pathAndQuery;
            String[] resultValue = new String[2];
            Uri uri = Uri.parse(requestUrl);
            // 首先要拿到编码过的URL的路径和查询串编码过的
            pathAndQuery = uri.getEncodedPath();
            String encodedQuery = uri.getEncodedQuery();
            byte[] content = null;
            // A body counts only for methods other than GET, HEAD and DELETE, and only when its
            // length is known and positive; an unknown length of -1 leaves content null.
            if (!method.equalsIgnoreCase("GET") && !method.equalsIgnoreCase("HEAD") && !method.equalsIgnoreCase("DELETE") && body != null && body.contentLength() > 0) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                content = buffer.buffer().readByteArray();
                
                // Compression changes only the bytes given to the signature; the body sent onward
                // is not replaced.
                if (gzipEnable) {//标识需要压缩
                    content = GzipHelper.compress(content);
                }
            }
            if (!StringUtils.isNull(encodedQuery)) {
                pathAndQuery += "?" + encodedQuery;
            }
            
            byte[] all = null;
            // Without a body, only the path and query are signed, so the timestamp is not covered.
            if (content == null) {
                all = concatBytes(pathAndQuery.getBytes("UTF-8"), new byte[]{});
            } else {
                all = concatBytes(pathAndQuery.getBytes("UTF-8"), content, timestamp.getBytes("UTF-8"));
            }
            
            byte[] valueByte = SecuritySDK.getInstance().getSign(AppContextHolder.getContext(), all);
            if (valueByte == null) {
                if (logEnabled) {
                    LogUtils.error(tag, "pathAndQuery:" + pathAndQuery + "==>all:" + new String(all) + " ==> result valueByte is null");
                }
                return null;
            }
            String value = new String(valueByte, "utf-8");
            if (!StringUtils.isNull(value)) {
                if (logEnabled) {
                    LogUtils.info(tag, "pathAndQuery:" + pathAndQuery + "==>all:" + new String(all) + " ==> value:" + value);
                }
                resultValue[0] = value;
                if (content != null) {
                    resultValue[1] = new String(content, "utf-8");
                }
                return resultValue;
            }
            if (logEnabled) {
                LogUtils.error(tag, "pathAndQuery:" + pathAndQuery + "==>all:" + new String(all) + " ==> result value is null");
            }
        } catch (Exception e) {
            
        }
        return null;
    }
    
    private Response signRequest(Chain chain) throws IOException {
        Request request = chain.request();
        
        if (disableSignOpt) {
            return chain.proceed(request);
        }
        
        String requestUrl = request.url().toString();
        
        //接口白名单不签名
        if (HostWhitelist.getInstance().containsHost(requestUrl)) {
            return chain.proceed(request);
        }
        
        if (!DomainManager.getInstance().isWhiteListed(requestUrl)) {
            return chain.proceed(request);
        }
        
        Request signedRequest = request;
        try {
            if (StringUtils.isNull(request.header(""))) {
                // The body is treated as gzip only when the constructor enabled it and the request
                // itself declares a gzip Content-Encoding.
                boolean gzipEnable = gzipEnabled && request != null && (request.header("Content-Encoding") != null && request.header("Content-Encoding").equalsIgnoreCase("gzip"));
                RequestBody body = request.body();
                // Milliseconds since the epoch as a decimal string; the same value is signed and
                // also sent as the second added header.
                String timestamp = System.currentTimeMillis() + "";
                String[] sign = computeSign(requestUrl, request.method(), gzipEnable, body, timestamp);
                if (sign != null) {
                    // A null result from computeSign keeps signedRequest as the original request.
                    signedRequest = request.newBuilder().addHeader("", sign[0] != null ? sign[0] : EMPTY).addHeader("", timestamp).build();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request goes out once, outside the try, so a failed call is not sent again unsigned.
        return chain.proceed(signedRequest);
    }
    
    @Override
    public Response intercept(Chain chain) throws IOException {
        return signRequest(chain);
    }

}
