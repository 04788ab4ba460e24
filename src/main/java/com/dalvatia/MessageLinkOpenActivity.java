package com.dalvatia;

import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtil;

/**
 * 消息链接跳转
 *
 */
public class MessageLinkOpenActivity extends BaseBrowerActivity {


    @Override
    protected void initWebView() {
        super.initWebView();
        if (StringUtil.isNotEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onBack() {
        // Back walks the page history first; the activity finishes only when there is no web view
        // or nothing to go back to.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                KeyboardUtil.hide(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void onClose() {

    }

}
