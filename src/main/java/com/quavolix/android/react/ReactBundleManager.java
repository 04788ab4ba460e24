package com.quavolix.android.react;

import android.content.Context;
import android.util.Log;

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
        Context context = ReactDebugManager.getInstance().getAppContext();
        if (context == null) return;
        for (ReactLinkInfo info : ReactLinkManager.getInstance().getLinkInfos()) {
            final String source = info.getSource();
            if (source == null || source.isEmpty()) continue;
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
}
