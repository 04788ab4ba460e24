/*
 * Shows an order detail page with the right top-bar item hidden, and loads webLink with a token
 * only when webviewWithAuthorization is set.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.utils.StringUtil;

public class MyOrderDeatilActivity extends BaseBrowerActivity{

    @Override
    public void back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void closeClick() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // INVISIBLE keeps the item's layout space, unlike GONE.
        mTopBarRight.setVisibility(View.INVISIBLE);
        if (StringUtil.isNotEmpty(webLink)){
            if (webviewWithAuthorization){
                loadUrlWithToken(webLink);
            } else {
                loadUrl(webLink);
            }
        }
    }
}
