/*
 * Registers the device for push by POSTing a device token and push registration id when started
 * with command 1. registerDevice runs only for a logged-in session with a connected network. It
 * takes the stored device id, or falls back to DeviceInfo, Base64-encodes it, and sends it with
 * the session token. A response with rt 1 stops the service. Any other parsed rt schedules up to
 * two retries, each 3000 ms later on the main looper, while request failures are only logged.
 * Command 0 or a missing extra stops the service.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.Result;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.cobub.DeviceInfo;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 提交推送deviceid服务
 *
 */
public class SubmitDeviceIdService extends IntentService {

    private int command =0 ;
    /**
     * Reset to 0 for each command-1 start and increased for each scheduled retry, so one start
     * sends at most three POSTs.
     */
    private int retryCount=0;

    public SubmitDeviceIdService() {
        super("SubmitDeviceIdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra reads as 0 and stops the service. 1 matches
            // ServiceLauncher.typeExtra1, not commandStop or commandLoad.
            command = intent.getIntExtra(ServiceLauncher.extraCommand,0);
            switch (command)
            {
                case 0:
                {
                    stopSelf();
                    break;
                }
                case 1:
                {
                    retryCount=0;
                    registerDevice();
                    break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerDevice() {
        try
        {
            Session session = Session.getInstance();
            // When the user is not logged in, the method returns without sending anything or
            // scheduling a retry.
            if (!session.isLogin()) {
                return;
            } else {
                // When offline, nothing is sent and no retry is scheduled; a retry reaching this
                // check also gives up quietly.
                if (NetUtil.isConnected(this, true)) {

                    session = Session.newInstance(this);
                    String device_id = session.getDeviceId();
                    if (!TextFormatUtils.isValidText(device_id)) {
                        // 读取当前设备 device id
                        device_id = DeviceInfo.getDeviceId();
                    }
                    // The id is encoded only when one was found; an invalid id is sent unchanged.
                    if (TextFormatUtils.isValidText(device_id)) {
                        device_id = StringUtils.getBase64Encode(device_id);
                    }
                    String Token = Session.newInstance(SubmitDeviceIdService.this).getToken();

                    RequestParams params = new RequestParams();
                    params.put("DeviceToken", device_id);
                    // RegistrationId is added only when non-empty, so the server may receive
                    // DeviceToken alone.
                    String regId = PushStateManager.getInstance().getRegIdJson();
                    if (EmptyCheckUtil.isNotEmpty(regId)) {
                        params.put("RegistrationId", regId);
                    }
                    LogUtil.d("submitDeviceId"+" regId:" + regId);
                    // 新开线程上报 device id
                    AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            String jsonString = null;
                            // An empty body, invalid text or a null Result ends handling with
                            // neither a stop nor a retry.
                            if (TextFormatUtils.isBytesNotEmpty(bytes)) {
                                jsonString = new String(bytes);
                                if (TextFormatUtils.isValidText(jsonString)) {
                                    LogUtil.d("onSuccess:"+jsonString);
                                    // 解析json
                                    Result Result = JsonUtil.fromJson(jsonString, Result.class);
                                    if (Result != null) {
                                        int rt = Result.getRt();
                                        String msg = Result.getMsg();
                                        // Only rt 1 counts as success. For example, rt 0 on the
                                        // first attempt schedules a retry and raises retryCount
                                        // from 0 to 1.
                                        if (rt == 1) {
                                            // 上报成功,结束服务
                                            stopSelf();
                                        }else{
                                            // 上报失败,重连,最多重试2次
                                            if(retryCount<2) {
                                                // The callback runs on the main thread: the retry is
                                                // posted 3000 ms later instead of sleeping here.
                                                new Handler(Looper.getMainLooper()).postDelayed(() -> registerDevice(), 3000);
                                                // The retry runs 3000 ms later, so this count is
                                                // already updated when registerDevice checks it
                                                // again.
                                                retryCount++;
                                            }
                                        }

                                    }

                                }
                            }

                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // Unlike a response with a failed rt, a request failure schedules no
                            // retry.
                            TextFormatUtils.logBytes("onFailure:", bytes);
                            // 上报失败
                        }
                    };
                    // 上报deviceid
                    HttpClientUtil.getInstance().post(this, QuasaliaApiUrls.getInstance().getPushid(),
                            params, Token, asyncHttpResponseHandler);

                }
            }
        }catch(Exception e){
            // Exceptions before the POST is sent are logged and end this attempt without a retry.
            e.printStackTrace();
        }
    }
}
