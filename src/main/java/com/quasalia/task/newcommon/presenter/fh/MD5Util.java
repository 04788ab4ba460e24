/*
 * Builds MD5 signatures for user, login and request parameters, and keeps a server-issued token in
 * the shared static field exp. Each signature joins its fields with "&" and appends the same fixed
 * salt string before hashing with the inherited getMD5. getSecurity fetches the token into exp,
 * getDestorySecurity asks the server to expire it and clears exp, and getNewEncrypt mixes a token
 * into a parameter hash when one is passed. Both network calls are asynchronous, so exp changes
 * only when their handlers run.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.content.Context;

import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:生成加密签名的算法
 */
public class MD5Util extends BaseMD5Util {
    /**
     * Holds the token stored by getSecurity; getDestorySecurity and setEmptyExp reset it to "".
     */
    public static String exp = "";

    /**
     * 生成用户签名的算法是userId&密钥
     *
     * @param userId
     * @return
     */
    public static String getUserSign(String userId) {
        StringBuffer sb = new StringBuffer();
        // For example, userId "42" is hashed as "42&" followed by the salt string.
        return getMD5(sb.append(userId).append("&").append("SIGN_SALT_PLACEHOLDER").toString());
    }

    /**
     * 生成登录签名的算法是userId&userName&timestamp&密钥
     *
     * @param userId
     * @param userName
     * @param timestamp
     * @return
     */
    public static String getLoginSign(String userId,String userName,String timestamp) {
        StringBuffer sb = new StringBuffer();
        return getMD5(sb.append(userId).append("&").append(userName).append("&").append(timestamp).append("&").append("SIGN_SALT_PLACEHOLDER").toString());
    }

    /**
     * 获取加密字符串
     * @param params
     * @param expToken
     * @return
     */
    public static String getNewEncrypt(String params,String expToken) {
        StringBuffer sb = new StringBuffer();
        // With a token, the hash covers params directly followed by the token with no separator,
        // so "a=1" and "T" give getMD5("a=1T"). Otherwise params alone are hashed.
        if (TextUtil.isValidate(expToken)) {
            return getMD5(sb.append(params).append(expToken).toString());
        } else {
            return getMD5(params);
        }
    }

    public static void getDestorySecurity(Context mContext,String uid, String userName) {
        // The clock is read once and used both in the sign and in the timestamp parameter, so both
        // carry the same string; reading it twice could make them differ.
        long currentTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        String sign = getMD5(sb.append(uid).append("&").append(userName).append("&").append(String.valueOf(currentTime)).append("&").append("SIGN_SALT_PLACEHOLDER").toString());

        RequestParams params = new RequestParams();
        params.add("userId", uid);
        params.add("userName", userName);
        params.add("timestamp", String.valueOf(currentTime));
        params.add("sign", sign);

        // On success with rt "1" the token is cleared; any other rt, unparsable JSON or a network
        // failure leaves exp as it was.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getSecurityExpire(), params,
                new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (TextUtil.isValidate(responseBody)) {
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                String rt = object.optString("rt");
                                String msg = object.optString("msg");
                                if ("1".equals(rt)) {
                                    exp = "";
                                    LogUtil.d("exp:" + exp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {


                    }
                });
    }

    public static void getSecurity(Context mContext, String uid, String userName) {
        long currentTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        String sign = getMD5(sb.append(uid).append("&").append(userName).append("&").append(String.valueOf(currentTime)).append("&").append("SIGN_SALT_PLACEHOLDER").toString());

        RequestParams params = new RequestParams();
        params.add("userId", uid);
        params.add("userName", userName);
        params.add("timestamp", String.valueOf(currentTime));
        params.add("sign", sign);

        // On rt "1", exp takes the response's result field, which optString returns as "" when it
        // is absent. A failure only logs the body and leaves exp unchanged.
        HttpClientUtil.getInstance().get(mContext, ApiManage.getInstance().getSecurityNew(), params,
                new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (TextUtil.isValidate(responseBody)) {
                            try {
                                JSONObject object = new JSONObject(new String(responseBody));
                                String rt = object.optString("rt");
                                String msg = object.optString("msg");
                                String result = object.optString("result");
                                if ("1".equals(rt)) {
                                    exp = result;
                                    LogUtil.d("exp updated");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (TextUtil.isValidate(responseBody)) {
                            String failString = new String(responseBody);
                            if (TextUtil.isValidate(failString)) {
                                LogUtil.d(failString);
                            }
                        }

                    }
                });
    }

    /**
     * Joins the decimal value of each signed byte with no separator, so {1, -2} gives "1-2"; a
     * null array throws.
     */
    private static String getString(byte[] buff) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < buff.length; i++) {
            buffer.append(buff[i]);
        }
        return buffer.toString();
    }

    public static Boolean isEmptyExp() {
        // Returns true when exp is non-null and is not the same String object as the literal "".
        // Because != compares references, an empty string that is a separate object still makes
        // this return true.
        return exp != null && exp != "" ? true : false;
    }

    public static void setEmptyExp() {
        exp = "";
    }
}
