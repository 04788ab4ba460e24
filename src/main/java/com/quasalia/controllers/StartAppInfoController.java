package com.quasalia.controllers;

import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.base.FrameworkApplication;

import org.apache.http.Header;

/**
 * Reports each start of the app, and each login, which starts a new session for the user, to the
 * server's start-up info address.
 */
public class StartAppInfoController {

    private static final StartAppInfoController INSTANCE = new StartAppInfoController();

    public static StartAppInfoController getInstance() {
        return INSTANCE;
    }

    public void upload() {
        Session session = Session.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", session.getUserId());
        params.put("token", session.getToken());
        params.put("channel", session.getChannel());
        params.put("version", session.getVersionName());
        HttpClientUtil.getInstance().post(FrameworkApplication.getContext(), QuasaliaApiUrls.getInstance2().getStartAppInfo(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtil.d("StartAppInfoController==>upload done:" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtil.d("StartAppInfoController==>upload failed:" + statusCode);
            }
        });
    }

    public void uploadStartAppInfo() {
        upload();
    }
}
