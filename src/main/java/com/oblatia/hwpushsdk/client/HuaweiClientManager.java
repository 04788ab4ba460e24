/*
 * Manages a single Huawei API client connection and turns its outcome into push SDK registration
 * callbacks. scheduleConnect checks on a worker task that the Huawei service is available and that
 * the retry budget is not used up. It then posts to the main looper, which counts the attempt and
 * runs connectAsync; connectAsync builds the client on first use and connects on a worker task. A
 * successful connection resets the budget and fetches a token, reported through onRegSuccess. An
 * unavailable service, a spent budget, a build failure or a failed connection is reported through
 * onRegFail. All callbacks are looked up on the helper singleton each time.
 */
package com.oblatia.hwpushsdk.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.hwpushsdk.helper.HuaweiPushAdapterHelper;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

public class HuaweiClientManager implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    private static final String TAG = "HuaWeiClientManager";
    private static final int SUCCESS = 0;

    /**
     * Created lazily by createClient and kept for reuse; null until the first successful build.
     */
    private HuaweiApiClient apiClient;

    /**
     * With a budget of 1, scheduleConnect lets one attempt through until onConnected resets
     * retryCount to 0. For example, the first call sees 0 < 1 and connects, raising the count to
     * 1; a later suspension call sees 1 < 1, which is false, and reports a failure instead.
     */
    private final int maxRetries = 1;
    private int retryCount = 0;
    /**
     * Guards against a second connect being posted while one is already pending on the main
     * looper.
     */
    private boolean reconnectScheduled;

    private boolean enabled;

    public static HuaweiClientManager getInstance() {
        return ClientHolder.instance;
    }


    /**
     * The holder class defers creating the instance until getInstance is first called and relies
     * on class initialisation to create it once.
     */
    private static class ClientHolder {
        static HuaweiClientManager instance = new HuaweiClientManager();
    }

    private HuaweiClientManager() {
    }

    private Activity getActivity() {
        return null;
    }

    private void createClient() {
        try {
            // Registers this object for both success and failure callbacks, so onConnected or
            // onConnectionFailed follows a connect.
            apiClient = new HuaweiApiClient.Builder(AppContextHolder.getContext())
                    .addApi(HuaweiPushApi.HUAWEI_PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is posted to the main looper rather than reported inline. It reaches
            // onConnectionFailed with null, which maps to error code -1.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onConnectionFailed(null);
                }
            });
        }
    }

    /**
     * Any error code is forwarded as a registration failure, tagged with the helper's push type;
     * nothing happens if no callback has been set yet.
     */
    private void handleConnectionError(int errorCode) {
        LogUtils.trace(TAG, "otherResolveError errorCode=" + errorCode);
        PushSdkCallback callback = HuaweiPushAdapterHelper.getInstance().getPushSdkCallback();
        if (callback != null) {
            callback.onRegFail("errorCode =" + errorCode, HuaweiPushAdapterHelper.getInstance().getPushChangeType());
        }
    }

    private void connectAsync() {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    // The null check is repeated after createClient because a failed build leaves
                    // the field null, and connecting then would throw.
                    if (apiClient == null) {
                        createClient();
                    }
                    if (apiClient != null) {
                        apiClient.connect(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object o) {

            }
        });
    }

    public boolean isConnected() {
        // The field is copied to a local so the null check and the isConnected call use the same
        // reference.
        HuaweiApiClient client = apiClient;
        return client != null && client.isConnected();
    }

    public void scheduleConnect() {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // Runs off the caller's thread because the availability check queries the device;
                // the Boolean result is handled in onFinish.
                return isHuaweiServiceAvailable() && retryCount < maxRetries;
            }

            @Override
            public void onFinish(Object o) {
                if (o instanceof Boolean) {
                    if ((Boolean) o) {
                        LogUtils.trace(TAG, "connect");
                        // A connect is already queued, so this request is dropped rather than
                        // stacked.
                        if (reconnectScheduled) {
                            return;
                        }
                        reconnectScheduled = true;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The attempt is counted before connecting, which is what makes
                                // the next scheduleConnect see the budget as used.
                                retryCount++;
                                reconnectScheduled = false;
                                connectAsync();
                            }
                        }, retryCount * 0);
                    } else {
                        // Covers both an unavailable service and a spent retry budget with the
                        // same fixed code.
                        handleConnectionError(-10086);
                    }
                }
            }
        });
    }


    public void fetchToken() {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // If getToken throws ApiException, the empty string is returned, and onFinish
                // reports nothing for it.
                String token = "";
                try {
                    // The token request uses the connected client's app ID and runs on a worker
                    // task.
                    token = HmsInstanceId.getInstance(AppContextHolder.getContext())
                            .getToken(apiClient.getAppID(), "HCM");
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                return token;
            }

            @Override
            public void onFinish(Object o) {
                if (o instanceof String) {
                    String token = (String) o;
                    if (StringUtils.isNotEmpty(token)) {
                        LogUtils.trace(TAG, "token=" + token);
                        PushSdkCallback callback = HuaweiPushAdapterHelper.getInstance().getPushSdkCallback();
                        if (callback != null) {
                            callback.onRegSuccess(token, HuaweiPushAdapterHelper.getInstance().getPushChangeType());
                        }
                    }
                }
            }
        });
    }


    public boolean isHuaweiServiceAvailable() {
        HuaweiApiAvailability huaweiApiAvailability = HuaweiApiAvailability.getInstance();
        int result = huaweiApiAvailability.isHuaweiMobileNoticeAvailable(AppContextHolder.getContext());
        // Only a result equal to SUCCESS (0) counts as available; every other code fails the
        // check.
        return result == SUCCESS;
    }

    @Override
    public void onConnected() {
        LogUtils.trace(TAG, "onConnected");
        // Resetting the count gives a later suspension a fresh attempt.
        retryCount = 0;
        // Registration success is only reported from fetchToken, after a connection is made.
        fetchToken();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogUtils.trace(TAG, "onConnectionFailed");
        // A null result comes from the createClient failure path.
        if (connectionResult != null) {
            handleConnectionError(connectionResult.getErrorCode());
        } else {
            handleConnectionError(-1);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        try {
            // A reconnect is requested first, subject to the retry budget; the switch below only
            // chooses log text for cause codes 1, 2 and 3.
            scheduleConnect();
            String reason = "未知错误";
            switch (cause) {
                case 2:
                    reason = "服务停止原因：连接丢失";
                    break;
                case 1:
                    reason = "服务停止原因：服务被杀";
                    break;
                case 3:
                    reason = "HuaweiApiClient对象过期";
                    break;
            }
            LogUtils.trace(TAG, reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
