/*
 * Keeps one process-wide connection client, configures it once in initWithDeviceType, and drives
 * login, logout, reconnect and the sending of commands through it. Outgoing commands are built as
 * JSON, encoded with ByteCodec and handed to rtcClient.sendMessage; the client's code goes back to
 * the caller, and chat and public-service sends also report nonzero codes. Each incoming message
 * from the client's listener is rebroadcast and then parsed by handleResponse. That method updates
 * loginStatus and then does one of three things: it requests authorization again, schedules a
 * reconnect with a growing delay, or dispatches the status. Login returns -1 until init has set
 * appContext. State such as loginStatus, cid, the retry counters and the two logout flags is
 * shared between the listener callback and tasks posted to the main looper.
 */
package com.oblatia.socketsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppIds;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.app.common.util.EnvironmentConfig;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.socketsdk.model.BaseChatModel;
import com.rtc.RTCClient;
import com.rtc.RTCListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketManager {

    private final static String LOG_TAG = "MYPUSH-SocketManager";

    // 长链接服务器地址
    public static final String SERVER_HOST =
            EnvironmentConfig.debug ?
                    "203.0.113.10" :
                    "push.example";
    // 长链接服务器的端口
    public static final int SERVER_PORT = EnvironmentConfig.debug ? 3000 : 5000;

    /**
     * When false, login returns -1 at once without touching the client; only setEnabled changes
     * it.
     */
    private boolean socketEnabled = true; // 是否开启
    private Context appContext;
    private long userId;

    /**
     * Created once by initWithDeviceType and never replaced. Several methods use it without a null
     * check, so before init they end in their catch block and return their fallback value.
     */
    private  RTCClient rtcClient;
    /**
     * Holds the last status from a type-40 message, or 4 after logout. login treats 2 as already
     * logged in, and handleResponse counts 2 as a successful connection.
     */
    private int loginStatus;
    //网络连接重试间隔时间
    private final int retryIntervalMs = 1000;
    //重试次数
    private int retryCount = 0;
    /**
     * The id given to the client and returned by getUserId. Only a positive userId passed to login
     * replaces it, so it keeps the previous id otherwise.
     */
    private long cid;
    /**
     * True while one pending message is being broadcast on a worker task, so processPending does
     * not start a second task.
     */
    private boolean queueBusy;

    //ip地址和port
    private String serverHost;
    private int serverPort;

    //鉴权重试次数
    private int reconnectAttempts = 0;
    //消息队列挂起队列，逐条在后台线程转发
    private List<String> pendingMessages = new ArrayList<>();

    /**
     * Private, so the holder's instance is the only one.
     */
    private SocketManager() {
    }

    /**
     * The instance is created when SocketManagerHolder is first loaded, which happens on the first
     * call here.
     */
    public static SocketManager getInstance() {
        return SocketManagerHolder.instance;
    }

    /**
     * Drains pendingMessages one at a time. It removes the head, broadcasts it on a ThreadUtil
     * task, and from onFinish calls itself again for the next entry. Each message therefore waits
     * for the previous task, and messages go out in the order they were enqueued.
     */
    private void processPending() {
        if (queueBusy) {
            return;
        }
        if (pendingMessages == null || pendingMessages.size() == 0) {
            // The queue is empty, so the chain stops here until the next enqueue starts it again.
            queueBusy = false;
            return;
        }
        queueBusy = true;
        final String message = pendingMessages.remove(0);
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                QuavoLixSocketReceiver.sendMessageBroadcast(message);
                return null;
            }

            @Override
            public void onFinish(Object result) {
                // Must be cleared before the recursive call, or the busy check would end the chain
                // after the first message.
                queueBusy = false;
                processPending();
            }
        });
    }

    //上报发送结果
    private void reportSendResult(int code, int cmd) {
        try {
            if (code != 0) {
                HashMap<String, Object> p = new HashMap<String, Object>();
                p.put("cmd", cmd);
                p.put("fail", code);
                p.put("connect", getInstance().getLoginStatus());
                p.put("socket_uid", getInstance().getUserId());
                GaController.getInstance(appContext).onEvent("/tcp_send_fails", p);
                // Logs in with the framework's current user id rather than cid.
                if (code == -9993) {
                    //如果-9993，尝试使用loginSimple登录
                    getInstance().loginSimple(FrameworkDocker.getInstance().getUserId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理消息回调结果
    private void handleResponse(String callBackMessage) {
        try {
            byte[] returns = ByteCodec.decode(callBackMessage);
            String back = new String(returns);
            JSONObject json = new JSONObject(back);
            if (json.optInt("type") == 40) {
                loginStatus = json.optInt("login_status");
                // Status 6 requests fresh authorization while reconnectAttempts is below 5, so
                // five times in all. After that it posts login(cid, true) to the main looper.
                // reconnectAttempts is not reset in this class, so once five requests have been
                // made every later status 6 goes straight to the forced login.
                if (loginStatus == 6) {//鉴权失败重连
                    if (reconnectAttempts < 5) {
                        reconnectAttempts++;
                        SocketAuthManager.getInstance().requestAuth(true);
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                login(getUserId(), true);
                            }
                        });
                    }
                    // Returning here means status 6 never reaches the backoff below or
                    // dispatchLoginStatus.
                    return;
                } else if (appContext != null && NetworkUtils.isNetworkAvailable(appContext) && loginStatus > 2) {
                    if (!loggingOut) {
                        HashMap<String, Object> p = new HashMap<String, Object>();
                        p.put("status", loginStatus);
                        GaController.getInstance(appContext).onEvent("/tcp_connect_fails", p);
                        LogUtils.m(LOG_TAG, "连接失败，status:" + loginStatus + " 进行统计tcp_connect_fails");
                    } else {
                        LogUtils.m(LOG_TAG, "链接失败主动断连，无需统计");
                        // loggingOut is cleared ten seconds after a failure that followed our own
                        // logout, so failures after that window are reported again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loggingOut = false;
                            }
                        }, 10000);
                    }
                }
                // Statuses 3, 4 and 5 schedule a reconnect with a linear backoff of retryCount
                // times 1000 ms, so three failures in a row wait 1000, 2000 and then 3000 ms.
                // These statuses are not dispatched to listeners.
                if (loginStatus == 3
                        || loginStatus == 5
                        || loginStatus == 4) {
                    retryCount++;
                    long nextRetryMillis = retryCount * retryIntervalMs;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the delayed task runs, so a logout made during the wait
                            // cancels this reconnect.
                            if (!loggedOut) {
                                reconnect();
                            }
                        }
                    }, nextRetryMillis);
                } else {
                    // Any other status ends the failure streak, so the next backoff starts again
                    // at 1000 ms.
                    retryCount = 0;
                    if (loginStatus == 2) {
                        // 链接成功,统计下
                        StatisticsAgent.onEvent(appContext, "tcp_connected");
                    }
                    QuavoLixSocketReceiver.dispatchLoginStatus(loginStatus, callBackMessage);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passing -1 makes initWithDeviceType choose the device type from the running app.
     */
    public synchronized void init(Context appContext) {
        initWithDeviceType(appContext, -1);
    }

    /**
     * Records a login made without an authorization header, tagged with cid.
     */
    private void reportNoAuthLogin() {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userid", getUserId());
            GaController.getInstance(AppContextHolder.getContext())
                    .onEvent("/tcp_noauth_login", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a call made while rtcClient is null builds and configures the client; later calls just
     * refresh appContext. The method is synchronized so two threads cannot both build a client.
     * The listener broadcasts each incoming message before handleResponse parses it.
     */
    @Cost
    public synchronized void initWithDeviceType(Context appContext, int deviceType) {
        try {
            // Set on every call; login treats a null appContext as not initialized.
            this.appContext = appContext.getApplicationContext();
            if (rtcClient == null) {
                rtcClient = new RTCClient();
                rtcClient.initJniEnv(new RTCListener() {
                    @Override
                    public void handleMessage(String message) {
                        LogUtils.i(LOG_TAG, "handleMessage:" + message);
                        // 直接转发callback
                        QuavoLixSocketReceiver.sendMessageBroadcast(message);
                        handleResponse(message);
                    }

                    @Override
                    @Cost
                    public void onKvsEvent(int event, String key, byte[] data) {
                        QuavoLixSocketReceiver.dispatchKvsEvent(event, key, data);
                    }
                });
                // The sync cache is bound to the client before init, because init is given the
                // cache's stored data.
                MessageSyncCache.getInstance().init(appContext, rtcClient);
                rtcClient.init(MessageSyncCache.getInstance().readCache(), new int[]{0});
                rtcClient.setVersion(PackageUtil.getPackageInfo2(appContext).versionCode + "");
                rtcClient.setClientVersion(PackageUtil.getPackageInfo2(appContext).versionName);
                rtcClient.setKeepAliveInterval(20000);
                // A negative value means the type is derived from the app package.
                if (deviceType < 0) {
                    rtcClient.setDeviceType(getDeviceType());
                } else {
                    rtcClient.setDeviceType(deviceType);
                }
                // The initial cid comes from the framework user id; login replaces it with the id
                // it receives.
                rtcClient.setCid(FrameworkDocker.getInstance().getUserId() + "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When this config flag is false, login calls the client directly and skips the authorization
     * header steps.
     */
    private boolean isCrashOptDisabled() {
        return ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableSocketCrashOpt");
    }

    /**
     * Known apps get fixed values. Any other app gets its app id times 10000, so app id 5 gives
     * 50000.
     */
    private int getDeviceType() {
        int deviceType;
        if (AppPackages.isMainApp()) {
            deviceType = 0;
        } else if (AppPackages.isPregnancyApp()) {
            deviceType = 10000;
        } else if (AppPackages.isAltPregnancyApp()) {
            deviceType = 70000;
        } else if (AppPackages.isShoppingApp()) {
            deviceType = 60000;
        } else if (AppPackages.isBabyApp()) {
            deviceType = 30000;
        } else {
            deviceType = AppIds.getAppId2() * 10000;
        }
        return deviceType;
    }

    /**
     * Logs in again with the userId last passed to login, without forcing.
     */
    public int reconnect() {
        return loginSimple(userId);
    }

    public int loginSimple(long userId) {
        return login(userId, false);
    }

    /**
     * Returns -1 for each early exit (disabled, not initialized, user id 0, already logged in, no
     * cid) and when it only starts an authorization request; otherwise it returns the client's
     * login code. forceLogin only matters on the authorization path.
     */
    public int login(long userId, boolean forceLogin) {
        try {
            if (!socketEnabled) {
                LogUtils.m(LOG_TAG, "enableSocket false");
                return -1;
            }
            if (appContext == null) {
                LogUtils.m(LOG_TAG, "push not init");
                return -1;
            }
            if (0 == userId) {
                LogUtils.s(LOG_TAG, "socket 地址端口为空或者用户ID为空");
                return -1;
            }
            serverHost = SERVER_HOST;
            serverPort = SERVER_PORT;
            // userId and loggedOut are updated before the already-logged-in check, so a later
            // reconnect uses this id even if this call returns early.
            this.userId = userId;
            loggedOut = false;
            if (loginStatus == 2) {
                LogUtils.s(LOG_TAG, "====》已经登录咯");
                return -1;
            }
            rtcClient.setServerAddress(serverHost, serverPort);
            // A non-positive id keeps the previous cid, so the client logs in under the last
            // positive id, if there was one.
            if (userId > 0) {
                cid = userId;
            }
            if (cid > 0) {
                LogUtils.s(LOG_TAG, "执行登录");
                rtcClient.setCid(cid + "", "");
                LogUtils.s(LOG_TAG, "Socket登录 userId:" + this.userId + "==>mTcpServerUrl:"
                        + serverHost + "==>mTcpServerPort:" + serverPort);
                // With the flag off, the client logs in with whatever header was last set.
                if (!isCrashOptDisabled()) {
                    int code = rtcClient.login();
                    return code;
                }
                //链接前置请求鉴权接口
                String authorization = SocketAuthManager.getInstance().getAuthSig();
                String[] headers;
                if (!StringUtils.isNull(authorization)) {
                    // A forced login clears the header even when a signature is cached; this is
                    // the path handleResponse takes after repeated status 6.
                    if (forceLogin) {
                        headers = new String[]{};
                        rtcClient.setHeader(headers);
                        int code = rtcClient.login();
                        return code;
                    }
                    headers = new String[]{"Authorization:" + authorization};
                    LogUtils.s(LOG_TAG, "Socket授权不为空为空，进行登录");
                    rtcClient.setHeader(headers);
                    int code = rtcClient.login();
                    return code;
                }
                if (forceLogin) {
                    //鉴权失败重连
                    LogUtils.s(LOG_TAG, "Socket授权为空忽略授权，直接登录");
                    reportNoAuthLogin();
                    headers = new String[]{};
                    rtcClient.setHeader(headers);
                    int code = rtcClient.login();
                    return code;
                }
                LogUtils.s(LOG_TAG, "Socket授权为空，进行请求,请求成功后登陆");
                // With no signature cached, this call only requests one and then falls through to
                // return -1 without logging in.
                SocketAuthManager.getInstance().requestAuth(false);
            } else {
                LogUtils.s(LOG_TAG, "cid is 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Set by logout while the network is up; it stops handleResponse from reporting connect
     * failures until that method clears it ten seconds after a failure.
     */
    private boolean loggingOut = false;

    /**
     * True after logout until the next login. Scheduled reconnects are skipped while it is set.
     */
    private volatile boolean loggedOut = false;

    /**
     * Reports the logout only when the network is available. It then sets status 4 and loggedOut
     * before disconnecting, so any reconnect task still pending sees the logout. Returns the
     * disconnect code, or -1 if that throws.
     */
    public int logout() {
        try {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                loggingOut = true;
                HashMap<String, Object> p = new HashMap<String, Object>();
                p.put("status", loginStatus);
                p.put("socket_uid", getInstance().getUserId());
                GaController.getInstance(appContext).onEvent("/tcp_logout", p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            LogUtils.s(LOG_TAG, "Socket 退出登录");
            // Any status other than 2 lets the next login get past its already-logged-in check.
            loginStatus = 4;
            loggedOut = true;
            int code = rtcClient.clientDisconnect();
            return code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    //发送聊天消息
    public int sendChatMessage(BaseChatModel baseChatModel) {
        try {
            String sendkey = baseChatModel.getSn();
            String sendTo = baseChatModel.getMsgTo();
            String data = baseChatModel.getChatData();
            JSONObject headerJson = new JSONObject();
            headerJson.put("sn", sendkey);
            LogUtils.s(LOG_TAG, "chat sn send socet:" + sendkey);
            headerJson.put("to", sendTo);
            // 消息发送传固定值 cmd 3
            headerJson.put("cmd", 3);
            headerJson.put("data", data);
            LogUtils.s(LOG_TAG, "内容为：" + headerJson.toString());
            String codeStr = headerJson.toString();
            int code = rtcClient.sendMessage(new String(ByteCodec.encode(codeStr.getBytes())));
            LogUtils.s(LOG_TAG, "返回值为：" + code);
            reportSendResult(code, 3);
            return code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    //公众号消息发送(cmd=8)
    public int sendPublicServiceMessage(BaseChatModel baseChatModel) {
        try {
            String sendkey = baseChatModel.getSn();
            String sendTo = baseChatModel.getMsgTo();
            String data = baseChatModel.getChatData();
            JSONObject headerJson = new JSONObject();
            headerJson.put("sn", sendkey);
            LogUtils.s(LOG_TAG, "chat sn send socet:" + sendkey);
            headerJson.put("public_service", sendTo);
            headerJson.put("cmd", 8);
            headerJson.put("public_service_data", data);
            LogUtils.s(LOG_TAG, "内容为：" + data);
            String codeStr = headerJson.toString();
            int code = rtcClient.sendMessage(new String(ByteCodec.encode(codeStr.getBytes())));
            LogUtils.s(LOG_TAG, "返回值为：" + code);
            reportSendResult(code, 8);
            return code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sends a bare cmd 11; the code is returned but not reported.
     */
    @Deprecated
    public int sendHeartbeat() {
        try {
            JSONObject headerJson = new JSONObject();
            headerJson.put("cmd", 11);
            String codeStr = headerJson.toString();
            LogUtils.s("dynamic", "mClient.sendMessage");
            int code = rtcClient.sendMessage(new String(ByteCodec.encode(codeStr.getBytes())));
            LogUtils.s(LOG_TAG, "返回值为：" + code);
            return code;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Sends the string as given, without ByteCodec encoding. Returns -1 when the client is
     * missing, the message is empty or the send throws.
     */
    public int sendRaw(String message) {
        int code = -1;
        try {
            if (rtcClient != null && !StringUtils.isNull(message)) {
                code = rtcClient.sendMessage(message);
                LogUtils.s(LOG_TAG, "返回值为：" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    // 开启或禁用RTC推送
    public void setEnabled(boolean enabled) {
        socketEnabled = enabled;
    }

    public void addListener(SocketReceiverListener l) {
        // Null and duplicate listeners are ignored; the copy-on-write list can be iterated while
        // listeners are added or removed.
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(SocketReceiverListener l) {
        if (l != null && listeners.contains(l)) listeners.remove(l);
    }

    // 拉黑用户
    public void sendBlockUsers(String sn, List<String> ids) {
        try {
            if (ids != null && ids.size() != 0) {
                JSONArray blockUsers = new JSONArray();
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        blockUsers.put(id);
                    }
                }
                JSONObject headerJson = new JSONObject();
                headerJson.put("sn", sn);
                headerJson.put("cmd", 6);
                headerJson.put("block_users", blockUsers.toString());
                LogUtils.s(LOG_TAG, "内容为：" + headerJson.toString());
                String codeStr = headerJson.toString();
                int code = rtcClient.sendMessage(new String(ByteCodec.encode(codeStr.getBytes())));
                LogUtils.s(LOG_TAG, "返回值为：" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取消拉黑用户
    public void sendUnblockUsers(String sn, List<String> ids) {
        try {
            if (ids != null && ids.size() != 0) {
                JSONArray blockUsers = new JSONArray();
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        blockUsers.put(id);
                    }
                }
                JSONObject headerJson = new JSONObject();
                headerJson.put("sn", sn);
                headerJson.put("cmd", 5);
                headerJson.put("block_users", blockUsers.toString());
                LogUtils.s(LOG_TAG, "内容为：" + headerJson.toString());
                String codeStr = headerJson.toString();
                int code = rtcClient.sendMessage(new String(ByteCodec.encode(codeStr.getBytes())));
                LogUtils.s(LOG_TAG, "返回值为：" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 主动同步黑名单
    public void syncBlockVersion(String sn, String blockVersion) {
        try {
            JSONObject headerJson = new JSONObject();
            headerJson.put("sn", sn);
            headerJson.put("cmd", 7);
            headerJson.put("block_version", blockVersion);
            LogUtils.s(LOG_TAG, "内容为：" + headerJson.toString());
            String codeStr = headerJson.toString();
            int code = rtcClient.sendMessage(new String(ByteCodec.encode(codeStr.getBytes())));
            LogUtils.s(LOG_TAG, "返回值为：" + code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string if the client call throws.
     */
    public String decrypt(String message) {
        try {
            return rtcClient.decrypt(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getDeviceToken() {
        try {
            if (rtcClient != null) {
                return rtcClient.getDT();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /**
     * Returns the empty string when the client is missing or the call throws.
     */
    public synchronized String getSerialNumber() {
        String serialNumberStr = "";
        try {
            serialNumberStr = "" + rtcClient.getSN();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumberStr;
    }

    private CopyOnWriteArrayList<SocketReceiverListener> listeners = new CopyOnWriteArrayList<SocketReceiverListener>();

    public CopyOnWriteArrayList<SocketReceiverListener> getListeners() {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<SocketReceiverListener>();
        }
        return listeners;
    }

    /**
     * Returns cid, which can differ from the userId field after login is called with a
     * non-positive id.
     */
    public long getUserId() {
        return cid;
    }

    /**
     * Null token or uid become empty strings; returns an empty string when the client is missing
     * or throws.
     */
    public String createVirtualUserToken(String token, String uid, long toUid) {
        if (token == null) token = "";
        if (uid == null) uid = "";
        try {
            if (rtcClient != null) {
                return rtcClient.virtualUserToken(token, uid, toUid);
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Added messages are broadcast in order, one at a time, through processPending.
     */
    public void enqueue(String message) {
        pendingMessages.add(message);
        processPending();
    }

    private static class SocketManagerHolder {
        static SocketManager instance = new SocketManager();
    }
}
