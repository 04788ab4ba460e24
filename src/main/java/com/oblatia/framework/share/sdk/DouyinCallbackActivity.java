package com.oblatia.framework.share.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Landing page of the Douyin share result. isAsync tells whether the share was started from the
 * share list (the result is then reported asynchronously) rather than as a direct share.
 */
public class DouyinCallbackActivity extends Activity {
    public static volatile boolean isAsync = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSdkManager.getInstance(this).onNewIntent(getIntent());
        finish();
    }
}
