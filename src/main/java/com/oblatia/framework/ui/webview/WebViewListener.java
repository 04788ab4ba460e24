package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** What the app does for its web pages: sharing, binding Taobao, page lifecycle and reports. */
public interface WebViewListener {
    /** Shares directly to the target the page names; false when the page gives none the app knows. */
    boolean handleShare(Activity activity, WebViewDO webViewDO);

    void handleClickShare(Activity activity, WebViewDO webViewDO);

    void handleBindTaobao(String url);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onDestroy();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void reportClickBaichuanDetailPage(String url, String fromPage);

    void reportClickMyOrderEvent();
}
