/*
 * Computes HMAC-SHA1 over UTF-8 strings in Base64, raw-byte and hex forms. It also sorts a URL's
 * query parameters into one ordered string and signs a share string built from user and device
 * identifiers. The three hmac methods share the same key and data encoding steps, and differ only
 * in their output form and in what they return on failure.
 */
package com.oblatia.framework.ui.utils;

import android.net.Uri;

import com.velmefen.securitysdk.SecuritySDK;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.devicedns.DeviceDnsManager;
import com.oblatia.sdk.core.Base64;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description Hmac-sha1加密工具类<br>
 */
public class HmacSha1Utils {

    /** 从SecuritySDK获取的HMAC秘钥 */
    public static final  String HMAC_NEWS_KEY= SecuritySDK.getInstance().getKey("KEY_HMAC_NEWS");

    private static final String TAG = "HmacSha1Utils";

    // 算法名称
    private static final String ALGORITHM = "HmacSHA1";

    // 加密的字符集
    private static final String CHARSET = "UTF-8";

    /**
     * 二进制转十六进制
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned,
            // so the 20 bytes of an HMAC-SHA1 give 40 characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }


    /**
     * 使用hmac sha1算法对字符串进行加密
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return 加密后的String, Base64
     */
    public static String hmacSha1Base64(String data, String key) {
        try {
            // The UTF-8 bytes of the key string are the raw HMAC key. A null key or null data
            // throws, is caught, and the method returns an empty string.
            byte[] secretByte = key.getBytes(CHARSET);
            SecretKeySpec signingKey = new SecretKeySpec(secretByte, ALGORITHM);
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(signingKey);
            byte[] bytes = mac.doFinal(data.getBytes(CHARSET));
            return Base64.encodeToString(bytes, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 使用hmac sha1算法对字符串进行加密
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return 加密后的byte[]
     */
    public static byte[] hmacSha1Bytes(String data, String key) {
        // Returns null on failure, whereas the Base64 form returns an empty string.
        try {
            byte[] secretByte = key.getBytes(CHARSET);
            SecretKeySpec signingKey = new SecretKeySpec(secretByte, ALGORITHM);
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(signingKey);
            byte[] bytes = mac.doFinal(data.getBytes(CHARSET));
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 使用hmac sha1算法对字符串进行加密
     *
     * @param data 待加密数据
     * @param key  密钥
     * @return 加密后的String, 十六进制
     */
    public static String hmacSha1Hex(String data, String key) {
        try {
            byte[] secretByte = key.getBytes(CHARSET);
            SecretKeySpec signingKey = new SecretKeySpec(secretByte, ALGORITHM);
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(signingKey);
            byte[] bytes = mac.doFinal(data.getBytes(CHARSET));
            // Same HMAC as above, rendered as hex. Failure yields null here.
            return bytesToHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对 URL 中的所有参数按照参数名排序
     *
     * @param urlStr   待排序的URL
     * @return 排序之后的字符串
     */
    public static String sortQueryParams(String urlStr) {
        if (StringUtils.isEmpty(urlStr)) {
            return urlStr;
        }

        Uri uri = Uri.parse(urlStr);

        // HashMap无序，TreeMap对key有序排列
        TreeMap<String, String> treeMap = new TreeMap<>();
        // getQueryParameter returns only the first value of a repeated name, already decoded, so
        // "a=1&a=2" keeps only a=1. TreeMap orders names case-sensitively: "?b=2&a=1&B=3" gives
        // "B=3&a=1&b=2".
        for (String key : uri.getQueryParameterNames()) {
            treeMap.put(key, uri.getQueryParameter(key));
        }

        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // 以key=value的形式进行拼接，并用&符合分割
            buffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // 去掉最后一个&符合
        String result = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";

        LogUtils.m(TAG, "result:" + result);
        return result;
    }

    /**
     * 获取分享验签
     *
     * @param encryptKey 密钥
     * @param timestamp 时间戳
     * @return 签名，失败时为空字符串
     */
    public static String getShareSign(String encryptKey, long timestamp) {
        try {
            // The fields are joined in a fixed order and not encoded, so the signature depends on
            // that exact order and on the raw values.
            String str = "uid=" + FrameworkDocker.getInstance().getUserId() + "&dna=" + DeviceDnsManager.getInstance().getDna() + "&openudid=" + DeviceUtils.getOpenUdid(AppContextHolder.getContext()) + "&ua=" + DeviceUtils.getUserAgent() + "&timestamp=" + timestamp;
            LogUtils.s(TAG, "getShareSign :" + str);
            String sign = hmacSha1Base64(str, encryptKey);
            LogUtils.s(TAG, "getShareSign result:" + sign);

            return sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if building the string throws. hmacSha1Base64 also reports its own failure
        // as an empty string.
        return "";
    }
}
