package com.quavolix.android.react.render;

import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.view.ReactView;

/** Told when a React view starts and finishes its first render, or when its page can't be started. */
public interface RenderCallbacks {
    void onRenderStart(ReactView reactView);

    void onRenderFinish(ReactView reactView);

    void onRenderFail(ReactAdapter reactAdapter);
}
