/*
 * Displays one agreement or policy page in a WebView, chosen by the "protocol_and_policy" string
 * extra of the starting intent. prepareData maps that key to a URL and a title. initializeViews
 * then fills the title bar and loads the URL, so it relies on prepareData having run first. The
 * back arrow in the title bar finishes the activity.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.talvotix.utils.PrivacyUrlManager;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.DensityUtil;

/**
 * Function: 通用的协议展示Activity 分享让所有需要 分享协议（条款）的地方都使用同一个
 */
public class ProtocalActivity extends AbsFragmentActivity implements View.OnClickListener {

    private WebView mWebView;

    private String mTitle, mBaseUrl;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_protocal);
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        String protocolAndPolicy = intent.getStringExtra("protocol_and_policy");
        getTitleAndUrl(protocolAndPolicy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeData() {
    }

    /**
     * Each key is compared with equals on the literal, so a null or unknown key matches nothing
     * and leaves mBaseUrl and mTitle null. The first two URLs come from QuasaliaApiUrls, the other
     * four from PrivacyUrlManager.
     */
    private void getTitleAndUrl(String protocolAndPolicy) {
        if ("user_protocol".equals(protocolAndPolicy)) {
            mBaseUrl = QuasaliaApiUrls.getInstance2().getProtocalUrl();// 用户协议页面
            // The user agreement gets an empty title, so the title bar shows no text for it.
            mTitle = "";
        } else if ("pravicy_policy".equals(protocolAndPolicy)) {
            mBaseUrl = QuasaliaApiUrls.getInstance2().getPolicyUrl();
            mTitle = getString(R.string.user_policy);
        } else if ("protocol_userinfo_collection".equals(protocolAndPolicy)) {
            mBaseUrl = PrivacyUrlManager.Companion.getInstance().getPersonInfoUrl();
            mTitle = "个人信息收集清单";
        } else if ("protocol_share_info".equals(protocolAndPolicy)) {
            mBaseUrl = PrivacyUrlManager.Companion.getInstance().getShareInfoUrl();
            mTitle = "与第三方信息共享清单";
        } else if ("protocol_summary".equals(protocolAndPolicy)) {
            mBaseUrl = PrivacyUrlManager.Companion.getInstance().getPrivacySummaryUrl();
            mTitle = "隐私政策概要";
        } else if ("protocol_permission".equals(protocolAndPolicy)) {
            mBaseUrl = PrivacyUrlManager.Companion.getInstance().getAppPermissionUrl();
            mTitle = "应用权限说明";
        }
    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        // WebViewUtil returns the configured WebView, which is stored in mWebView before the page
        // is loaded.
        mWebView = WebViewUtil.configWebViewSetting(this, (WebView) findViewById(R.id.mWebview));
        mWebView.loadUrl(mBaseUrl);
    }


    /**
     * Function: 处理topbar相关的操作
     */
    private void initilizeTopBar() {
        findViewById(R.id.mTopBarBack).setOnClickListener(v -> onTopBarBackClick(v));
        TextView tvText = (TextView) findViewById(R.id.mTopBarText);
        // The title's width is capped at 170dp, converted to pixels for the current screen
        // density, so a long title such as "与第三方信息共享清单" cannot grow past that width.
        tvText.setMaxWidth(DensityUtil.dip2px(this, 170f));
        tvText.setText(mTitle);
    }

    private void onTopBarBackClick(View v) {
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTopBarBack) {
            finish();
        }
    }

}
