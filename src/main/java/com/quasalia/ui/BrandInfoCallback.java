package com.quasalia.ui;

import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.entity.BrandInfoAll;

import org.apache.http.Header;

/** A further page of the brand's goods: appended, or the list's end when it is empty. */
class BrandInfoCallback extends AsyncHttpResponseHandler {
    private final BrandActivity activity;

    BrandInfoCallback(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        BrandInfoAll all = body == null ? null : JsonUtil.fromJson(new String(body), BrandInfoAll.class);
        activity.listView.stopLoadMore();
        if (all == null) {
            activity.listView.showLoadError();
        } else if (all.getItemDatas() == null || all.getItemDatas().isEmpty()) {
            activity.listView.showNoMore();
        } else {
            activity.pageNo++;
            activity.adapter.setData(all.getItemDatas(), null);
            activity.loadedCount = activity.adapter.getCount();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        activity.listView.stopLoadMore();
        activity.listView.showLoadError();
    }
}
