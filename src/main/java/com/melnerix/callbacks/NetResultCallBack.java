/*
 * Adapts the HTTP library's Callback into a two-outcome API: subclasses implement onData for a
 * non-null payload and onError for everything else. onResponse and onFailure classify the result,
 * and notifySuccess and notifyFailure hand it to postToMainThread. runIfAlive then drops the
 * result if the optional LifecycleOwner has reached DESTROYED. The Handler chosen at construction
 * delivers results that arrive off the main thread.
 */
package com.melnerix.callbacks;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.net.NetResponse;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.Callback;
import com.oblatia.sdk.common.http.mountain.MountainResponse;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class NetResultCallBack<T> implements Callback<NetResponse<T>> {
    /**
     * Used only when a result arrives off the main thread; it defaults to a handler on the main
     * looper.
     */
    private Handler handler;
    private LifecycleOwner lifecycleOwner;
    /**
     * When set, notifyFailure also shows the message as a toast on the calling thread, before and
     * regardless of the lifecycle check.
     */
    private boolean showToast;
    /**
     * Last transport error from onFailure; response-based failures leave it unchanged.
     */
    private Throwable error;

    public NetResultCallBack() {
        this(null);
    }

    public NetResultCallBack(Handler handler) {
        this(null, handler);
    }

    public NetResultCallBack(LifecycleOwner lifecycleOwner, Handler handler) {
        this.lifecycleOwner = lifecycleOwner;
        if (handler == null)
            this.handler = new Handler(Looper.getMainLooper());
        else this.handler = handler;

    }


    @Override
    public void onFailure(Call<NetResponse<T>> call, Throwable t) {
        // Code 2 is used both here and for unsuccessful HTTP statuses; the throwable stays
        // available through getError.
        error = t;
        notifyFailure(2, "请求失败");
    }

    @Override
    public void onResponse(Call<NetResponse<T>> call, MountainResponse<NetResponse<T>> response) {
        // Failure codes: 2 for an unsuccessful HTTP status and 1 for a missing body. When a parsed
        // body has null data, the server's own code and message are passed through instead.
        if (!response.isSuccessful()) {
            notifyFailure(2, parseErrorMessage(response));
        } else {
            NetResponse<T> netResponse = response.body();
            if (netResponse == null) {
                notifyFailure(1, parseErrorMessage(response));
                return;
            }
            T data = netResponse.getData();
            int code = netResponse.getCode();
            String message = netResponse.getMessage();
            if (data != null) {
                // The raw response text travels on as the message argument of onDataWithMessage.
                notifySuccess(data,response.rawBody());
            } else {
                notifyFailure(code, message);
            }
        }
    }


    private String parseErrorMessage(MountainResponse<NetResponse<T>> response) {
        String string = null;
        // Returns the top-level "message" string of the raw body, or null when the body is empty,
        // is not JSON or lacks that key, so onError may receive a null message.
        if (response != null && !TextUtils.isEmpty(response.rawBody())) {
            try {
                JSONObject jsonObject = new JSONObject(response.rawBody());
                String message = jsonObject.getString("message");
                string = message;
            } catch (Exception e) {
                // body is not JSON or has no message
            }
        }
        return string;
    }

    private void dispatchFailure(int code, String message) {
        onError(code, message);
    }

    private void dispatchSuccess(Object data,String message) {
        // Calls onData and then onDataWithMessage with the same payload; the cast is unchecked.
        onData((T)data);
        onDataWithMessage((T) data,message);
    }

    private void runIfAlive(Runnable which) {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // Checked when the runnable executes, not when it is posted, so a result queued just
        // before destruction is still dropped. With no owner, the runnable always runs.
        if (lifecycleOwner == null
                || lifecycleOwner.getLifecycle().getCurrentState()
                != Lifecycle.State.DESTROYED) {
            which.run();
        }
    }

    private void postToMainThread(final Runnable runnable) {
        Runnable currentRunnable = new Runnable() {
            @Override
            public void run() {
                runIfAlive(runnable);
            }
        };
        // Only the main looper runs the runnable synchronously. Any other thread posts to handler,
        // even if handler uses that thread's own looper.
        if (Looper.myLooper() == Looper.getMainLooper())
            currentRunnable.run();
        else handler.post(currentRunnable);
    }

    public void notifyFailure(int code, String message) {
        if (showToast) {
            ToastUtils.showToast(AppContextHolder.getContext(), message);
        }
        final int finalCode = code;
        final String finalMessage = message;
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchFailure(finalCode, finalMessage);
            }
        });
    }

    public void notifySuccess(final T data,final String message) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchSuccess(data,message);
            }
        });
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public abstract void onError(int code, String errorMsg);

    public abstract void onData(@NotNull T data);

    public void onDataWithMessage(@NotNull T data,String message){}

    public Throwable getError() {
        return error;
    }

    public Handler getHandler() {
        return handler;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
