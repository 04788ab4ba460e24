/*
 * Builds MD5 signatures from request fields with getMD5 inherited from BaseMD5Util. The login and
 * user signatures join their fields with "&" and append a fixed literal. getSecurity and
 * getDestorySecurity build the same signature from the current time together with request
 * parameters. expFlag is a shared static string that setEmptyExp resets.
 */
package com.velromex.utils;

import android.content.Context;

import com.talvotix.utils.BaseMD5Util;
import com.loopj.android.http.RequestParams;

/**
 * 用于生成安全校验签名
 */
public class SignUtil extends BaseMD5Util {
    public static String expFlag = "";

    //注销安全校验
    public static void getDestorySecurity(Context context, String key1, String key2){
        // The time is read once, so the signed string and the timestamp parameter carry the same
        // value.
        long timestap1 = System.currentTimeMillis();
        String start = key1 + "&" + key2 + "&" + timestap1 + "&SIGN_SALT";
        String sign = getMD5(start);
        RequestParams rp = new RequestParams();
        rp.add("userId", key1);
        rp.add("userName", key2);
        String timestamp = String.valueOf(timestap1);
        rp.add("timestamp", timestamp);
        rp.add("sign", sign);
    }

    /**
     * 获得登录的sign
     * sign=MD5（userId&userName&timestamp&SIGN_SALT）
     * userId：用户Id
     * userName:登录用户名
     * timestamp:时间戳
     * SIGN_SALT：登录固定值
     *
     * @param userId
     * @param userName
     * @param timestamp
     * @return
     */
    public static String getLoginSign(String userId, String userName, String timestamp) {
        // Example: userId "42", userName "amy" and timestamp "1000" give the input
        // "42&amy&1000&SIGN_SALT" before hashing. A null argument is appended as the text "null".
        return getMD5(new StringBuffer().append(userId).append("&").append(userName).append("&").append(timestamp).append("&").append("SIGN_SALT").toString());
    }

    /**
     * 新的不可逆的再加密
     *
     * @param pwd
     * @param username
     * @return
     */
    public static String getNewEncrypt(String pwd, String username) {
        StringBuffer buff = new StringBuffer();
        // With a valid username, the password and username are hashed concatenated with no
        // separator; otherwise only the password is hashed.
        if (TextFormatUtils.isValidText(username))
            return getMD5(buff.append(pwd).append(username).toString());
        else
            return getMD5(pwd);
    }

    public static void getSecurity(Context context, String key1, String key2){
        long timestap = System.currentTimeMillis();
        String start = key1 + "&" + key2 + "&" + timestap + "&SIGN_SALT";
        String sign = getMD5(start);

        RequestParams rp = new RequestParams();
        rp.add("userId", key1);
        rp.add("userName", key2);
        String timestamp = String.valueOf(timestap);
        rp.add("timestamp", timestamp);
        rp.add("sign", sign);
    }

    private static String getString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
        }
        return sb.toString();
    }

    /**
     * 获取userId签名值
     *
     * @param userId
     * @return
     */
    public static String getUserSign(String userId) {
        // Same scheme as the login sign, with only the user ID in front of the fixed literal.
        return getMD5(userId + "&SIGN_SALT");
    }

    public static Boolean isEmptyExp() {
        if (expFlag != null && expFlag != "") {
            return true;
        } else {
            return false;
        }
    }

    public static void setEmptyExp() {
        expFlag = "";
    }
}
