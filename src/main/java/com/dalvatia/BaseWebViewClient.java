package com.dalvatia;

import android.app.Activity;

import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/** The web module's page client: the app's BaseWebViewClient, for pages without a loading view. */
public class BaseWebViewClient extends com.talvotix.webclient.BaseWebViewClient {
    /** 1 on the super-high-cashback (chaogaofan) product pages. */
    protected int isChaogaofan;

    public BaseWebViewClient(Activity activity, List<? extends com.quasalia.entity.WebAdJsInfo> javaScriptList) {
        super(activity, copy(javaScriptList), (LoadingView) null);
    }

    public BaseWebViewClient(Activity activity, List<? extends com.quasalia.entity.WebAdJsInfo> javaScriptList, LoadingView loadingView) {
        super(activity, copy(javaScriptList), loadingView);
    }

    private static ArrayList<WebAdJsInfo> copy(List<? extends com.quasalia.entity.WebAdJsInfo> list) {
        ArrayList<WebAdJsInfo> out = new ArrayList<>();
        if (list != null) {
            for (com.quasalia.entity.WebAdJsInfo js : list) {
                WebAdJsInfo info = new WebAdJsInfo();
                info.jsFunctionInfo = js.jsFunctionInfo;
                out.add(info);
            }
        }
        return out;
    }
}
