package com.oblatia.ecobase.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.model.TaeTopNotifyModel;
import com.oblatia.sdk.common.http.HttpResult;

import org.json.JSONObject;

/**
 * The notice at the top of mall pages, asked from the mall server (in the background).
 */
public class TopNotifyManager {
    private static final TopNotifyManager instance = new TopNotifyManager();

    public static TopNotifyManager getInstance() {
        return instance;
    }

    /** The current notice, or null when there is none or it can't be had. */
    public TaeTopNotifyModel getTopNotify(Context context) {
        try {
            HttpResult result = new DataManager().httpGetForEco(context, EcoHttpServer.ECO_SERVER + "v2/top_notify", "");
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            JSONObject json = new JSONObject(result.getResult().toString());
            String data = json.optString("data");
            if (!json.optBoolean("status", true) || TextUtils.isEmpty(data) || "null".equals(data)) return null;
            TaeTopNotifyModel model = new Gson().fromJson(data, TaeTopNotifyModel.class);
            return model == null || TextUtils.isEmpty(model.content) ? null : model;
        } catch (Exception e) {
            return null;
        }
    }
}
