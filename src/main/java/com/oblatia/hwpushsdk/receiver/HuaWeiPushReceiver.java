/*
 * Receives Huawei push messages and token events and forwards them to the push SDK. Each data
 * message is parsed from JSON into a message ID and payload, broadcast as pass-through data and
 * then reported as an arrived push. New tokens go to onRegSuccess only when they differ from the
 * last one seen. Token errors are reported through onRegFail at most once per service instance.
 */
package com.oblatia.hwpushsdk.receiver;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.hwpushsdk.helper.HuaweiPushAdapterHelper;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class HuaWeiPushReceiver extends HmsMessageService {
    private static final String TAG = "HuaWeiPushReceiver";
    /**
     * Token errors carry no code here, so this fixed value is reported for all of them.
     */
    private int tokenErrorCode = -10086;
    /**
     * Lets repeated deliveries of the same token, including through both onNewToken overloads,
     * cause only one onRegSuccess.
     */
    private String lastToken;


    /**
     * 处理透传消息
     */
    private void handlePassThroughMessage(String msgID, String rawMessage, String payload) {
        try {
            LogUtils.info("PushSDK", "华为收到透传数据：" + rawMessage);
            BaseBizMsgModel msgModel = new PushMsgModel(rawMessage, payload);
            msgModel.msg_id = msgID;
            // Exceptions are caught here, so a failure in this step does not stop
            // onMessageReceived from going on to handlePushArrived.
            broadcastMessage(msgModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void handleNewToken(String token) {
        try {
            // Empty tokens are ignored, and lastToken keeps its previous value.
            if (StringUtils.isNotEmpty(token)) {
                if (!token.equals(lastToken)) {
                    lastToken = token;
                    //收到新的token,回调给上层注册
                    PushSdkCallback callback = HuaweiPushAdapterHelper.getInstance().getPushSdkCallback();
                    if (callback != null) {
                        callback.onRegSuccess(token, HuaweiPushAdapterHelper.getInstance().getPushChangeType());
                    }
                    LogUtils.debug(TAG, "onRegSuccess：" + token);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once set, it is never cleared, so later errors on this instance are only suppressed, never
     * reported.
     */
    private boolean tokenErrorReported;

    private synchronized void handleTokenError(int errorCode) {
        if (!tokenErrorReported) { //同一个注册失败多次回调，只回调onRegFail通知一次
            tokenErrorReported = true;
            LogUtils.trace(TAG, "onTokenError errorCode=" + errorCode);
            PushSdkCallback callback = HuaweiPushAdapterHelper.getInstance().getPushSdkCallback();
            if (callback != null) {
                callback.onRegFail("errorCode =" + errorCode, HuaweiPushAdapterHelper.getInstance().getPushChangeType());
            }
        }
    }

    /*
     * 推送消息到达
     */
    private void handlePushArrived(String msgID, String payload) {
        try {
            // The payload is decoded again here because this path receives only the encoded form.
            String rawMessage = new String(ByteCodec.decode(payload));
            PushMsgModel msgModel = new PushMsgModel(rawMessage, payload);
            msgModel.msg_id = msgID;
            // Set to the same value the helper returns, so the model and the callback argument
            // agree.
            msgModel.pushChange = 7;
            PushSdkCallback callback = HuaweiPushAdapterHelper.getInstance().getPushSdkCallback();
            if (callback != null) {
                callback.onPushArrived(msgModel, HuaweiPushAdapterHelper.getInstance().getPushChangeType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcastMessage(BaseBizMsgModel pushMsgModel) {
        try {
            // Any failure is logged and swallowed, so the caller continues.
            PushSdkController.getInstance().sendPushMsgBroadcast(pushMsgModel, HuaweiPushAdapterHelper.getInstance().getPushChangeType());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("PushSDK", "华为透传消息广播发送异常:" + e.getMessage());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            String dataStream = message.getData();
            // A missing key gives an empty string from optString, so msgId or payload may be
            // empty. Invalid JSON throws, and the whole message is dropped.
            JSONObject jsonObject = new JSONObject(dataStream);
            //获取推送消息BaseBizMsgModel的json字符串
            String msgId = jsonObject.optString("msgId");
            String payload = jsonObject.optString("payload");
            // The decoded text is for the pass-through broadcast; the encoded payload is passed
            // along as well.
            String rawMessage = new String(ByteCodec.decode(payload));
            handlePassThroughMessage(msgId, rawMessage, payload);
            handlePushArrived(msgId, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // The superclass handler runs first, then registration reporting; the log line below
        // prints a placeholder when the token is empty.
        super.onNewToken(token);
        handleNewToken(token);
        LogUtils.debug(TAG, "onNewToken(a)：" + (StringUtils.isNotEmpty(token) ? token : "token是空"));
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        // The exception is not inspected; every token error is reported with the same fixed code.
        handleTokenError(tokenErrorCode);
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        super.onTokenError(e, bundle);
        handleTokenError(tokenErrorCode);
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        // Routes to the same handler as the single-argument overload, so the lastToken check stops
        // the two overloads from reporting one token twice.
        handleNewToken(token);
        LogUtils.debug(TAG, "onNewToken(a,b)：" + (StringUtils.isNotEmpty(token) ? token : "token是空"));
    }
}
