package com.quasalia.ui;

import android.text.TextUtils;

import com.dalvatia.InformActivity;

/** Opens a scanned link that is not a rebate link (extra "result") in the app's browser page. */
public class ErweimaResultActivity extends InformActivity {
    private String scanned() {
        return getIntent() == null ? null : getIntent().getStringExtra("result");
    }

    @Override
    protected void prepareData() {
        if (TextUtils.isEmpty(webLink)) webLink = scanned();
    }

    @Override
    protected void initializeData() {
        super.initializeData();
        // initializeData reads "web_link", which a scan does not send; keep the scanned link.
        if (TextUtils.isEmpty(webLink)) webLink = scanned();
    }
}
