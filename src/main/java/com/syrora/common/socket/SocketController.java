/*
 * Receives push-socket callbacks as the listener of SocketManagerHelper and drives reconnection.
 * Creating the singleton registers it with the helper, so getInstance must be called before any
 * callback can reach this class. Incoming messages are handed to SocketReceiverController for
 * background processing, and login results are forwarded to the IUserSetting protocol
 * implementation. reconnect submits a task that re-initialises the helper and then logs in with
 * the current user id.
 */
package com.syrora.common.socket;

import com.talvotix.protocol.IUserSetting;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.socketsdk.SocketManagerHelper;
import com.oblatia.socketsdk.SocketReceiverListener;

/**
 * 接收消息推送 socket.
 *
 */
public class SocketController extends SocketReceiverListener {
    private static final String TAG = "SocketController";

    /**
     * Holder idiom: the instance, and with it the listener registration in the constructor, is
     * created on the first getInstance call, and class initialisation makes that creation thread
     * safe.
     */
    private static class InstanceHolder {
        static SocketController instance = new SocketController();
    }

    public static SocketController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 与服务端断开连接
     */
    private void disconnect() {
        // Calling init on the helper is how this class drops the current connection before a fresh
        // login.
        SocketManagerHelper.getInstance().init();
    }

    /**
     * 与服务端重新连接
     */
    public void reconnect(boolean force) {
        try {
            // A login status of 2 skips reconnecting unless force is true; any other status, or
            // force, carries on.
            if (SocketManagerHelper.getInstance().getLoginStatus() == 2 && !force) {
                return;
            }
            // No reconnect is attempted for user ids of 0 or less. The id is read again inside the
            // task, so login uses whatever id is current when the task runs.
            if (FrameworkDocker.getInstance().getUserId() > 0) {
                TaskManager.getInstance().submitRunnable("frame-opt", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Disconnect runs before login so the helper starts from a freshly
                            // initialised state.
                            getInstance().disconnect();
                            SocketManagerHelper.getInstance().login(FrameworkDocker.getInstance().getUserId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SocketController() {
        // Registers the singleton as the helper's listener, so no socket callbacks reach this
        // class until getInstance has been called once.
        SocketManagerHelper.getInstance().setListener(this);
    }

    /**
     * 实现监听socket
     */

    @Override
    public void onReceiveMessage(int type, String data, String source) {
        super.onReceiveMessage(type, data, source);

        // 交给SocketReceiverController处理
        SocketReceiverController.getInstance().receiveAsync(type, data, source);
    }

    @Override
    public void onLoginResult(int isSuccess, String errMsg) {
        super.onLoginResult(isSuccess, errMsg);

        try {
            // The result goes through a protocol interface created on each call. Any failure while
            // creating or calling it is printed and swallowed, so this callback does not throw.
            ProtocolInterpreter.getDefault().create(IUserSetting.class).socketLoginResult(isSuccess, errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendMessage(String msg) {
        // Returns the helper's sendRaw result unchanged; what the number means is defined by the
        // helper.
        return SocketManagerHelper.getInstance().sendRaw(msg);
    }

    @Override
    public void onStateChanged(int type) {
        super.onStateChanged(type);
    }

    @Override
    public void onReceiveBytes(int type, String data, byte[] bytes) {
        super.onReceiveBytes(type, data, bytes);
    }
}
