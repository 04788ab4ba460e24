package com.oblatia.ecobase.http;

import android.content.Context;

import com.google.gson.Gson;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;

import org.json.JSONObject;

/**
 * Blocking requests of the mall's refresh tips and sign-in data; run them off the main thread.
 * The answer is {"status":..,"data":{..}}; null when the request or parsing fails.
 */
public class TaeTipsApi {
    public static final String TAE_TIPS = EcoHttpServer.ECO_SERVER + "v2/tae_tips";
    public static final String SIGN_DATA = EcoHttpServer.COIN_SERVER + "api/member_sign/check_data";

    public static TaeTipsModel requestTaeTips(Context context) {
        return get(context, TAE_TIPS, TaeTipsModel.class);
    }

    public static SignModel getSignData(Context context) {
        return get(context, SIGN_DATA, SignModel.class);
    }

    private static <T> T get(Context context, String url, Class<T> type) {
        try {
            HttpResult result = EcoRequestClient.getInstance().request(new HttpConfig(), context, url, "");
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            String data = new JSONObject(result.getResult().toString()).optString("data");
            return data.isEmpty() ? null : new Gson().fromJson(data, type);
        } catch (Exception e) {
            return null;
        }
    }
}
