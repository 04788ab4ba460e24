package com.oblatia.framework.http;

import android.content.Context;

import java.util.Map;

/**
 * The request headers of the framework's protocol (CommonHttpProtocol) under the setters that the ad SDK uses;
 * fill() makes them, and subclasses put their own device values into getMap() before it.
 */
public class HttpProtocol extends CommonHttpProtocol {

    public HttpProtocol(Context context) {
        super(context);
    }

    /** The header map that each fill writes into. */
    public Map<String, String> getMap() {
        return headers;
    }

    public synchronized Map<String, String> fill() {
        return buildHeaders();
    }

    @Override
    public Map<String, String> generate() {
        return fill();
    }

    public void setBundleId(String bundleId) {
        setChannelId(bundleId);
    }

    public void setVersion(String version) {
        appVersion = version;
    }

    public void setDeviceId(String deviceId) {
        headers.put(KEY_DEVICE_ID, deviceId);
    }

    public void setClientId(String clientId) {
        setClient(clientId);
    }

    public void setAppendUserAgent(boolean append) {
        setAppendClientTag(append);
    }

    public void setUa(String ua) {
        setUserAgent(ua);
    }

    public void setStatInfo(String statInfo) {
        setStatisticInfo(statInfo);
    }

    public void setAuthToken(String token) {
        setToken(token);
    }

    /** 0: the user's own token, 1: a virtual one. */
    public void setType(int type) {
        setAuthType(type);
    }
}
