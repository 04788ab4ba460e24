package com.oblatia.common.apm.sync;

import android.content.Context;

import com.oblatia.common.apm.ApmConstants;
import com.oblatia.common.apm.controller.Config;
import com.oblatia.common.apm.net.factory.IApmSync;
import com.oblatia.common.apm.net.factory.OnSyncListener;
import com.oblatia.common.apm.util.DeviceUuid;
import com.oblatia.common.apm.util.GsonHolder;
import com.oblatia.common.apm.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads the metrics as one JSON body, POSTed to the APM server's /sync with the config's token. */
public class HttpSync implements IApmSync {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /** {"token", "did", "version", "data": the metrics}. */
    public static String payload(Context context, ArrayList<HashMap> actions) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", Config.getInstance().getToken());
        try {
            body.put("did", DeviceUuid.getUuid(context));
        } catch (Throwable ignored) {
        }
        body.put("version", ApmConstants.VERSION);
        body.put("data", actions);
        return GsonHolder.getGson().toJson(body);
    }

    @Override
    public void sync(Context context, ArrayList<HashMap> actions, OnSyncListener listener) {
        Request request = new Request.Builder().url(ApmConstants.getBaseUrl() + "/sync")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload(context, actions))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (response.isSuccessful()) {
                listener.onSuccess();
            } else {
                LogUtil.error("apm sync failed: " + response.code());
            }
        } catch (Exception e) {
            LogUtil.error("apm sync failed: " + e);
        } finally {
            SyncManager.resetSyncState();
        }
    }
}
