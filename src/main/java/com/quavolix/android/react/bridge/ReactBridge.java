package com.quavolix.android.react.bridge;

import com.quavolix.android.react.activity.ReactHostActivity;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.host.ReactHost;
import com.quavolix.android.react.view.ReactView;

/**
 * What ReactDebugManager and the delegate use of a screen that hosts React views: starting a view
 * (after a download, on the bundle already there), and its views and instance managers.
 */
public interface ReactBridge extends ReactHost, ReactHostActivity {
    /** Starts the view on a bundle that is already available (asset, file on disk, or debug url). */
    void startReactApplicationWithoutDownload(ReactView reactView, ReactAdapter reactAdapter);

    boolean hasInstance();
}
