/*
 * Shows a web page in the browser activity and finishes itself, after a success toast, once the
 * page reaches a URL containing "/jubaobacktoldpage". initializeViews hides the top-right button
 * and, when an entry type was passed, lets the bottom menu dialog set it up. It then installs
 * MyWebViewClient and loads webLink, adding a token when webviewWithAuthorization is set. Back
 * walks the WebView history before closing.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;

import java.util.ArrayList;

public class InformActivity extends BaseBrowerActivity {

    @Override
    protected void initializeViews() {
        super.initializeViews();
        mTopBarRight.setVisibility(View.INVISIBLE);
        if (enterType != 0 && null != bottomMenuDialog) {
            //如果有传入口类型
            bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
        }
        // The client is installed before the load below, so the URL checks cover the first page.
        mWebViewClient = new MyWebViewClient(this, javaScriptList);
        mWebViewClient.setIsFinishSelf(isFinishSelf);
        mWebView.setWebViewClient(mWebViewClient);
        // Nothing is loaded when webLink fails isValidText.
        if (TextFormatUtils.isValidText(webLink)) {
            if (webviewWithAuthorization) {
                loadUrlWithToken(webLink);
            } else {
                loadUrl(webLink);
            }
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void back() {
        // Finishes only when the WebView has no page to return to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

    @Override
    public void closeClick() {
    }


    private class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            super(activity, javaScriptList,InformActivity.this.mLoadingView);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Turns automatic image loading on after each finished page if it was off.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Checked here as well as in shouldOverrideUrlLoading, because that method is not
            // called for loads the app starts itself with loadUrl.
            if (url.contains("/jubaobacktoldpage")) {
                ToastUtil.getInstance(InformActivity.this).showShort(getString(R.string.inform_success));
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/jubaobacktoldpage")) {
                ToastUtil.getInstance(InformActivity.this).showShort(getString(R.string.inform_success));
                finish();
            }
            // super still runs after finish(), and its decision on the URL is returned unchanged.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
