/*
 * A HonorMessageService subclass that handles callbacks from the Honor push SDK. For a data
 * message, a() parses the body as JSON, takes msgId from the message or from the JSON "msgId"
 * field, and decodes the "payload" field. It then broadcasts the decoded message through
 * PushSdkController and reports its arrival to the SDK callback. For a new token, b() calls
 * handleToken, which passes on only tokens that differ from the last one this instance saw.
 */
package com.oblatia.honorpushsdk.service;

import android.content.Intent;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.bean.DataMessage;
import com.oblatia.framework.util.DecodeUtils;
import com.oblatia.honorpushsdk.adapter.HonorPushAdapterHelper;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

/**
 * 供荣耀调用返回token的service
 */
public class HonorPushService extends HonorMessageService {
    private static final String TAG = "HonorPushService";
    /**
     * Kept per service instance, so a new instance starts at null and will pass on the first token
     * it receives again.
     */
    private String lastToken;


    /**
     * 透传消息分发方法
     *
     * @param msgId    荣耀上报的msgId
     * @param data     透传消息原文
     * @param fromMeta 透传消息分装体
     */
    private void dispatchPassThrough(String msgId, String data, String fromMeta) {
        // fromMeta is the still-encoded payload, kept in the model next to the decoded data;
        // failures are caught here, so notifyPushArrived still runs afterwards.
        try {
            LogUtils.s("PushSDK", "荣耀收到透传数据：" + data);
            BaseBizMsgModel pushModel = new PushMsgModel(data, fromMeta);
            pushModel.msg_id = msgId;
            broadcastPushMsg(pushModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method is synchronized so that two deliveries cannot both pass the comparison and report
     * the same token twice. Empty tokens are ignored. lastToken is updated before the callback is
     * checked, so a repeated token is skipped even when no callback was set the first time.
     */
    private synchronized void handleToken(String token) {
        try {
            if (StringUtils.isNotEmpty(token)) {
                if (!token.equals(lastToken)) {
                    lastToken = token;
                    PushSdkCallback pushSdkCallback = HonorPushAdapterHelper.getInstance().getPushSdkCallback();
                    if (pushSdkCallback != null)
                        pushSdkCallback.onRegSuccess(token, HonorPushAdapterHelper.getInstance().getPushChangeType());
                    LogUtils.m(TAG, "onRegSuccess：" + token);
                } else {
                    LogUtils.s(TAG, "onRegSuccess 和lastToken一样，不处理");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //向业务层传递数据到达通知
    private void notifyPushArrived(String msgId, String payload) {
        // The payload is decoded again here, separately from the text built in a(); a decode or
        // model error is printed and the callback is not called.
        try {
            // The bytes are turned into text with the platform default charset, while
            // HonorPushActivity names UTF-8 explicitly.
            String data = new String(DecodeUtils.decode(payload));
            PushMsgModel pushMsgModel = new PushMsgModel(data, payload);
            pushMsgModel.msg_id = msgId;
            pushMsgModel.pushChange = 11;// 荣耀
            PushSdkCallback pushSdkCallback = HonorPushAdapterHelper.getInstance().getPushSdkCallback();
            if (pushSdkCallback != null) {
                pushSdkCallback.onPushArrived(pushMsgModel, HonorPushAdapterHelper.getInstance().getPushChangeType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //广播透传数据
    private void broadcastPushMsg(BaseBizMsgModel pushModel) {
        try {
            // A broadcast failure is printed and logged but is not passed back to the caller.
            PushSdkController.getInstance().sendPushMsgBroadcast(pushModel, HonorPushAdapterHelper.getInstance().getPushChangeType());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.s("PushSDK", "荣耀透传消息广播发送异常:" + e.getMessage());
        }
    }

    /**
     * Called when a data message is received from the Honor Push server.
     *
     * @param dataMessage Indicates the message sent by the server.
     */
    @Override
    public void a(DataMessage dataMessage) {
        super.a(dataMessage);
        if (dataMessage != null) {
            LogUtils.s(TAG, "onMessageReceived->dataMessage:" + dataMessage.b());
            try {
                // Appending "" turns the value into text, never a Java null, so the JSON fallback
                // below runs only if StringUtils.isNull treats that text as null.
                String msgId = dataMessage.c() + "";
                String dataMessageStr = dataMessage.b();
                // A body that is not JSON throws here and is caught below, so neither the
                // broadcast nor the arrival report happens.
                JSONObject dataMessageObject = new JSONObject(dataMessageStr);
                if (StringUtils.isNull(msgId)) {
                    msgId = dataMessageObject.optString("msgId");
                }
                // optString gives an empty string when "payload" is missing, and that empty string
                // is passed on to be decoded.
                String payload = dataMessageObject.optString("payload");
                // This decode runs in a(), outside dispatchPassThrough's own try, so if it throws,
                // the outer catch also skips notifyPushArrived.
                dispatchPassThrough(msgId, new String(DecodeUtils.decode(payload)), payload);
                notifyPushArrived(msgId, payload);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.m(TAG, "onMessageReceived->dataMessage is null");
        }
    }

    /**
     * Called when a new push token is received.
     *
     * @param token Token
     */
    @Override
    public void b(String token) {
        super.b(token);
        LogUtils.s(TAG, "onNewToken->token:" + token);
        handleToken(token);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.s(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
