/*
 * Builds MD5 signatures for user, login and URL requests and keeps the last value fetched from the
 * security endpoint in a static field. getSecurity and getDestorySecurity send the same signed
 * query (user id, name, millisecond timestamp, sign) to two different endpoints. A successful
 * reply with rt equal to 1 either stores the result in securityExp or resets it to empty. Both
 * calls are asynchronous, so securityExp changes only after the response handler runs; isEmptyExp
 * and setEmptyExp read and clear that same field.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityUtil extends BaseMD5Util {

    /**
     * Shared by every caller. It starts empty, is set by getSecurity's success handler, and is
     * cleared by setEmptyExp or by a successful getDestorySecurity.
     */
    public static String securityExp = "";

    public static void getSecurity(Context context, String user_id, String user_name) {
        long timestamp = System.currentTimeMillis();
        // The signed string is id&name&timestamp&SIGN_SALT, using the same timestamp that is sent
        // as a parameter; for example id 7, name a and time 1000 hash 7&a&1000&SIGN_SALT.
        String sign = getMD5(user_id + "&" + user_name + "&" + String.valueOf(timestamp) + "&SIGN_SALT");
        RequestParams params = new RequestParams();
        params.add("userId", user_id);
        params.add("userName", user_name);
        params.add("timestamp", String.valueOf(timestamp));
        params.add("sign", sign);
        // The handler runs later, so this method returns before securityExp is updated.
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getSecurityNew(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        String rt = jsonObject.optString("rt");
                        jsonObject.optString("msg");
                        String result = jsonObject.optString("result");
                        // Only rt equal to 1 updates the field. Other codes leave the previous
                        // value in place, and malformed JSON only prints the stack trace.
                        if ("1".equals(rt)) {
                            securityExp = result;
                            LogUtil.d("exp updated");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures only log a non-empty, valid body; securityExp is not touched.
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    String s = new String(responseBody);
                    if (TextFormatUtils.isValidText(s)) {
                        LogUtil.d(s);
                    }
                }

            }

        });
    }

    /**
     * Returns Boolean.TRUE when securityExp is non-null and not the same object as the empty
     * literal, otherwise Boolean.FALSE.
     */
    public static Boolean isEmptyExp() {
        String exp = securityExp;
        if (exp != null && exp != "") {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static void setEmptyExp() {
        securityExp = "";
    }

    /**
     * Sends the same signed request as getSecurity, but to the expiry endpoint. Its success
     * handler clears securityExp instead of storing a result, and failures are ignored.
     */
    public static void getDestorySecurity(Context context, String user_id, String user_name) {
        long timestamp = System.currentTimeMillis();
        String sign = getMD5(user_id + "&" + user_name + "&" + String.valueOf(timestamp) + "&SIGN_SALT");
        RequestParams params = new RequestParams();
        params.add("userId", user_id);
        params.add("userName", user_name);
        params.add("timestamp", String.valueOf(timestamp));
        params.add("sign", sign);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getSecurityExpire(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        String rt = jsonObject.optString("rt");
                        jsonObject.optString("msg");
                        if ("1".equals(rt)) {
                            securityExp = "";
                            LogUtil.d("exp:" + securityExp);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });
    }

    private static String getString(byte[] responseBody) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < responseBody.length; i++) {
            buffer.append(responseBody[i]);
        }
        return buffer.toString();
    }

    /**
     * Signs the user id alone with the same fixed suffix; for example id 42 hashes 42&SIGN_SALT.
     */
    public static String getUserSign(String user_id) {
        String sign = getMD5(user_id + "&SIGN_SALT");
        return sign;
    }

    /**
     * Hashes the URL joined directly to the token when the token is valid text, and the URL alone
     * otherwise. For example, URL u and token t hash ut, with no separator.
     */
    public static String getNewEncrypt(String urlStr, String token) {
        StringBuffer sb = new StringBuffer();
        if (TextFormatUtils.isValidText(token)) {
            sb.append(urlStr).append(token);
            urlStr = getMD5(sb.toString());
        } else {
            urlStr = getMD5(urlStr);
        }
        return urlStr;

    }

    /**
     * Joins the three values and the suffix with &, so id 1, mobile 2 and code 3 hash
     * 1&2&3&SIGN_SALT. A null argument becomes the text null inside the string.
     */
    public static String getLoginSign(String userId, String mobile, String randomCode) {
        StringBuffer sb = new StringBuffer();
        sb.append(userId).append("&").append(mobile).append("&")
                .append(randomCode).append("&").append("SIGN_SALT");
        String sign = getMD5(sb.toString());
        return sign;
    }

}
