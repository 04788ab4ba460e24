/*
 * Requests fresh configuration from the getNewConfigs endpoint. It sends the five config keys
 * currently held in Session as the query parameters HomeKey, JingpinKey, MyKey, CommonKey and
 * ShareKey. A successful JSON response is handed, together with the same Session, to
 * NewConfigUtil.updateConfig, which presumably replaces the stored sections and keys. Failures are
 * only logged, so the previous configuration stays in effect.
 */
package com.quasalia.controllers;

import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class ConfigController {
    private String logTag="ConfigController";

    private static volatile ConfigController instance;

    public static ConfigController getInstance() {
        if (instance == null) {
            synchronized (ConfigController.class) {
                if (instance == null) {
                    instance = new ConfigController();
                }
            }
        }

        return instance;
    }

    private ConfigController (){
    }

    private boolean loading =false;

    /**
     * Each call sends a new asynchronous request and returns at once; the result arrives later in
     * the handler below.
     */
    public void fetchConfigs( final Context context){
        RequestParams params = new RequestParams();
        Session session =Session.getInstance();
        String homeKey =session.getNewConfigHomeKey();
        String jingpinKey =session.getNewConfigJingpinKey();
        String myKey =session.getNewConfigMyKey();
        String commonKey= session.getNewConfigCommonKey();
        String shareKey=session.getNewConfigShareKey();
        params.put("HomeKey",homeKey);
        params.put("JingpinKey",jingpinKey);
        params.put("MyKey",myKey);
        params.put("CommonKey",commonKey);
        params.put("ShareKey",shareKey);

        // The context goes to HttpClientUtil, which performs the request and calls onSuccess or
        // onFailure afterwards.
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getNewConfigs(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                TextFormatUtils.logBytes("onFailure:", bytes);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body, or text rejected by isValidText, ends the update silently.
                if (bytes != null) {
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String result = new String(bytes);
                    if (TextFormatUtils.isValidText(result)) {
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            // A malformed body throws in the JSONObject constructor, which is
                            // caught and printed, so updateConfig is not called.
                            NewConfigUtil.getInstance().updateConfig(jsonObject,session);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            }

        });
    }

}
