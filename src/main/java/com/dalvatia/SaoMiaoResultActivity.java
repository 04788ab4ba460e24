package com.dalvatia;

import android.text.TextUtils;

/** Opens a scanned rebate link (extra "mSaomiaoResult") in the app's browser page. */
public class SaoMiaoResultActivity extends InformActivity {
    private String scanned() {
        return getIntent() == null ? null : getIntent().getStringExtra("mSaomiaoResult");
    }

    @Override
    protected void prepareData() {
        // Runs before initializeViews, which loads webLink.
        if (TextUtils.isEmpty(webLink)) webLink = scanned();
    }

    @Override
    protected void initializeData() {
        super.initializeData();
        // initializeData reads "web_link", which a scan does not send; keep the scanned link.
        if (TextUtils.isEmpty(webLink)) webLink = scanned();
    }
}
