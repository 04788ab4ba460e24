/*
 * Adapts a network Callback that delivers NetResponse<T> into two abstract hooks, onSuccess and
 * onError, for subclasses to implement. onResponse and onFailure cancel any pending timeout, sort
 * the outcome, and pass it to success or fail. Those hop to the main thread and drop the result if
 * the lifecycle owner is destroyed. setTimeout schedules onTimeout on the same handler; once it
 * fires, the shared timedOut flag turns every later network callback into a no-op. Codes are 2 for
 * a transport or HTTP failure, 1 for an empty body, TIMEOUT_CODE for a timeout, and otherwise the
 * body's own code.
 */
package com.oblatia.yunqi.base.net;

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
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.yunqi.base.utils.AppLogger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

 /**
  * 通用的网络请求回调，具备以下特性：
  * <ul>
  *     <li>成功回调和失败回调会自动切换到 {@link Handler} 所在线程（默认主线程）；</li>
  *     <li>可指定 {@link LifecycleOwner}，当生命周期为 {@link Lifecycle.State#DESTROYED} 时，不会回调；</li>
  *     <li>可指定 {@link Handler}，否则默认使用主线程的 {@link Looper}； </li>
  *     <li>支持调用 {@link #setTimeout(long)} ，配置请求超时时长</li>
  * </ul>
  * <p>回调方法由子类实现</p>
  */
 public abstract class NetResultCallBack<T> implements Callback<NetResponse<T>> {

    /**
     * Passed to onError by onTimeout, together with a null message, so a timeout never shows a
     * toast.
     */
    public static final int TIMEOUT_CODE = -6000;

    /**
     * When null, results are always delivered; otherwise they are dropped once its lifecycle
     * reaches DESTROYED.
     */
    private LifecycleOwner lifecycleOwner;

    private Runnable timeoutTask;

    private Handler handler;
    private Throwable lastError;
    private String lastMessage;
    private boolean showToast;
    /**
     * Set by onTimeout and never cleared, so a timed-out instance ignores every later response or
     * failure.
     */
    private boolean timedOut;

    public abstract void onSuccess(@NotNull T result);

    public abstract void onError(int code, String message);

    public NetResultCallBack() {
        this((Handler) null);
    }

    public NetResultCallBack(Handler handler) {
        this(null, handler);
    }

    public NetResultCallBack(LifecycleOwner lifecycleOwner, Handler handler) {
        this.lifecycleOwner = lifecycleOwner;
        if (handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        } else {
            this.handler = handler;
        }
    }

    public Throwable getLastError() {
        return this.lastError;
    }

    public Handler getHandler() {
        return handler;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * The toast is shown on the calling thread before dispatching, and only when showToast is on
     * and the message is non-empty.
     */
    public void fail(int code, String message) {
        if (showToast && !TextUtils.isEmpty(message)) {
            ToastUtils.showToast(AppContextHolder.getContext(), message);
        }
        runOnMainThread(() -> dispatchError(code, message));
    }


    public void success(T result) {
        runOnMainThread(() -> dispatchSuccess(result));
    }

    @Override
    public void onFailure(Call<NetResponse<T>> call, Throwable t) {
        if (timedOut) {
            return;
        }
        try {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
            lastError = t;
            // A null call counts as not canceled; the flag only adds to the error text, and every
            // failure here is reported with code 2.
            boolean isCancelNetResponse = false;
            if (call != null) {
                isCancelNetResponse = call.isCanceled();
            }
            String exceptionMsg = t != null ? t.getMessage() : "Throwable is null";
            fail(2, StringUtils.buildString("http_code:", -1, ",has_net:",
                    NetworkUtils.isNetworkConnected(AppContextHolder.getContext()),
                    ",message:请求失败onFailure(),", "isCancelNetResponse:", isCancelNetResponse, "+异常：",
                    exceptionMsg));
        } catch (Exception e) {
            AppLogger.error("NetResultCallback", "onFailure", e);
        }
    }


    @Override
    public void onResponse(Call<NetResponse<T>> call, MountainResponse<NetResponse<T>> response) {
        if (timedOut) {
            return;
        }
        try {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
            // Unsuccessful HTTP responses fail with code 2 and an empty body with code 1, both
            // carrying the text from buildErrorMessage.
            if (!response.isSuccessful()) {
                fail(2, buildErrorMessage(response));
                return;
            }
            NetResponse<T> netResponse = response.body();
            if (netResponse == null) {
                fail(1, buildErrorMessage(response));
                return;
            }
            T result = netResponse.getData();
            int code = netResponse.getCode();
            lastMessage = netResponse.getMessage();
            // Success depends only on data being non-null; a body with null data goes to onError
            // with the body's own code and message.
            if (result != null) {
                success(result);
            } else {
                fail(code, lastMessage);
            }
        } catch (Exception e) {
            AppLogger.error("NetResultCallback", "onResponse", e);
        }
    }

    /**
     * Combines the HTTP code, current connectivity and a message into one string. An empty
     * response.message() is replaced by the JSON "message" field of the error body; a parse
     * failure keeps the original, and any other exception returns null.
     */
    private String buildErrorMessage(MountainResponse<NetResponse<T>> response) {
        if (response != null) {
            try {
                int httpCode = response.code();
                String message = response.message();
                if (StringUtils.isNull(message)) {
                    if (!TextUtils.isEmpty(response.errorBody())) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody());
                            message = jsonObject.optString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return StringUtils.buildString("http_code:", httpCode, ",has_net:",
                        NetworkUtils.isNetworkConnected(AppContextHolder.getContext()), ",message:", message);
            } catch (Exception e) {
                return null;
            }
        }
        return StringUtils.buildString("http_code:", -1, ",has_net:",
                NetworkUtils.isNetworkConnected(AppContextHolder.getContext()), ",message:response is  null");

    }

 
    private void dispatchError(int code, String message) {
        onError(code, message);
    }

    private void dispatchSuccess(T result) {
        onSuccess(result);
    }

    private void runIfAlive(@NotNull Runnable runnable) {
        if (lifecycleOwner == null || lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            runnable.run();
        }
    }

    private void onTimeout() {
        AppLogger.warn("NetResultCallback", "timeout");
        timedOut = true;
        fail(TIMEOUT_CODE, null);
    }

    /**
     * Runs inline when the current thread is the main thread, whatever looper the handler uses;
     * otherwise it posts to the handler. Either way the lifecycle check happens at run time, so a
     * post that lands after destruction is dropped.
     */
    private void runOnMainThread(@NotNull Runnable runnable) {
        Runnable target = () -> runIfAlive(runnable);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.run();
        } else {
            handler.post(target);
        }
    }

     /**
      * 设置请求超时时长
      *
      * @param timeout 毫秒值，非正数表示不设置超时
      */
    public void setTimeout(long timeout) {
        // Cancels any earlier timer first, so only the latest setting counts; zero or negative
        // values only cancel.
        if (this.timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (timeout > 0) {
            timeoutTask = () -> onTimeout();
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
