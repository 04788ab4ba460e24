/*
 * Fetches the bottom-menu configuration in the background: each handled intent reads the saved
 * bottom-menu key from Session and sends a GET request carrying it as the key parameter.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.loopj.android.http.RequestParams;

/**
 * <p/>
 * 底部菜单栏
 */
public class BottomMenuConfigsService extends IntentService {

    public BottomMenuConfigsService() {
        super("BottomMenuConfigsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        RequestParams params = new RequestParams();
        final Session sharedPreferencesService = Session.newInstance(this);
        String key = sharedPreferencesService.getBottomMenuKey();
        Log.e("test","bottomMenuKey="+key);
        params.put("key",key);
        // The handler is given the requested key and the same Session instance along with the
        // response.
        HttpClientUtil.getInstance().get(this, "http://gw.rebate.example/Common/GetShareConfigs?", params, new BottomMenuConfigsHandler(this, key, sharedPreferencesService));
    }


}
