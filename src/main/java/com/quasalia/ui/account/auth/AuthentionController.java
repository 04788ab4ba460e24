/*
 * Authenticates the user against the account server on background tasks in two modes. authorize
 * handles a logged-in user: it requests with the login token, then writes the returned identity
 * into Session and preferences. authorizeVirtualUser runs only when nobody is logged in: it
 * fetches an anonymous identity with user_type 2 and stores it as the virtual user. Both modes
 * send their request through the shared AuthentionManager and parse the reply with Gson into
 * MYAuthentication. They report through AuthentionCallback via notifyCallback, and a successful
 * real login clears any stored virtual identity.
 */
package com.quasalia.ui.account.auth;

import android.content.Context;

import com.quasalia.aspect.AppInitManager;
import com.quasalia.entity.MYAuthentication;
import com.quasalia.entity.MYAuthenticationData;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.ui.account.model.UserInfo;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.EventBusHelper2;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;
import com.syrora.common.socket.SocketController;
import com.google.gson.Gson;
import com.library.util.LogUtil;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.collectinfo.CollectInfoController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Date;

public class AuthentionController {
    /**
     * Shared instance, created lazily by getInstance with double-checked locking.
     */
    private static AuthentionController instance = null;
    /**
     * Bound to the application context and used by both authorization modes, so every request goes
     * through this one manager.
     */
    private AuthentionManager manager;
    String tag = AuthentionController.class.getSimpleName();

    public interface AuthentionCallback{
        void authBack(boolean isSuccess);
    }

    /**
     * Calling this directly yields a separate controller with its own manager, while getInstance
     * always returns the shared one.
     */
    public AuthentionController() {
        manager = new AuthentionManager(FrameworkApplication.getContext());
    }

