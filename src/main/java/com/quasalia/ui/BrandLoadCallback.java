package com.quasalia.ui;

import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.entity.BrandInfoAll;

import org.apache.http.Header;

/** The brand's info: it fills the list header and, without a product to name it, the title. */
class BrandLoadCallback extends AsyncHttpResponseHandler {
    private final BrandActivity activity;

    BrandLoadCallback(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        BrandInfoAll all = body == null ? null : JsonUtil.fromJson(new String(body), BrandInfoAll.class);
        if (all == null || all.getBrandInfo() == null || activity.isFinishing()) {
            return;
        }
        activity.brand = all.getBrandInfo();
        activity.showBrandHeader(activity.brand);
        if (activity.projectInfo == null) {
            activity.topBarText.setText(activity.brand.getBrand());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        activity.handler.postDelayed(activity.delayedTask, 1000);
    }
}
