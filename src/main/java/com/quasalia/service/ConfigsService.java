/*
 * Loads the app's remote configuration as a started service. Command 2 in the start intent fires
 * three independent requests: the new-config fetch, door data loading on a background task, and
 * the search-tab config fetch. Command 1 stops the service. onCreate registers a
 * ConnectivityReceiver for connectivity changes and onDestroy unregisters it. That receiver
 * repeats the same three calls when a network becomes available and sets retryPending, so a failed
 * config fetch is retried once. The connectivityManager, networkInfo and retryPending fields are
 * package-visible because the receiver writes them.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.DoorController;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.syrora.http.FhApiRequestManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.app.common.util.AvatarUrlHelper;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressWarnings("all")
public class ConfigsService extends Service {
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    /**
     * Only ConnectivityReceiver sets this flag. Each callback that retries clears it before
     * calling again, so one armed request produces at most one extra request.
     */
    boolean retryPending = false;
    private int command;
    private BroadcastReceiver connectivityReceiver;

    public ConfigsService() {
        // The receiver keeps this service reference so it can write the fields above and call the
        // request methods.
        connectivityReceiver = new ConnectivityReceiver(this);
        command = 0;
    }

    /**
     * Sends the five config keys stored in Session as parameters of an asynchronous GET. The
     * result is handled in the callbacks, so this method returns before any config is applied.
     */
    final void requestNewConfigs() {
        try {
            RequestParams params = new RequestParams();
            Session session = Session.newInstance(this);
            String HomeKey = session.getNewConfigHomeKey();
            String JingpinKey = session.getNewConfigJingpinKey();
            String MyKey = session.getNewConfigMyKey();
            String CommonKey = session.getNewConfigCommonKey();
            String ShareKey = session.getNewConfigShareKey();
            params.put("HomeKey", HomeKey);
            params.put("JingpinKey", JingpinKey);
            params.put("MyKey", MyKey);
            params.put("CommonKey", CommonKey);
            params.put("ShareKey", ShareKey);
            // 创建请求类
            final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // A null body, or text that fails isValidText, is ignored with no retry. Only
                    // an exception while parsing or applying the JSON falls through to the retry
                    // below.
                    if (bytes != null) {
                        String jsonString = new String(bytes);
                        if (TextFormatUtils.isValidText(jsonString)) {
                            try {
                                // 转化成json对象
                                JSONObject jo = new JSONObject(jsonString);
                                // 处理各个配置项
                                NewConfigUtil.getInstance().updateConfig(jo, session);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // 尝试重新请求
                                if (retryPending) {
                                    retryPending = false;
                                    requestNewConfigs();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A transport or HTTP failure logs the body and retries only if the receiver
                    // set the flag.
                    TextFormatUtils.logBytes("onFailure:", bytes);

                    // 尝试重新请求
                    if (retryPending) {
                        retryPending = false;
                        requestNewConfigs();
                    }
                }
            };
            // 新请求接口
            HttpClientUtil.getInstance().get(this, QuasaliaApiUrls.getInstance().getNewConfigs(), params, handler);

        } catch (Exception e) {
            // Errors while building or sending the request are only logged and never trigger a
            // retry.
            e.printStackTrace();
        }
    }

    /**
     * Only asks the shared request manager to fetch the search-tab config.
     */
    final void reportStartup() {
        FhApiRequestManager.getSharedInstance().fetchSearchTabConfig();
    }

    /**
     * 加载门神数据
     */
    public void loadDoorData() {
        // Fetches door data on a background network task, applies it, then refreshes avatar URLs.
        // An avatar failure is caught separately so the task still returns normally.
        final Context context = FrameworkApplication.getContext();
        try {
            ThreadUtil.addBackgroundNetworkTask(context, new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    // Two different DoorController classes are involved: the fully qualified one
                    // fetches the data, and the imported one applies its string form.
                    HttpResult result = com.oblatia.app.common.door.controller.DoorController.getInstance(context).fetchDoorData();
                    // A null result or null payload skips applying, but avatar URLs are still
                    // refreshed.
                    if (result != null && result.getResult() != null) {
                        DoorController.getInstance().applyDoors(context, result.getResult().toString());
                    }

                    try {
                        AvatarUrlHelper.getInstance().update(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onFinish(Object result) {
                    ActionDispatcher.getInstance().dispatch(-4082, "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //注册 监听网络状态变化
        IntentFilter filter = new IntentFilter();
        // Registered dynamically, so changes are received only between this instance's onCreate
        // and onDestroy.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消 监听网络状态变化
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            try {
                // A missing extra reads as 0, which does nothing. 1 and 2 match
                // ServiceLauncher.commandStop and commandLoad.
                command = intent.getIntExtra(ServiceLauncher.extraCommand, 0);
                switch (command) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        stopSelf();
                        break;
                    }
                    case 2: {
                        requestNewConfigs();
                        loadDoorData();
                        reportStartup();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
