/*
 * Reports a media action for an order to the server with a background POST and hands the answer
 * back on the main thread.
 */
package com.oblatia.framework.ui.floatphone;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.task.TaskManager;

import org.json.JSONObject;

public class MediaActionRequest {

    /**
     * Returns at once, and the work runs later through TaskManager. The callback gets the response
     * body on success and null on a non-success response. If building or sending the request
     * throws, the callback is not called at all.
     */
    public void sendMediaAction(long order_id, int action, int role, CommomCallBack callback) {
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                try {
                    // The base host passes through HostConfig.fixHostForEnv before the path
                    // /v3/media_action is set on the request.
                    String url = HostConfig.fixHostForEnv("https://api.example/");
                    // The body is a flat JSON object; for example, order 12, action 1 and role 2
                    // give {"order_id":12,"action":1,"role":2}.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order_id", order_id);
                    jsonObject.put("action", action);
                    jsonObject.put("role", role);

                    HttpResponse httpResponse2 = HttpManager.createSimple(url, null).newRequest()
                            .method("POST")
                            .path("/v3/media_action")
                            .body(jsonObject.toString()).build().execute();
                    if (httpResponse2.isSuccess()) {
                        String result = httpResponse2.getBody();
                        // Posted to the main looper so the callback can touch views.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onResult(result);
                                }
                            }
                        });
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
