package com.quavolix.android.react;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.quavolix.android.react.link.ReactLinkInfo;
import com.quavolix.android.react.producers.ReactCacheProducer;
import com.quavolix.android.react.producers.ReactProducer;

/** Fetches ahead into the disk cache the bundles of the React pages that the links open. */
public class ReactBundleManager {
    private static final String TAG = "ReactBundleManager";
    private static final ReactBundleManager instance = new ReactBundleManager();

    public static ReactBundleManager getInstance() {
        return instance;
    }

    /** Starts the download of each link's bundle that the cache doesn't hold yet. */
    public void refreshBundles() {
        for (ReactLinkInfo info : ReactLinkManager.getInstance().getLinkInfos()) {
            fetch(info.getSource());
        }
    }

    /**
     * Fetches ahead the bundles that a web page names: data is a bundle url, or JSON with its
     * "source", or a "list" of urls or of such objects.
     */
    public void preload(String data) {
        if (data == null || data.trim().isEmpty()) return;
        Object value = data.trim().startsWith("{") || data.trim().startsWith("[") ? JSON.parse(data) : data.trim();
        if (value instanceof JSONObject && ((JSONObject) value).containsKey("list")) {
            value = ((JSONObject) value).get("list");
        }
        if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) fetch(item instanceof JSONObject ? ((JSONObject) item).getString("source") : String.valueOf(item));
        } else if (value instanceof JSONObject) {
            fetch(((JSONObject) value).getString("source"));
        } else {
            fetch(String.valueOf(value));
        }
    }

    private void fetch(final String source) {
        Context context = ReactDebugManager.getInstance().getAppContext();
        if (context == null || source == null || !source.startsWith("http")) return;
        new ReactCacheProducer(context, source, new ReactProducer.ReactProducerListener() {
            @Override
            public void onFinish(String bundlePath) {
                Log.d(TAG, "bundle ready: " + source);
            }

            @Override
            public void onException(String code, Exception e) {
                Log.w(TAG, "bundle failed: " + source + " (" + code + ")", e);
            }
        }).produce(null);
    }
}
