/*
 * Shows a reward page in a WebView and turns certain in-page links into native shares.
 * initializeData reads the reward amount from the intent. initializeViews installs a client that
 * intercepts the cash share links, turns off caching and loads webLink when it is non-empty. Each
 * intercepted link calls share, which builds a Share around that amount and hands it to
 * ShareSdkUtils. The SDK's result is posted back through UIHandler.
 */
package com.dalvatia;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.R;
import com.quasalia.entity.Share;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.webclient.BaseWebViewClient;

import java.util.ArrayList;

public class GetRewardsActivity extends BaseBrowerActivity{
    private Session session;
    /**分享真实金额*/
    private String cashReward;
    private ShareSdkUtils shareSdkUtils;

    @Override
    protected void initializeData() {
        super.initializeData();
        session = Session.newInstance(this);
        cashReward = getIntent().getStringExtra("cashReward");
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        mTopBarRight.setVisibility(View.GONE);
        // Installed after super.initializeViews, so this client, not any client set by the base
        // class, decides which URLs become shares.
        mWebViewClient = new ShareUrlWebViewClient(this, javaScriptList);
        mWebView.setWebViewClient(mWebViewClient);
        // Every load skips the WebView cache, so the page is always fetched fresh.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (StringUtil.isNotEmpty(webLink)){
            loadUrl(webLink);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the progress indicator that share starts before handing off to ShareSdkUtils,
        // once this activity is in the foreground again.
        stopProgress();
    }

    /**
     *  分享链接
     */
    private class ShareUrlWebViewClient extends BaseWebViewClient {
        public ShareUrlWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            super(activity, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A matched share link returns true, so the WebView does not navigate to it. The
            // channel value picks the numeric platform code passed to share.
            boolean doNext = true;
            //分享渠道参数结果为:friend
            if (url.contains("/faxian/cash?channer=friend")){
                //朋友圈
                share(9);
            } else if (url.contains("/faxian/cash?channer=weixin")){
                //微信好友
                share(7);
            } else if (url.contains("/faxian/cash?channer=Qzone")){
                //QQ空间
                share(8);
            } else if (url.contains("/faxian/cash?channer=sina")){
                //微博
                share(3);
            } else {
                doNext = super.shouldOverrideUrlLoading(view,url);
                return doNext;
            }
            return true;
        }
    }

    private void share(int platform){
        // When isFastClick(1000) returns true, the whole method does nothing: no Share is built
        // and no progress is started.
        if (!com.talvotix.utils.BaseUtil.isFastClick(1000)) {
            String ad = getResources().getString(R.string.share_content);
            String content = AppSettingUtil.getInstance().getAppNameFormat(ad);
            String text =AppSettingUtil.getInstance().getAppNameFormat("元奖励，网购用“%s”，不止省钱，提现还有奖励拿，速来~");
            Share share = new Share();
            share.shareTitle = "我成功领取" + cashReward + "元奖励";
            share.shareContent = content;
            share.shareImageUrl = AppSettingUtil.getInstance().getHtmlLogo();
            share.shareUrl = GendanManager.getInstance(this).getGendanUrlWithUserId("", "http://m.rebate.example");
            // Example: with cashReward "5", this reads 我成功领取5元奖励，网购用… with the share URL appended
            // directly, because text already begins with 元奖励.
            share.shareWeiboContent = "我成功领取" + cashReward + text + share.shareUrl;
            startProgress();
            shareSdkUtils = ShareSdkUtils.getInstance();
            shareSdkUtils.sendShare(share, platform, new ShareSdkUtils.ISendCallBack() {
                @Override
                public void message(String what, int code, Throwable throwable, String jsCallbackFuncName) {
                    // The callback's text goes into obj and its code into arg1. UIHandler then
                    // delivers the message with this activity as its callback.
                    Message msg = new Message();
                    msg.obj = what;
                    msg.arg1 = code;
                    com.mob.tools.utils.UIHandler.sendMessage(msg, GetRewardsActivity.this);
                }
            });
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        super.onLoadingSubmitBtnClick();
    }

    @Override
    public void back() {
        // Stepping back inside the page resets the title and hides the keyboard. With no history,
        // or no WebView, the activity finishes.
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                mTopBarText.setText("领取奖励");
                KeyboardUtil.hideSoftInput(this);
            } else {
                finish();
            }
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
    public void onBackPressed() {
        super.onBackPressed();
    }
}
