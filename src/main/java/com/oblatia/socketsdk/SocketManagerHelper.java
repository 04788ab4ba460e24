/*
 * Acts as a single listener registered with SocketManager, forwarding each event to one settable
 * app listener, and wraps SocketManager's other methods. Creating the instance registers it as a
 * listener and registers a QuavoLixSocketReceiver for one local broadcast action. sendMessage adds
 * request and response pairing: it registers a callback by sn with SocketManagerController before
 * sending, and it answers at once when input is missing or the send fails. login skips a repeat
 * login for the same id while status is 1 or 2, and logs out first when the id changes.
 */
package com.oblatia.socketsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.socketsdk.model.BaseChatModel;

import java.util.List;

public class SocketManagerHelper extends SocketReceiverListener {
    private final static String TAG = "SocketManagerHelper";

    public static SocketManagerHelper getInstance() {
        return HelperHolder.instance;
    }

    private Context appContext;
    private boolean initialized = false;
    /**
     * Only one downstream listener is kept, and setListener replaces the previous one.
     */
    private SocketReceiverListener listener;

    private static class HelperHolder {
        static SocketManagerHelper instance = new SocketManagerHelper();
    }

    // 广播接收器已在构造中注册，这里无需额外处理
    private synchronized void prepareInit() {
    }

    public void removeListener(SocketReceiverListener l) {
        SocketManager.getInstance().removeListener(l);
    }

    @Override
    public void onError(int status, String cmd, String error) {
        if (listener != null) {
            listener.onError(status, cmd, error);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public void onKvsEvent(int event, String key, byte[] data) {
        // The sync cache is updated before the app listener sees the event.
        MessageSyncCache.getInstance().restoreFromCache(event, key, data);
        if (listener != null) {
            listener.onKvsEvent(event, key, data);
        }
    }

    @Override
    public void onMessage(int status, String response) {
        super.onMessage(status, response);
        if (listener != null) {
            listener.onMessage(status, response);
        }
    }

    /**
     * Runs on the first getInstance call; the context from AppContextHolder is used for the
     * receiver and later for init.
     */
    private SocketManagerHelper() {
        SocketManager.getInstance().addListener(this);
        appContext = AppContextHolder.getContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velmefen.socket.intent.RECEIVE");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new QuavoLixSocketReceiver(), intentFilter);
    }

    public void sendUnblockUsers(String sn, List<String> ids) {
        SocketManager.getInstance().sendUnblockUsers(sn, ids);
    }

    public String decrypt(String message) {
        return SocketManager.getInstance().decrypt(message);
    }

    public void syncBlockVersion(String sn, String blockVersion) {
        SocketManager.getInstance().syncBlockVersion(sn, blockVersion);
    }

    public String getDeviceToken() {
        return SocketManager.getInstance().getDeviceToken();
    }

    public int getLoginStatus() {
        return SocketManager.getInstance().getLoginStatus();
    }

    public String getSerialNumber() {
        return SocketManager.getInstance().getSerialNumber();
    }

    public String createVirtualUserToken(String id, String token, long toUid) {
        return SocketManager.getInstance().createVirtualUserToken(id, token, toUid);
    }

    public void addListener(SocketReceiverListener l) {
        SocketManager.getInstance().addListener(l);
    }

    public void sendBlockUsers(String sn, List<String> ids) {
        SocketManager.getInstance().sendBlockUsers(sn, ids);
    }

    public int sendChatMessage(BaseChatModel baseChatModel) {
        return SocketManager.getInstance().sendChatMessage(baseChatModel);
    }

    public int sendPublicServiceMessage(BaseChatModel baseChatModel) {
        return SocketManager.getInstance().sendPublicServiceMessage(baseChatModel);
    }

    public int sendHeartbeat() {
        return SocketManager.getInstance().sendHeartbeat();
    }


    public int sendRaw(String message) {
        return SocketManager.getInstance().sendRaw(message);
    }

    public void sendMessage(String sn, String message, final SocketResponseCallback callback) {
        // True only when a response can be matched by sn; otherwise no timer is set.
        boolean waiting = StringUtils.isNotEmpty(sn) && StringUtils.isNotEmpty(message) && callback != null;
        // The callback is registered before sending, so a response that comes back at once finds it.
        if (waiting) {
            SocketManagerController.getInstance().registerCallback(sn, callback);
        }
        int state = SocketManager.getInstance().sendRaw(message);
        // sendRaw returns 0 only on success. A failed send takes its callback back, so it reports
        // the failure and never a timeout.
        if (state == 0) {
            //发送成功
            if (!waiting) {
                // A registered callback is left alone on success, and the response or the timeout
                // calls it later.
                if (callback != null) {
                    callback.onResult(state, -10002, -1, "sn为空或者message为空", "");
                }
            }
        } else {
            // takeCallback returns null if the response or the timeout already claimed the
            // callback, which stops it from being called twice.
            if (callback != null && (!waiting || SocketManagerController.getInstance().takeCallback(sn) != null)) {
                callback.onResult(state, -10001, -1, "发送失败：" + state, "");
            }
        }
    }

    public void setListener(SocketReceiverListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the context captured at construction.
     */
    public void init() {
        prepareInit();
        SocketManager.getInstance().init(appContext);
    }

    public void initWithDeviceType(int deviceType) {
        SocketManager.getInstance().initWithDeviceType(appContext, deviceType);
    }

    public void reconnect() {
        SocketManager.getInstance().reconnect();
    }

    /**
     * For the same id, a status of 1 or 2 skips the call, and any other status such as 4 after a
     * logout logs in again. A different id first logs out, which sets loggedOut; loginSimple then
     * clears it.
     */
    public void login(long cid) {
        if (SocketManager.getInstance().getUserId() == cid) {
            //切换账号后，
            // 如果链接成功
            // 或者链接中，
            // 不需要在调用登陆接口
            if (getLoginStatus() == 2 || getLoginStatus() == 1) {
                LogUtils.s(TAG, "====》已登录,无需再登录");
                return;
            }
        } else {
            //切换了账号，底层的连接保存的信息也需要更新成最新的账户信息（用户信息没更新成功前会收到很多不必要的消息使用和显示）
            SocketManager.getInstance().logout();
        }
        SocketManager.getInstance().loginSimple(cid);
    }

    public void logout() {
        SocketManager.getInstance().logout();
    }

}
