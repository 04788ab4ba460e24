package com.dalvatia;

import android.content.Context;

/** The web module's download listener, as com.talvotix.webclient.callback's. */
public class WebViewDownLoadListener extends com.talvotix.webclient.callback.WebViewDownLoadListener {
    public WebViewDownLoadListener(Context context) { super(context); }
}
