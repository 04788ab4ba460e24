package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.framework.ui.base.VelmefenActivity;

/** A see-through page that shows a web page as a bottom sheet (WebViewTransDialog); closing it ends the page. */
public class WebViewTransActivity extends VelmefenActivity {
    public static void enterActivity(Context context, WebViewParams params) {
        Intent intent = new Intent(context, WebViewTransActivity.class);
        intent.putExtras(params.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        WebViewParams params = new WebViewParams();
        if (getIntent().getExtras() != null) params.getExtras().putAll(getIntent().getExtras());
        WebViewTransDialog dialog = new WebViewTransDialog();
        dialog.init(params);
        dialog.show(getSupportFragmentManager(), "web_view_trans");
    }
}
