/*
 * Bridges MiPush SDK callbacks to the app's push layer: pass-through messages, notification
 * arrivals and clicks, and command results. Message content is decoded with ByteCodec and wrapped
 * in a PushMsgModel. Received and clicked payloads are broadcast through PushSdkController, while
 * arrivals go to the configured PushSdkCallback. Both use the push change type held by
 * PushSdkConfig. Register and set-alias outcomes are reported to that callback, and a failed
 * unset-alias is sent again while the retry counter is below five. Every callback records the
 * latest Context and any non-empty alias in instance fields before doing its own work.
 */
package com.oblatia.mipushsdk.receiver;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.oblatia.framework.util.ByteCodec;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.mipushsdk.config.PushSdkConfig;
import com.oblatia.mipushsdk.util.PushRetryCounter;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.controller.PushSdkController;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiReceiver extends PushMessageReceiver {

    private static final String TAG = "MYPUSH-XiaomiReceiver";
    /**
     * Context from the most recent callback; within this class it is read only by the
     * registration-failure statistics event, after onCommandResult has just set it.
     */
    private Context mContext = null;
    /**
     * Alias last seen in a message or command result; alias commands overwrite it before they read
     * it.
     */
    private String mAlias = null;

    /**
     * Returns the nested m_content.n_extras.payload string when the content is JSON of that shape,
     * so {"m_content":{"n_extras":{"payload":"abc"}}} yields "abc". Non-JSON text, missing keys or
     * an empty payload fall through and return the input unchanged, so bare content still reaches
     * the click handler.
     */
    private String formatJpush(String mContent) {
        try {
            JSONObject jsonObject = new JSONObject(mContent);
            String mClickContent = jsonObject.getJSONObject("m_content").getJSONObject("n_extras").getString("payload");
            if (!TextUtils.isEmpty(mClickContent)) {
                return mClickContent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContent;
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceiveMessage(context, miPushMessage);
        mContext = context;
        // Only a non-empty alias replaces the stored one, so messages without an alias keep the
        // previous value; the message body is not processed in this callback.
        if (miPushMessage != null && !TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        mContext = context;
        if (miPushMessage == null) {
            LogUtils.m(TAG, "小米通知栏点击 : error miPushMessage is null");
        } else {
            if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                mAlias = miPushMessage.getAlias();
            }
            // A click unwraps the content, decodes it and broadcasts it flagged as a click; no
            // arrival report is sent from here.
            final String data = miPushMessage.getContent();
            final String msg_id = miPushMessage.getMessageId();
            handleClickData(formatJpush(data), msg_id);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        mContext = context;
        if (miPushCommandMessage == null) {
            LogUtils.m(TAG, "onCommandResult : error miPushCommandMessage is null");
            return;
        }
        final String command = miPushCommandMessage.getCommand();
        final List<String> args = miPushCommandMessage.getCommandArguments();

        // Defaults to an empty string when the SDK gives no arguments, so callbacks receive ""
        // rather than null. For register it carries the registration ID, and for alias commands it
        // carries the alias.
        String cmdArg1 = "";
        if (args != null && args.size() > 0) {
            cmdArg1 = args.get(0);
        }
        // An empty or null command ends handling after the argument lookup, without any callback.
        if (TextUtils.isEmpty(command)) {
            LogUtils.s(TAG, "command is empty");
            return;
        }
        LogUtils.s(TAG, "===》onCommandResult：" + command);
        LogUtils.s(TAG, "===》小米result code：" + miPushCommandMessage.getResultCode());

        if ("register".equals(command)) {
            // The code treats result code 0 as success and any other value as failure.
            if (miPushCommandMessage.getResultCode() == 0L) {
                LogUtils.s(TAG, "===》收到注册ID：" + cmdArg1);
                PushSdkCallback mCallback = PushSdkConfig.getInstance().getPushSdkCallback();
                if (mCallback != null) {
                    mCallback.onRegSuccess(cmdArg1, PushSdkConfig.getInstance().getPushChangeType());
                }
            } else {
                LogUtils.s(TAG, "注册失败");
                PushSdkCallback mCallback = PushSdkConfig.getInstance().getPushSdkCallback();
                if (mCallback != null) {
                    // On failure an empty string stands in for the registration ID.
                    mCallback.onRegFail("", PushSdkConfig.getInstance().getPushChangeType());
                }
                // The statistics event is wrapped so an exception there cannot abort the callback
                // after the failure has already been reported.
                try {
                    StatisticsAgent.onEvent(mContext, "xiaomiregaliasfail");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
                LogUtils.s(TAG, "注册别名成功：" + mAlias);
                PushSdkCallback mCallback = PushSdkConfig.getInstance().getPushSdkCallback();
                if (mCallback != null) {
                    mCallback.onSetAliasSuccess(mAlias, PushSdkConfig.getInstance().getPushChangeType());
                }
            } else {
                LogUtils.s(TAG, "注册别名失败");
                PushSdkCallback mCallback = PushSdkConfig.getInstance().getPushSdkCallback();
                if (mCallback != null) {
                    mCallback.onSetAliasFail("注册别名失败", PushSdkConfig.getInstance().getPushChangeType());
                }
                // Besides the callback, a failed set-alias is also reported through postErrorToGa
                // with the current push change type.
                PushSdkController.getInstance().postErrorToGa(PushSdkConfig.getInstance().getPushChangeType());

            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // Both outcomes store the command's alias argument, so the retry below targets the
                // alias that failed.
                mAlias = cmdArg1;
                LogUtils.s(TAG, "反注册别名成功：" + mAlias);
            } else {
                mAlias = cmdArg1;
                LogUtils.s(TAG, "反注册别名失败：" + mAlias);
                // Sends unsetAlias again with the same alias and an empty category only while
                // PushRetryCounter's count is below 5; at 5 or more the failure is only logged.
                if (PushRetryCounter.getInstance().getCount() < 5) {
                    MiPushClient.unsetAlias(context, mAlias, "");
                }
            }
        } else if ("subscribe-topic".equals(command)) {
        } else if ("unsubscibe-topic".equals(command)) {
        } else if ("accept-time".equals(command)) {
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        if (miPushMessage == null) {
            LogUtils.m(TAG, "小米透传 : error miPushMessage is null");
        } else {
            mContext = context;
            LogUtils.s(TAG, "===》onReceivePassThroughMessage is called. " + miPushMessage.toString());
            if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                mAlias = miPushMessage.getAlias();
            }
            // Only messages whose passThrough flag is 1 are handled; any other value is logged and
            // dropped.
            if (miPushMessage.getPassThrough() == 1) {
                final String data = miPushMessage.getContent();
                final String msg_id = miPushMessage.getMessageId();
                // Pass-through data is both broadcast as a received (non-click) message and
                // reported as arrived, and each path decodes the content separately.
                handleReceiveData(data, msg_id);
                pushArrived(msg_id, data);
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        if (miPushMessage == null) {
            LogUtils.m(TAG, "小米通知栏到达 : error miPushMessage is null");
        } else {
            LogUtils.m(TAG, "小米通知栏到达");
            mContext = context;
            if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
                mAlias = miPushMessage.getAlias();
            }
            // Guards the getters and logging; pushArrived already catches its own decoding and
            // callback errors.
            try {
                final String data = miPushMessage.getContent();
                final String msg_id = miPushMessage.getMessageId();
                LogUtils.s(TAG, "===》onNotificationMessageArrived content :" + data);
                pushArrived(msg_id, data);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        mContext = context;

        if (miPushCommandMessage == null) {
            LogUtils.m(TAG, "onReceiveRegisterResult : error miPushCommandMessage is null");
            return;
        }
        LogUtils.s(TAG, "===》onReceiveRegisterResult:" + miPushCommandMessage.toString());


        // For register commands the text is fixed by the result code, success or failure; for any
        // other command it is the SDK's reason string.
        String command = miPushCommandMessage.getCommand();
        String message="";
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                message = "注册成功";
            } else {
                message = "注册失败";
            }
        } else {
            message = miPushCommandMessage.getReason();
        }
        Message.obtain().obj = message;
    }

    /**
     * Every broadcast carries the push change type currently held in PushSdkConfig.
     */
    private void sendBroadcast(BaseBizMsgModel userModel) {
        PushSdkController.getInstance().sendPushMsgBroadcast(userModel, PushSdkConfig.getInstance().getPushChangeType());
    }

    private void handleClickData(final String clickContent, final String msg_id) {
        try {
            // The decoded text becomes the model content and the undecoded string is kept as its
            // source. If decoding or model construction throws, the exception is printed and
            // nothing is broadcast.
            String mContent = new String(ByteCodec.decode(clickContent));
            LogUtils.s(TAG, "===》handleClickData:" + mContent);
            BaseBizMsgModel userModel = new PushMsgModel(mContent, clickContent);
            userModel.msg_id = msg_id;
            userModel.setClick(true);
            sendBroadcast(userModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleReceiveData(String data, String msg_id) {
        try {
            // A decoding failure is caught here, so handlePushData is never reached and no
            // broadcast is sent.
            String mPushContent = new String(ByteCodec.decode(data));
            LogUtils.s(TAG, "===》handleReceiveData:" + mPushContent);
            handlePushData(mPushContent, data, msg_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the click path except the model is not flagged as a click; it is logged under the
     * shared "PushSDK" tag instead of this class's tag.
     */
    private void handlePushData(final String pushContent, String pushSrcContent, final String msg_id) {
        try {
            LogUtils.s("PushSDK", "小米收到数据：" + pushContent);

            BaseBizMsgModel userModel = new PushMsgModel(pushContent, pushSrcContent);
            userModel.msg_id = msg_id;
            sendBroadcast(userModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isFromJpush(String mContent) {
        try {
            JSONObject jsonObject = new JSONObject(mContent);
            String mClickContent = jsonObject.getJSONObject("m_content").getJSONObject("n_extras").getString("payload");
            if (!TextUtils.isEmpty(mClickContent)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds its own PushMsgModel from the raw data and sets pushChange to 2 on every arrival
     * model before handing it to onPushArrived. Nothing is reported when no callback is configured
     * or when decoding throws.
     */
    private void pushArrived(String msg_id, String srcData) {
        try {
            String mPushContent = new String(ByteCodec.decode(srcData));
            PushMsgModel pushMsgModel = new PushMsgModel(mPushContent, srcData);
            pushMsgModel.msg_id = msg_id;
            pushMsgModel.pushChange = 2;
            PushSdkCallback mCallback = PushSdkConfig.getInstance().getPushSdkCallback();
            if (mCallback != null) {
                mCallback.onPushArrived(pushMsgModel, PushSdkConfig.getInstance().getPushChangeType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