    public static AuthentionController getInstance(){
        if (instance == null){
            synchronized (AuthentionController.class){
                if (instance == null){
                    instance = new AuthentionController();
                }
            }
        }
        return instance;
    }
    /**
     * The user id is narrowed to int by the cast, so 4294967297 is stored as 1; exceptions are
     * swallowed so a storage failure does not abort the rest of handleAuthResponse.
     */
    private void saveAccountToken(Context context, long userId,String token) {
        try {
            AccountPreferences.getInstance(context).saveUser((int) userId,token);
            // 同时保存到ConfigPreferences
            ConfigPreferences.getInstance(context).setUserIdToken(token);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the persisted virtual user with id 0 and an empty token, dropping the anonymous
     * identity after a real login succeeds.
     */
    private void clearAccountUser(Context context){
        // 清除虚拟用户信息
        AccountPreferences.getInstance(context).saveVirtualUser(0, "");
    }

    private void saveVirtualAccount(Context context,long userId,String token){
        try {
            // 保存虚拟用户Token
            AccountPreferences.getInstance(context).saveVirtualUser((int) userId,token);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reports false straight away on the calling thread when the session is not logged in or there
     * is no network; otherwise the result arrives later from the task's onFinish.
     */
    public void authorize(Context context,AuthentionCallback authentionCallback) {

        try {
            Session session = Session.getInstance();
            boolean isNetWork = NetworkUtils.isNetworkAvailable(FrameworkApplication.getContext());
            // Both flags are already computed, so the non-short-circuit & behaves the same as &&.
            if (session.isLogin() & isNetWork) {
                ThreadUtil.addOtherIoTask(context, false, "", new ThreadUtil.ITasker() {
                    @Override
                    public Object onExcute() {
                        return manager.getAuthention(false);
                    }
                    @Override
                    public void onFinish(Object onExcuteResult) {
                        handleAuthResponse(context, onExcuteResult, authentionCallback);
                        // The socket reconnects after the response is handled, whether
                        // authorization succeeded or failed.
                        SocketController.getInstance().reconnect(true);
                    }
                });
            } else {
                notifyCallback(authentionCallback, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyCallback(authentionCallback, false);
        }
    }

    /**
     * 帐号服务：固定虚拟用户的授权逻辑；
     * onDone：在访问结束后执行（无论成功与否），用于执行收尾操作
     */
    private void authorizeVirtualUser(Context context, AuthentionCallback authCallback, Runnable onDone) {
        // Skips the request when a user is logged in or must log in again; onDone still runs so
        // follow-up work such as starting the socket happens, but the callback is never notified.
        UserController userController = UserController.getInstance();
        if (userController.isLoggedIn(context) || userController.needsReLogin(context)) {
            if(onDone != null) {
                onDone.run();
            }
            return;
        }

        // 获取虚拟用户身份
        ThreadUtil.addBackgroundNetworkTask(context.getApplicationContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return manager.getAuthention(true);
            }

            @Override
            public void onFinish(Object onExcuteResult) {
                // A null task result runs onDone but notifies no callback.
                if(onExcuteResult == null) {
                    if(onDone != null) {
                        onDone.run();
                    }
                    return;
                }
                try {
                    HttpResult result = (HttpResult)onExcuteResult;
                    // If the request failed or returned an empty body, no branch below notifies
                    // the callback; only the finally block runs onDone.
                    if (result.isSuccess() && !StringUtils.isNull(result.getResult().toString())) {
                        Session session = Session.getInstance();
                        String resultObj = result.getResult().toString();
                        LogUtil.d(tag + "==authorNoLogin response:" + resultObj);
                        Gson gson = new Gson();
                        MYAuthentication resultInfo = gson.fromJson(resultObj, MYAuthentication.class);
                        MYAuthenticationData data = resultInfo.getData();
                        // 用户类型 2：虚拟用户
                        if (!(data == null) && data.getUser_type() == 2) {
                            long mYUserId = data.getUser_id();
                            String token = data.getAuthentication_token();
                            // The raw JSON, token and id go into Session and the token is
                            // persisted before push registration, which comes after the identity
                            // is stored.
                            session.setMYVirtualInfo(resultObj);
                            session.setMYVirtualToken(token);
                            session.setMYVirtualUserId(mYUserId);
                            saveVirtualAccount(context, mYUserId, token);
                            PushStateManager.getInstance().registerCurrentUser();
                            PushStateManager.getInstance().uploadCidCollect();
                            if (authCallback != null) {
                                notifyCallback(authCallback, true);
                            }

                        } else {
                            if (authCallback != null) {
                                notifyCallback(authCallback, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (authCallback != null) {
                        notifyCallback(authCallback, false);
                    }
                } finally {
                    // The finally block guarantees onDone runs exactly once on every path past the
                    // null check, including parse exceptions.
                    if(onDone != null) {
                        onDone.run();
                    }
                }
            }
        });
    }

    /**
     * Swallows exceptions thrown by the callback, so a failing authBack(true) in
     * handleAuthResponse cannot reach that method's catch and trigger a second authBack(false).
     */
    private void notifyCallback(AuthentionCallback callback,boolean isSuccess){
        if (callback != null){
            try {
                callback.authBack(isSuccess);
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * A result that is not an HttpResult fails the cast; the catch turns that failure into a false
     * callback.
     */
    private void handleAuthResponse(Context context, Object onExcuteResult, AuthentionCallback authentionCallback){
        try {
            Session session = Session.getInstance();
            HttpResult result = (HttpResult)onExcuteResult;
            if (HttpResult.isSuccess(result)){

                String resultStr = result.getResult().toString();
                Gson gson = new Gson();
                MYAuthentication authResult = gson.fromJson(resultStr, MYAuthentication.class);
                // The parsed result and raw string are stored in the session before data is
                // checked, so they are kept even when the outcome is reported as false.
                session.setMYAuthenticationInfo(authResult,resultStr);

                MYAuthenticationData data = authResult.getData();
                if (data != null){
                    long userId = data.getUser_id();
                    String nickname = data.getNick();
                    String token = data.getAuthentication_token();
                    String refresh_token = data.getRefresh_token();
                    long expires_at = data.getExpires_at();
                    String current_at = data.getCurrent_at();
                    String nickReset = authResult.getNickreset();

                    // The virtual identity is cleared before the real user's fields are written;
                    // it is cleared again after the callback.
                    session.cleanMYVirtualUserInfo();
                    session.setMYUserId(userId);
                    session.setMYNickName(nickname);
                    session.setMYAuthentication(token);
                    session.setMYRefreshToken(refresh_token);
                    session.setMYExpiresAt(expires_at);
                    // current_at arrives as a date-time string and is turned into milliseconds; a
                    // parse failure stores 0, and TokenRefresher.refreshIfNeeded requests an
                    // immediate refresh when the current-at value it reads is 0.
                    session.setMYCurrentAt(parseTimestamp(current_at));

                    saveAccountToken(context, userId, token);
                    // The server flags a nickname reset with the string "1", and this is recorded
                    // for the current user id.
                    if ("1".equals(nickReset)){
                        session.setHasNickNameChanged(userId,true);
                    }

                    // 同步用户信息到session
                    session.setUserNick(nickname);

                    // The nickname is copied into the converted user info only when the conversion
                    // returns non-null.
                    UserInfo userInfo = TypeConvertUtil.safeTypeConvert(session.getUserInfo(), UserInfo.class);
                    if (userInfo != null) {
                        userInfo.setUserNick(nickname);
                    }

                    // Listeners are notified and the callback fires before push registration,
                    // device-info collection and clearing of the stored virtual user, so callback
                    // code runs before those side effects.
                    EventBusHelper2.getInstance().postKeyValue("event_bus_key_refresh_my", session.getUserInfo());
                    notifyCallback(authentionCallback, true);
                    Session.getInstance().cleanMYVirtualUserInfo();
                    PushStateManager.getInstance().registerCurrentUser();
                    PushStateManager.getInstance().uploadCidCollect();
                    CollectInfoController.getInstance().collectDeviceInfo();
                    clearAccountUser(context);
                } else {
                    notifyCallback(authentionCallback, false);
                }
            } else {
                notifyCallback(authentionCallback,false);
            }
        } catch (Exception e){
            e.printStackTrace();
            notifyCallback(authentionCallback, false);
        }
    }

    /**
     * Returns the epoch milliseconds for the DateUtils date-time format; null, malformed or
     * otherwise unparseable input returns 0.
     */
    private long parseTimestamp(String timestamp) {
        try {
            Date date = DateUtils.dateTimeFormat.parse(timestamp);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 用户已登录或需要重新登录时返回 true
     */
    public boolean isAuthorizing(Context context) {
        // Uses the same test that makes authorizeVirtualUser skip its request, so true here means
        // that no virtual identity will be fetched.
        UserController userController = UserController.getInstance();
        return userController.isLoggedIn(context) || userController.needsReLogin(context);
    }

    /**
     * 获取虚拟用户身份，结束后启动socket
     */
    public void authorizeWithRefresh(Context context, AuthentionCallback callback, boolean isUsedBySimple) {
        // The socket start runs on every exit path of authorizeVirtualUser; for example,
        // isUsedBySimple true calls startSocket(false).
        authorizeVirtualUser(context, callback, () -> AppInitManager.getInstance().startSocket(!isUsedBySimple));
    }
}
