package com.ixrenix.jiyansdk;

/** What the last number fetch gave: masked phone, auth code, expiry (ms) and the carrier's short name. */
public class GlobalAuthInfo {
    static String securityPhone = "";
    static String authCode = "";
    static long expiresTime;
    static String initOpType = "";

    public static String getSecurityPhone() { return securityPhone; }

    public static String getAuthCode() { return authCode; }

    public static long getExpiresTime() { return expiresTime; }

    public static String getInitOpType() { return initOpType; }
}
