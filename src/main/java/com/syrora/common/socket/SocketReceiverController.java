/*
 * Decodes and routes push-socket messages on a background thread. receiveAsync queues
 * processSocketData through ThreadUtil. Types 1 and 2 go to PushUtils, and type 90 is
 * Base64-decoded into JSON and dispatched by its id field to the JSF or order-notification
 * controller. Each processed message is then offered to reportDropOut, which posts it to a gateway
 * only in the test environment. A separate listener list holds OnSocketDecodeListener
 * registrations.
 */
package com.syrora.common.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.syrora.ordermodel.msg.OrderNotificationMsgController;
import com.syrora.utils.PushUtils;
import com.syrora.zmjsf.ZmJsfController;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.Base64;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息推送 socket 核心控制器
 *
 */
public class SocketReceiverController {
    private static final String TAG = "MYPUSH-SocketReceiver";

    private static class InstanceHolder {
        static SocketReceiverController instance = new SocketReceiverController();
    }

    public static SocketReceiverController getInstance() {
        return InstanceHolder.instance;
    }

    private SocketReceiverController() {
        // Captures the application context once at construction, and the singleton keeps it for
        // its whole lifetime.
        context = AppContextHolder.getContext();
    }

    private Context context;

    /**
     * Calls listeners in registration order on the caller's thread, walking the live list rather
     * than a copy.
     */
    private void notifyListeners(Intent intent, int type) {
        for (OnSocketDecodeListener listener : listeners) {
            listener.onSocketDecode(intent, type);
        }
    }

    /*
     *
     *  type : socket 消息类型
     *  data : socket 消息数据
     *  source : socket 原始数据
     */

    public void receiveAsync(int type, String data, String source) {
        // The work runs in onExcute, off the caller's thread. onFinish is empty, so the null
        // result is discarded.
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                processSocketData(type, data, source);
                return null;
            }

            @Override
            public void onFinish(Object object) {
            }
        });
    }

    private void processSocketData(int type, String data, String source) {
        try {
            // 接收到的数据
            LogUtils.s(TAG, "Socket收到数据：" + source + "==>type为：" + type);
            // Types other than 1, 2 and 90 get no routing, but they are still passed to
            // reportDropOut below.
            switch (type) {
                case 1:
                case 2:
                    PushUtils.handlePush(data);
                    break;
                case 90:
                    routeEncodedMessage(data);
                    break;
            }
            // 上报丢弃消息
            reportDropOut(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void routeEncodedMessage(String encodedData) {
        try {
            if (StringUtils.isNotEmpty(encodedData)) {
                // Flag 0 is passed to the SDK Base64 decoder, and both the encoded input and the
                // decoded bytes are treated as UTF-8. Invalid Base64 or JSON throws, is caught
                // below, and the message is dropped.
                String cmdJsonStr = new String(com.oblatia.sdk.core.Base64.decode(encodedData.getBytes(java.nio.charset.StandardCharsets.UTF_8), 0), java.nio.charset.StandardCharsets.UTF_8);
                JSONObject jsonObject = new JSONObject(cmdJsonStr);
                // optString gives an empty string when id is missing, so the message falls to the
                // default branch and is ignored.
                String topic = jsonObject.optString("id");
                switch (topic) {
                    case "92": {
                        // The data field is passed on as a raw string; a missing field arrives as
                        // an empty string.
                        String payload = jsonObject.optString("data");
                        ZmJsfController.Companion.getInstanceLazy().receiveData(payload);
                        break;
                    }
                    case "90": {
                        String payload = jsonObject.optString("data");
                        OrderNotificationMsgController.Companion.getInstance().handleOrderMsg(payload);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addListener refuses null and duplicate registrations, so each listener appears at most once.
     */
    private ArrayList<OnSocketDecodeListener> listeners = new ArrayList<>();

    public void addListener(OnSocketDecodeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnSocketDecodeListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface OnSocketDecodeListener {
        void onSocketDecode(Intent intent, int type);
    }

    /**
     * 上报丢弃消息
     */
    public void reportDropOut(final String data) {
        ConfigManager configManager = ConfigManager.getInstance(AppContextHolder.getContext());
        // Outside the test environment the method returns at once, so production messages are not
        // reported.
        if (!configManager.isTestEnv()) {
            return;
        }
        // The request is posted to the main looper. Both response callbacks are empty, so the
        // outcome of the report is ignored.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // A fastjson object wraps the raw source string under the key data to form
                        // the JSON body.
                        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                        params.put("data", data);
                        HttpClientUtil.getInstance().post("http://test-gw-web.example/api/FHMYMspqnMsgDropOut", "application/json",
                                params.toString(), new ResponseCallBack() {
                                    @Override
                                    public void onFailure(int i, String s, Throwable throwable) {
                                    }

                                    @Override
                                    public void onSuccess(int i, String s) {
                                    }
                                });
                    }
                });

    }
}
