package com.quavolix.android.react.host;

import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.view.ReactView;

/** A screen that starts React views: the view runs the page that the adapter describes. */
public interface ReactHost {
    void startReactApplication(ReactView reactView, ReactAdapter reactAdapter);
}
