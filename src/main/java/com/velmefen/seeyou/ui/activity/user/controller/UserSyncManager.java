package com.velmefen.seeyou.ui.activity.user.controller;

import com.oblatia.sdk.common.http.HttpResult;
import com.velmefen.seeyou.ui.activity.user.controller.sync.SyncUserConfigTask;

/**
 * Sends the user's profile to the server (SyncUserConfigTask type 0) or only a new screen name
 * (type 1), and remembers when the login-time sync last succeeded.
 */
public class UserSyncManager {
    private static final UserSyncManager INSTANCE = new UserSyncManager();
    private volatile long lastSyncSuccessTime;

    /**
     * Sync outcome. The task calls onSuccess / onFailure; callers written against either naming
     * override onSyncSuccess / onSyncFail or onResult / onHttpResult, which these forward to.
     */
    public interface ISyncListener {
        default void onSuccess(String result) {
            onSyncSuccess(result);
            onResult(result);
        }

        default void onFailure(HttpResult result) {
            onSyncFail(result);
            onHttpResult(result);
        }

        default void onSyncSuccess(String result) {
        }

        default void onSyncFail(HttpResult result) {
        }

        default void onResult(String result) {
        }

        default void onHttpResult(HttpResult result) {
        }
    }

    public static UserSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        sync(null);
    }

    public void sync(ISyncListener listener) {
        new SyncUserConfigTask(listener, 0).executeParallel();
    }

    public void syncNickname(ISyncListener listener, String nickname) {
        new SyncUserConfigTask(listener, 1).executeParallel(nickname);
    }

    /** Called once the post-login data sync has finished. */
    public void notifySyncSuccess() {
        lastSyncSuccessTime = System.currentTimeMillis();
    }

    public long getLastSyncSuccessTime() {
        return lastSyncSuccessTime;
    }
}
