/*
 * Loads door parameter data from the network and passes it on to storage and registered listeners.
 * The singleton is created on first use, keeps the application context in a static field, and owns
 * one DoorNetWokManager. loadDoorDataAsync runs a DoorLoadTask on the shared thread pool in three
 * steps: the pre callback on the UI thread, then fetchDoorData and parseDoorData in the
 * background, then the post callback and a dispatched action. parseDoorData saves each typed JSON
 * object in DoorPreferences and hands it to any DoorCallback registered under the same type.
 */
package com.oblatia.app.common.door.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.oblatia.app.common.door.DoorCallback;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.door.DoorPreferences;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门参数控制器
 *
 */
public class DoorController {

    private static DoorController instance;
    private static Context appContext;
    private DoorNetWokManager netWokManager;
    /**
     * Background job behind loadDoorDataAsync. Either callback may be null, and a null callback is
     * skipped.
     */
    class DoorLoadTask extends AsyncTask<Void, Void, Void> {
        private final Callback preCallback;
        private final Callback postCallback;

        public DoorLoadTask(Callback pre, Callback post) {
            this.preCallback = pre;
            this.postCallback = post;
        }

        @Override
        protected Void doInBackground(Void... params) {
            DoorController doorController = DoorController.getInstance(appContext);
            HttpResult result = doorController.fetchDoorData();
            if (result != null && result.getResult() != null) {
                // Parsing runs here, off the UI thread, so DoorCallback.onResult is also called on
                // this background thread. Nothing is parsed when the request returned no result
                // body.
                DoorController.this.parseDoorData(appContext, result.getResult().toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (this.postCallback != null) {
                this.postCallback.call();
            }
            // Sent after the post callback on every run, whether or not the fetch or the parse
            // succeeded.
            ActionDispatcher.getInstance().dispatch(-4082, "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (this.preCallback != null) {
                this.preCallback.call();
            }
        }
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument and
     * keep the first one.
     */
    public static DoorController getInstance(Context context) {
        if (instance == null) {
            instance = new DoorController(context);
        }
        return instance;
    }

    private void dispatchCallbacks(HashMap<String, JSONObject> paramsJsonCache) {
        // Only callbacks whose type appears in this response are called. Callbacks for types
        // absent from the response are left untouched.
        for (Map.Entry<String, DoorCallback> entry : DoorData.callbacks.entrySet()) {
            String type = entry.getKey();
            DoorCallback callback = entry.getValue();
            if (paramsJsonCache.containsKey(type)) {
                callback.onResult(paramsJsonCache.get(type));
            }
        }
    }

    // 获取门端口数据
    public synchronized HttpResult fetchDoorData() {
        // A stored timestamp version of "0" clears all DoorData before the request, and the same
        // value goes out as the request's timestamp header. The method is synchronized, so fetches
        // through this controller run one at a time on the manager's shared retry counter.
        String timestamp = DoorSettingsController.getInstance().getTimestampVersion(appContext);
        if ("0".equals(timestamp)) {
            DoorData.clearAll(appContext);
        }
        return this.netWokManager.fetch(timestamp);
    }
    /**
     * Same flow as fetchDoorData but targets the given URL. When the manager treats url as null,
     * it falls back to the configured host.
     */
    public synchronized HttpResult fetchDoorDataFromUrl(String url) {
        String timestamp = DoorSettingsController.getInstance().getTimestampVersion(appContext);
        if ("0".equals(timestamp)) {
            DoorData.clearAll(appContext);
        }
        return this.netWokManager.requestDoorData(url,timestamp);
    }

    public void parseDoorData(Context context,String json) {
        HashMap<String, JSONObject> paramsJsonCache = new HashMap();
        try {
            // Expects a top-level JSON array of objects. For example,
            // [{"type":"a",...},{"type":"a",...}] keeps and saves only the second object for "a",
            // because later entries overwrite earlier ones under the same key.
            JSONArray array = new JSONArray(json);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String type = jsonObject.optString("type");
                // Entries with a missing or empty type are neither cached nor saved.
                if (!StringUtils.isEmpty(type)) {
                    paramsJsonCache.put(type, jsonObject);
                    DoorPreferences.saveString(type, jsonObject.toString(),context);
                }
            }
            dispatchCallbacks(paramsJsonCache);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void loadDoorData() {
        loadDoorDataAsync(null,null);
    }

    public void loadDoorDataAsync(Callback pre, Callback post) {
        new DoorLoadTask(pre,post).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * The context is stored statically so DoorLoadTask can reach it through the outer class.
     */
    private DoorController(Context context) {
        appContext = context;
        this.netWokManager = new DoorNetWokManager(appContext);
    }
}
