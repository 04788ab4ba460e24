package com.dalvatia;

import android.app.Activity;

import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;

/** The web module's page client: the app's BaseWebViewClient, for pages without a loading view. */
public class BaseWebViewClient extends com.talvotix.webclient.BaseWebViewClient {
    public BaseWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
        super(activity, javaScriptList, (LoadingView) null);
    }
}
