package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.quasalia.utils.bd;
import com.quasalia.utils.db;
import com.loopj.android.http.RequestParams;

/**
 * <p/>
 * 底部菜单栏
 */
public class BottomMenuConfigsService extends IntentService {

    public BottomMenuConfigsService() {
        super("BottomMenuConfigsService");
    }

    /**
     * IntentService runs this on a worker thread, handling one intent at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        RequestParams params = new RequestParams();
        final db sharedPreferencesService = db.a(this);
        // The stored key goes out as the request parameter; the callback also receives it and the
        // preferences service.
        String key = sharedPreferencesService.av();
        Log.e("test","bottomMenuKey="+key);
        params.put("key",key);
        bd.a().b(this, "http://gw.rebate.example/Common/GetShareConfigs?", params, new c(this, key, sharedPreferencesService));
    }


}
