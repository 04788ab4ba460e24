/*
 * Loads the inherited webLink into the browser view once the base views exist, and makes back step
 * through web history before closing the screen.
 */
package com.dalvatia;

import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtil;

/**
 * 消息链接跳转
 *
 */
public class MessageLinkOpenActivity extends BaseBrowerActivity {


    @Override
    protected void initializeViews() {
        super.initializeViews();
        // An empty link leaves the page blank, since no other method here loads a page.
        if (StringUtil.isNotEmpty(webLink)) {
            loadUrl(webLink);
        }
    }

    @Override
    public void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                KeyboardUtil.hide(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
        mWebView.reload();
    }

    @Override
    public void closeClick() {

    }

    @Override
    protected void prepareData() {
    }
}
