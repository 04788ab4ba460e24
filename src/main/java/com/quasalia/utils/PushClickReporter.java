/*
 * Reports a push-notification click to the server with a fire-and-forget GET.
 * buildPushClickPayload puts a "pushclick" data-info JSON and a timestamp in seconds into a signed
 * request object, serializes it and Base64-encodes it. reportPushClick sends that string as the
 * data parameter and only logs the reply.
 */
package com.quasalia.utils;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.PushRequestData;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.StringUtils;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class PushClickReporter {

    private static String buildPushClickPayload() {
        PushRequestData.DataInfo dataInfoObj = new PushRequestData.DataInfo();
        dataInfoObj.setName("pushclick");
        String datainfo = JsonUtil.toJson(dataInfoObj);

        // Seconds, not milliseconds: 1234567 ms becomes 1234 through integer division, and this
        // same value is both signed and sent.
        long currentTs = System.currentTimeMillis() / 1000L;

        PushRequestData requestData = new PushRequestData();
        requestData.setTs(currentTs);
        requestData.setDatainfo(datainfo);

        StringBuffer parentStr = new StringBuffer();
        parentStr.append("datainfo=");
        parentStr.append(datainfo);
        parentStr.append("&");
        parentStr.append("ts=");
        parentStr.append(currentTs);

        String tag = "RTAwQzVCNUZFQzU4RTQ2NzBEMjc3NTJCRkFCNDVDMUY=";
        // The signed text is datainfo=<json>&ts=<seconds> with the fixed string appended directly,
        // with no separator; changing the field order, separators or timestamp unit changes the
        // signature.
        parentStr.append(tag);

        String sign = BaseMD5Util.getMD5(parentStr.toString().trim()).toUpperCase();
        requestData.setSign(sign);

        // 日志中不带签名密钥
        LogUtil.d("==PushUtil===sign MD5 before:" + "datainfo=" + datainfo + "&ts=" + currentTs);
        String dataStr = JsonUtil.toJson(requestData);
        LogUtil.d("==PushUtil===data:" + dataStr);

        // Base64 of the full request JSON, signature included, is the only value the request
        // carries.
        String base64Data = StringUtils.getBase64(dataStr);
        LogUtil.d("==PushUtil===data base64:" + base64Data);
        return base64Data;
    }

    public static void reportPushClick() {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("data", buildPushClickPayload());
            // The call is asynchronous, so reportPushClick returns before any callback runs;
            // exceptions while building or queuing the request are printed and dropped.
            HttpClientUtil.getInstance().get(QuasaliaApplication.getInstance(), QuasaliaApiUrls.getInstance2().getPushStateInfoUrl(), requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (EmptyCheckUtil.isNotEmptyArray(responseBody)) {
                        try {
                            String jsonStr = new String(responseBody);
                            JSONObject jsonResult = new JSONObject(jsonStr);
                            // Only rt and msg are read, and only for logging: optInt gives 0 and
                            // optString an empty string when a key is missing, and malformed JSON
                            // is caught below.
                            int ret = jsonResult.optInt("rt");
                            String msg = jsonResult.optString("msg");
                            LogUtil.d("==reportPushNotificationClickEvent()==onSuccess==rt:" + ret + ",msg:" + msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtil.d("==reportPushNotificationClickEvent()==onFailure");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
