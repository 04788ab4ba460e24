package com.ixrenix.jiyansdk;

/** What the last number fetch gave: masked phone, auth code, expiry (ms) and the carrier's short name. */
public class GlobalAuthInfo {
    static String securityPhone = "";
    static String authCode = "";
    static long expiresTime;
    static String initOpType = "";
    /** The app key that the carrier service issues; the stand-in has none. */
    static String appKey = "";

    public static String getSecurityPhone() { return securityPhone; }

    /** Whether a masked number was fetched and has not expired, so one-key login can be offered. */
    public static boolean isPreLoginValid() { return securityPhone != null && securityPhone.length() > 0 && (expiresTime == 0 || System.currentTimeMillis() < expiresTime); }

    public static String getAuthCode() { return authCode; }

    public static long getExpiresTime() { return expiresTime; }

    public static String getInitOpType() { return initOpType; }

    public static String getAppKey() { return appKey; }
}
