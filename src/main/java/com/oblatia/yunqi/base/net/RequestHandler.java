/*
 * Holds at most one pending action and one RequestCallback for a lifecycle owner.
 * runWhenNetworkAvailable runs the action now or parks it. After register() subscribes to the
 * event bus, the first network-change event seen while connected runs the parked action once.
 * notifySuccess or notifyFail hands the result to the callback and then releases, so only the
 * first notification is delivered. release, also run on destroy, clears both references and
 * unregisters.
 */
package com.oblatia.yunqi.base.net;

import android.arch.lifecycle.LifecycleOwner;

import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.event.IntHolder;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 网络请求处理，当网络请求成功或失败时分别进行回调。通过监听网络事件 {@link IntHolder}，当网络恢复时自动进行未执行的请求
 */
public class RequestHandler<T> extends AutoReleaseLifecycleObserver {

    /**
     * Set by release and never cleared; once true, notifications, registration and network events
     * are ignored.
     */
    private boolean destroyed2;

    private Runnable pendingAction;

    private RequestCallback<T> callback;

    public RequestHandler(@NotNull LifecycleOwner owner) {
        super(owner, true);
    }

    /**
     * 当前网络是否可用
     *
     * @return true表示网络可用
     */
    public static boolean hasNetwork() {
        return NetworkUtils.hasNetwork(FrameworkApplication.getContext());
    }

    public static boolean isOnline() {
        return NetworkUtils.isOnline(FrameworkApplication.getContext());
    }

    public void runWhenNetworkAvailable(@NotNull Runnable runnable) {
        if (hasNetwork()) {
            runnable.run();
        } else {
            // Only one action is kept; a second call while offline replaces the first.
            pendingAction = runnable;
        }
    }

    public void notifyFail(int code, String message) {
        if (destroyed2) {
            return;
        }
        if (callback != null) {
            callback.onFail(code, message);
        }
        release();
    }

    public void notifySuccess(T result) {
        if (destroyed2) {
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
        release();
    }

    public RequestHandler<T> setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void register() {
        if (!destroyed2) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntHolder holder) {
        if (destroyed2) {
            return;
        }
        // The event's value is not read; connectivity is checked again directly. Unregistering
        // before running means one recovery runs one action.
        if (pendingAction != null && hasNetwork()) {
            EventBus.getDefault().unregister(this);
            pendingAction.run();
            pendingAction = null;
        }
    }

    public void release() {
        if (!destroyed2) {
            destroyed2 = true;
            pendingAction = null;
            callback = null;
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isDestroyed2() {
        return destroyed2;
    }

    public boolean hasPendingAction() {
        return pendingAction != null;
    }
}
