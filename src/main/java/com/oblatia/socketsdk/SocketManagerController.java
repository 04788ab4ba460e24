/*
 * Pairs each outgoing request's sn with its response callback, and fails that callback with a
 * timeout if nothing takes it first. registerCallback stores the callback and posts a delayed task
 * on a dedicated handler thread. takeCallback removes the callback, so whichever of the response
 * path or the timeout takes it first is the one that calls it. Both methods are synchronized on
 * the instance.
 */
package com.oblatia.socketsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * socket发送消息管理
 */
public class SocketManagerController {
    private static final String TAG = "SocketManagerController";
    /**
     * Keyed by sn. Registering the same sn again replaces the callback, and the earlier timer then
     * fires for the new callback.
     */
    private ConcurrentHashMap<String, SocketResponseCallback> pendingCallbacks = new ConcurrentHashMap<>();
    private HandlerThread handlerThread = new HandlerThread("SocketManagerController_HandlerThread");
    private Handler timeoutHandler;


    public static SocketManagerController getInstance() {
        return ControllerHolder.instance;
    }

    /**
     * 底层回调数据可能是并发，这里确保同步执行，
     * 防止数据问题线程先移除，另一个线程执行超时。
     *
     * @param sn
     * @param callback
     */
    public synchronized void registerCallback(final String sn, SocketResponseCallback callback) {
        if (StringUtils.isNotEmpty(sn)) {
            if (callback != null) {
                pendingCallbacks.put(sn, callback);
                timeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.obj = sn;
                        // dispatchMessage calls handleMessage right away on this thread instead of
                        // queuing the message.
                        timeoutHandler.dispatchMessage(message);
                    }
                }, callback.timeoutMillis);
            }
        }
    }

    /**
     * Removes and returns the callback, or returns null if it was already taken or never
     * registered.
     */
    public synchronized SocketResponseCallback takeCallback(String sn) {
        try {
            if (pendingCallbacks.containsKey(sn)) {
                SocketResponseCallback callback = pendingCallbacks.get(sn);
                pendingCallbacks.remove(sn);
                LogUtils.m(TAG, "map size =" + pendingCallbacks.size());
                return callback;
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public ConcurrentHashMap<String, SocketResponseCallback> getCallbacks() {
        return pendingCallbacks;
    }

    /**
     * Reports the exception message as a callback-error event.
     */
    public void reportCallbackError(Exception ce) {
        try {
            HashMap<String, Object> p = new HashMap<String, Object>();
            p.put("json_error", ce.getMessage());
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/tcp_callback_error", p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ControllerHolder {
        static SocketManagerController instance = new SocketManagerController();
    }

    /**
     * The thread is started first because getLooper needs a running thread.
     */
    private SocketManagerController() {
        handlerThread.start();
        timeoutHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                try {
                    String sn = (String) message.obj;
                    SocketResponseCallback callback = takeCallback(sn);
                    if (callback != null) {
                        // A timeout reports state -1 and code -10000.
                        callback.onResult(-1, -10000, -1, "超时", "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }
}
