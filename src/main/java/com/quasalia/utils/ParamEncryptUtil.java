package com.quasalia.utils;

/**
 * Encrypts request values with the app's AES key (AesUtils.encrypt2); several values go in one
 * text joined with "||", which the server splits.
 */
public class ParamEncryptUtil {

    /** The encrypted text, or "" when it could not be encrypted. */
    public static String encryptParams(String plain) {
        try {
            return AesUtils.encrypt2(plain);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The login fields as "userName||randKey||password||time||deviceId", encrypted. */
    public static String encryptLoginParams(String userName, String randKey, String password, String time, String deviceId) {
        return encryptParams(userName + "||" + randKey + "||" + password + "||" + time + "||" + deviceId);
    }

    /** The order-tracking fields as "productId||taobaoUserId||channel||pid||productType||id", encrypted. */
    public static String encryptTraceParams(String productId, String taobaoUserId, String channel, String pid, String productType, String id) {
        return encryptParams(productId + "||" + taobaoUserId + "||" + channel + "||" + pid + "||" + productType + "||" + id);
    }
}
