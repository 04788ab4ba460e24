package com.oblatia.framework.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.common.BridgeCallback;
import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends native results and events to the page's JS bridge, on the main thread, as
 * OblaTiaJSBridge._handleMessageFromNative({type, path, callback_id, data}): "wait" answers a call
 * the page is waiting on, "listener" a listener it registered, "event" an event it subscribed to,
 * "callback" a call by its callback id. Without a web view (a React page), the result goes to the
 * native callback registered last.
 */
public class OblaTiaJSBridgeUtil {
    private static final OblaTiaJSBridgeUtil sInstance = new OblaTiaJSBridgeUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, ResultCallback> callbacks = new LinkedHashMap<>();

    public static OblaTiaJSBridgeUtil getInstance() {
        return sInstance;
    }

    public synchronized void registerCallBack(int key, ResultCallback callback) {
        callbacks.remove(key);
        callbacks.put(key, callback);
    }

    /** A React page's callback, registered under its view id; it is handed the bridge's result. */
    public void registerCallBack(String viewId, final BridgeCallback callback) {
        registerCallBack(viewId == null ? 0 : viewId.hashCode(), result -> callback.onCallback(result));
    }

    private synchronized ResultCallback takeLastCallback() {
        ResultCallback last = null;
        Integer lastKey = null;
        for (Map.Entry<Integer, ResultCallback> entry : callbacks.entrySet()) {
            lastKey = entry.getKey();
            last = entry.getValue();
        }
        if (lastKey != null) {
            callbacks.remove(lastKey);
        }
        return last;
    }

    private void send(final CustomWebView webView, String type, String path, int callbackId, final Object data) {
        if (webView == null) {
            final ResultCallback callback = takeLastCallback();
            if (callback != null) {
                handler.post(() -> callback.onResult(data == null ? null : data.toString()));
            }
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("type", type);
            message.put("path", path);
            message.put("callback_id", callbackId);
            message.put("data", data instanceof String ? parse((String) data) : data);
            final String js = "javascript:window.OblaTiaJSBridge&&OblaTiaJSBridge._handleMessageFromNative(" + message + ")";
            handler.post(() -> webView.loadUrl(js));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** JSON text goes as JSON, anything else as a string. */
    private static Object parse(String data) {
        try {
            String text = data.trim();
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            if (text.startsWith("[")) {
                return new org.json.JSONArray(text);
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    public void dispatchWait(CustomWebView webView, String path, String data) {
        send(webView, "wait", path, 0, data);
    }

    public void dispatchListener(CustomWebView webView, String path, String data) {
        send(webView, "listener", path, 0, data);
    }

    public void dispatchEvent(CustomWebView webView, String eventPath, Object data) {
        send(webView, "event", eventPath, 0, data);
    }

    public void handleMessageFromNative(CustomWebView webView, String methodPath, int callbackId, Object result) {
        send(webView, "callback", methodPath, callbackId, result);
    }

    /** Confirms to the page that its event subscription (the message it sent) is registered. */
    public void handleMessageFromNativeForReceiveEvent(CustomWebView webView, JSONObject subscription) {
        send(webView, "subscribed", subscription == null ? null : subscription.optString("eventName"), subscription.optInt("callback_id"), subscription);
    }
}
