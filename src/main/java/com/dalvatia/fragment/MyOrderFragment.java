/*
 * Order-page fragment built on BaseBrowerFragment. It loads webLink at most once, either when the
 * activity calls init or during initializeData if its category code matches that of the activity's
 * current fragment. Its page client opens any order-tips link in a separate pull-to-refresh
 * browser instead of inside this WebView.
 */
package com.dalvatia.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.ui.NewMyOrderActivity;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;

import java.util.ArrayList;

/**
 * 个人订单界面
 */
public class MyOrderFragment extends BaseBrowerFragment {

    private boolean isFirstCreate = true;
    private NewMyOrderActivity activity;

    public void init(){
        // isFirstCreate makes the load happen once; if mContext is still null the call does
        // nothing and the flag stays true so a later call can load.
        if(isFirstCreate && mContext!=null){
            isFirstCreate = false;
            if (TextFormatUtils.isValidText(webLink)) {
                // An empty or invalid webLink loads nothing, but the fragment still counts as
                // initialised.
                loadUrl(webLink,null);
            }
        }
    }

    @Override
    protected void initializeData() {
        super.initializeData();
        if (activity == null && getActivity() != null) {
            activity = (NewMyOrderActivity) getActivity();
        }
        // Only the fragment whose category code equals that of the activity's current fragment
        // loads during creation; the others wait for init.
        if(TextFormatUtils.isValidText(categoryCode)
                && categoryCode.equals(activity.getCurrentFragment().getCategoryCode())){
            init();
        }
    }

    @Override
    protected void initializeViews(View view) {
        super.initializeViews(view);
        // Replaces the client the superclass installed, with no script list.
        mWebViewClient = new MyWebViewClient((Activity) mContext, null);
        mWebView.setWebViewClient(mWebViewClient);
    }

    private class MyWebViewClient extends BaseWebViewClient {
        public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            super(activity, javaScriptList, MyOrderFragment.this.mLoadingView);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("onPageStarted:"+url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Any URL containing "/my/ordertips" opens the fixed base-URL order-tips page in a new
            // browser, and true keeps this WebView from loading it.
            if(url.contains("/my/ordertips")){
                PageJumpUtil.openBrowserWithPullToRefresh(MyOrderFragment.this.mContext, false,
                        QuasaliaApiUrls.getInstance2().getBaseUrlM()+"/my/ordertips", "我的订单");
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
