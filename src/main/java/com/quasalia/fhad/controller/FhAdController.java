package com.quasalia.fhad.controller;

import com.alibaba.fastjson.JSON;
import com.quasalia.fhad.config.model.FhAdConfigModel;
import com.quasalia.fhad.net.FhAdApi;
import com.quasalia.fhad.utils.FhAdSharePreEx;
import com.talvotix.http.BaseRequestManager;
import com.talvotix.utils.Session;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.MountainResponse;

import java.util.HashMap;

/**
 * The third-party ad switches (splash and reward video): init takes the config kept from the last
 * run, getAdConfig fetches it from the server, off the main thread, and keeps it.
 */
public class FhAdController {

    public static final FhAdController instance = new FhAdController();
    /** The Kotlin-style entry: FhAdController.Companion.getInstance(). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public FhAdController getInstance() {
            return instance;
        }
    }

    private volatile FhAdConfigModel model;

    public static FhAdController getInstance() {
        return instance;
    }

    /** Takes the config kept from the last fetch. */
    public void init() {
        model = parse(FhAdSharePreEx.Companion.getInstance().getThirdAdConfig());
    }

    public FhAdConfigModel getConfigModel() {
        return model;
    }

    public FhAdConfigModel getModel() {
        return model;
    }

    /** Fetches the config and keeps it; on failure the kept one stays. Blocks: not on the main thread. */
    public FhAdConfigModel getAdConfig() {
        try {
            HashMap<String, Object> query = new HashMap<>();
            query.put("uid", Session.getInstance().getUserId());
            query.put("version", Session.getInstance().getVersionName());
            MountainResponse<HttpResponse> response = HttpManager.create2(BaseRequestManager.API_BASE_URL_SEE_YOU)
                    .getService(FhAdApi.class).fetchAdConfig(query).execute();
            String json = response == null || response.getBody() == null ? null : String.valueOf(response.getBody());
            FhAdConfigModel fetched = parse(json);
            if (fetched != null) {
                FhAdSharePreEx.Companion.getInstance().setThirdAdConfig(json);
                model = fetched;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    private static FhAdConfigModel parse(String json) {
        try {
            return json == null || json.isEmpty() ? null : JSON.parseObject(json, FhAdConfigModel.class);
        } catch (Exception e) {
            return null;
        }
    }
}
