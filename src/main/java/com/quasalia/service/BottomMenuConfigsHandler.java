package com.quasalia.service;

import android.content.Context;
import android.os.Looper;

import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.Session;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the bottom menu that GetShareConfigs answers (ShareConfig, under its ShareKey, as the new-config
 * request's share section reads it) when its key differs from the key that went out.
 */
public class BottomMenuConfigsHandler extends AsyncHttpResponseHandler {
    private final String key;
    private final Session session;

    public BottomMenuConfigsHandler(Context context, String key, Session session) {
        super(Looper.getMainLooper());
        this.key = key;
        this.session = session;
    }

    @Override
    public void onSuccess(int status, Header[] headers, byte[] bytes) {
        try {
            JSONObject json = new JSONObject(new String(bytes));
            String newKey = json.optString("ShareKey");
            JSONArray menu = json.optJSONArray("ShareConfig");
            if (menu != null && !(TextFormatUtils.isValidText(key) && key.equals(newKey))) {
                session.setBottomMenuConfig(menu.toString());
                session.setBottomMenuKey(newKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int status, Header[] headers, byte[] bytes, Throwable throwable) {
        TextFormatUtils.logBytes("onFailure:", bytes);
    }
}
