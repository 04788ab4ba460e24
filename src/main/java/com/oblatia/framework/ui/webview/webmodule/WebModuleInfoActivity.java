package com.oblatia.framework.ui.webview.webmodule;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The web module settings page's info screen: the local web module entries, each with its reg,
 * src and app key.
 */
public class WebModuleInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (WebModuleSetting.WebModuleLocalSettingData data : WebModuleSetting.getWebModuleLocalSettingData(this)) {
            text.append("reg: ").append(data.reg).append("\nsrc: ").append(data.src)
                    .append("\nappKey: ").append(data.appKey).append("\n\n");
        }
        TextView textView = new TextView(this);
        textView.setText(text.length() > 0 ? text : "no local web module");
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
