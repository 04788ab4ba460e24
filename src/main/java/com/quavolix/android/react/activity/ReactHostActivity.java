package com.quavolix.android.react.activity;

import com.quavolix.android.react.host.ReactViewHost;

/** An activity that holds React views (every VelmefenReactActivity, through ReactBridge). */
public interface ReactHostActivity extends ReactViewHost {
}
