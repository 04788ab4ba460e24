package com.talvotix.http;

import com.library.util.LogUtil;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.http.api.StaticsAPI;
import com.talvotix.utils.AppUtils;

import java.util.HashMap;

/** Sends click and exposure statistics to the track API; the outcome is only logged. */
public class UploadStaticsUtil extends BaseRequestManager {
    private static volatile UploadStaticsUtil sInstance;

    public static UploadStaticsUtil getInstance() {
        if (sInstance == null) {
            synchronized (UploadStaticsUtil.class) {
                if (sInstance == null) sInstance = new UploadStaticsUtil();
            }
        }
        return sInstance;
    }

    /** The key of a logged-in user's id in the user info. */
    public String getUserIdKey() { return "user_id"; }

    /** The key of a guest's (virtual) user id in the user info. */
    public String getVirtualUserIdKey() { return "virtual_user_id"; }

    public void uploadClickEvent(HashMap<String, Object> params) {
        HashMap<String, Object> query = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        if (!query.containsKey("statinfo")) query.put("statinfo", AppUtils.getStatInfo());
        StaticsAPI api = HttpManager.create2(API_BASE_URL_SEE_YOU).getService(StaticsAPI.class);
        request(api.getStatics(query), new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                LogUtil.d("UploadStaticsUtil==>uploaded " + query.get("action"));
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogUtil.d("UploadStaticsUtil==>upload failed " + statusCode);
            }
        });
    }
}
