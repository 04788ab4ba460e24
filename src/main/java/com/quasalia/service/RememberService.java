/*
 * Reports one click record per start command by posting module name, item id, user and device
 * identifiers and the current local time to a URL taken from the intent. onStartCommand reads the
 * url, ModuleName and id extras and hands them to reportActivity. The service keeps nothing
 * between starts, and the response is only logged on success.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quasalia.utils.HttpManager;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.UserPrefs;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

/**
 * 上报每次点击记录
 */

public class RememberService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String module1 = null;
        String itemID = null;
        // A null intent skips reporting, while the call to super still supplies the return value.
        if (intent != null) {
            String urlString = intent.getStringExtra("url");
            module1 = intent.getStringExtra("ModuleName");
            itemID = intent.getStringExtra("id");
            reportActivity(urlString, itemID, module1);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void reportActivity(String url, String itemID, String module1) {
        UserPrefs userPrefs = UserPrefs.getInstance(RememberService.this);
        // Nothing is posted when checkNetwork reports no connection.
        if (NetUtil.checkNetwork(RememberService.this, true)) {
            // Act_time uses the device's default time zone, written as year-month-day
            // hour:minute:second on a 24-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = sdf.format(new Date(System.currentTimeMillis()));
            RequestParams params = new RequestParams();
            params.put("Module1", module1);
            params.put("Module2", "Default");
            params.put("ItemID", itemID);
            // The device id is sent twice, as ClientID and DeviceID, while ClientType, Version and
            // Module2 are fixed strings.
            params.put("ClientID", userPrefs.getDeviceId());
            params.put("ClientType", "android");
            params.put("Version", "1.1.0");
            params.put("UID", userPrefs.getUserId());
            params.put("DeviceID", userPrefs.getDeviceId());
            params.put("Act_time", dateString);
            params.put("Act_Event_Tag", "");
            HttpManager.getInstance().post(this, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    LogUtil.log("remberOnclickNum.result success");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
