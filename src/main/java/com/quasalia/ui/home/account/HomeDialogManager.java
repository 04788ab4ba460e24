/*
 * Lazily created singleton that posts the session's device id to a save endpoint, Base64-encoded
 * under the key DeviceToken. Each call checks the in-memory upload flag, network availability and
 * the id's format before sending. The flag changes only when a post succeeds, so it stops later
 * uploads until the process restarts, while a failed post leaves it unset and lets the next call
 * retry.
 */
package com.quasalia.ui.home.account;

import com.quasalia.common.ApiUrlConfig;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;

public class HomeDialogManager {
    private volatile static HomeDialogManager instance;
    /**
     * Becomes true only inside onSuccess, so two calls made before the first response arrives each
     * send a post.
     */
    private boolean uploaded = false;

    private HomeDialogManager() {
    }

    public static HomeDialogManager getInstance() {
        if (instance == null) {
            synchronized (HomeDialogManager.class) {
                // The second null check under the lock, together with the volatile field, keeps
                // two racing threads from each building an instance.
                if (instance == null) {
                    instance = new HomeDialogManager();
                }
            }
        }
        return instance;
    }


    public void uploadDeviceToken(){
        //如果上传过一次就不在上传,除非应用重启
        if (uploaded) {
            return;
        }
        //如果网络不通，也不做上传
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        String deviceToken = Session.getInstance().getDeviceId();
        //如果deviceId不符合规法
        if (!TextFormatUtils.isValid(deviceToken)) {
            return;
        }
        //deviceId符合规则时，使用base64编码
        if(TextFormatUtils.isValid(deviceToken)){
            // From here on only the Base64 form of the id is sent; invalid ids have already
            // returned above.
            deviceToken = StringUtils.getBase64Encode(deviceToken);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceToken", deviceToken);
        HttpClientUtil.getInstance().post(ApiUrlConfig.getInstance().getSaveDeviceVersion(), params, new ResponseCallBack(){
            @Override
            public void onSuccess(int i, String s) {
               uploaded = true;
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }
}
