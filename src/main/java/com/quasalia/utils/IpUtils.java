/*
 * Finds the device's addresses. fetchOuterIp asks a remote URL for the public address and stores
 * the answer in the Session asynchronously. getWifiIpAddress returns a local IPv4 address from the
 * Wi-Fi info, or falls back to scanning network interfaces. intToIpString turns the Wi-Fi int into
 * dotted form, and the last two helpers only forward their calls and ignore the join point.
 */
package com.quasalia.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;

/**
 * <pre>
 *     desc   : ip获取工具类
 * </pre>
 */
public class IpUtils {

    /**
     * 普通获取ip地址
     */
    public static void fetchOuterIp(Context context, String url) {
        try {
            // Returns without a request when the device is offline or the url doesn't start with
            // http, a test that also admits https. The session value is then left unchanged.
            if (!NetUtil.isNetworkAvailable(context, true)) {
                return;
            }
            if (!TextFormatUtils.isNotEmpty(url) || !url.startsWith("http")) {
                return;
            }
            // The call returns at once and the session is updated later from the callback. On
            // success it stores the response body URL-encoded; on failure or an empty body it
            // stores an empty string.
            HttpClientUtil.getInstance().simpleGet(url, new ResponseCallBack() {
                @Override
                public void onFailure(int httpStatusCode, String errorResponse, Throwable error) {
                    Session.getInstance().setOuterIpAddress("");
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    if (EmptyCheckUtil.isNotEmpty(response)) {
                        String encodeUrl = URLEncoder.encode(response);
                        Session.getInstance().setOuterIpAddress(encodeUrl);
                    } else {
                        Session.getInstance().setOuterIpAddress("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first address, across all interfaces, that is neither loopback nor link-local,
     * and this may be IPv6. Returns null if none is found or if listing fails.
     */
    private static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface iface = en.nextElement();
                Enumeration<InetAddress> ads = iface.getInetAddresses();
                while (ads.hasMoreElements()) {
                    InetAddress ad = ads.nextElement();
                    if (!ad.isLoopbackAddress() && !ad.isLinkLocalAddress()) {
                        return ad.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            return null;
        }
        return null;
    }
    // 获取ip地址
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // When Wi-Fi is on but not connected, the address int is 0 and the result is 0.0.0.0.
        if (wifiManager.isWifiEnabled()) {
            // 检查Wifi状态
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // 获取WifiInfo实例
            int ipAdd = wifiinfo.getIpAddress();
            // 获取IPv4地址
            String ip = intToIpString(ipAdd);
            return ip;
        } else {
            return getLocalIpAddress();
        }
    }

    // 将获取的int转为真正的ip地址
    private static String intToIpString(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * Plain bodies of the wrapped getSystemService and getIpAddress calls (IpUtilsGetSystemServiceClosure, WifiInfoAroundClosure).
     */
    static final Object callGetSystemService(Context context, String name, org.aspectj.lang.JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * Returns the raw int in the byte order that intToIpString expects.
     */
    static final int readWifiIpAddress(WifiInfo wifiInfo, org.aspectj.lang.JoinPoint joinPoint) {
        return wifiInfo.getIpAddress();
    }
}
