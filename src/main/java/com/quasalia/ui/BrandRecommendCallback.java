package com.quasalia.ui;

import android.view.View;

import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.entity.BrandInfoAll;

import org.apache.http.Header;

/** The brand's first page of goods: it replaces the list. */
class BrandRecommendCallback extends AsyncHttpResponseHandler {
    private final BrandActivity activity;

    BrandRecommendCallback(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        BrandInfoAll all = body == null ? null : JsonUtil.fromJson(new String(body), BrandInfoAll.class);
        activity.listView.stopRefresh();
        if (all == null) {
            activity.loadingView.showFailed();
            return;
        }
        activity.loadingView.hide();
        activity.listView.setVisibility(View.VISIBLE);
        activity.pageNo = 1;
        activity.adapter.reset();
        activity.adapter.setData(all.getItemDatas(), null);
        activity.loadedCount = activity.adapter.getCount();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        activity.listView.stopRefresh();
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.showFailed();
        }
    }
}
