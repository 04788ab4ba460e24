/*
 * Hosts the points-auction web page with a native top bar, loading view and pull-to-refresh
 * header. ApiUrlProvider.getAuctionUrl builds the page URL from the session's credits and token
 * plus the "web_link" extra. The URL is rebuilt and reloaded after a sign-in event, or when a
 * login screen returns cancelled with if_login set and a token present. JinPaiWebViewClient turns
 * certain page links into native actions: login, win records, detail pages, or deducting a stored
 * credit after a bid. onDestroy stops the client and dismantles the WebView before the base
 * teardown.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.common.ApiUrlProvider;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.JumpUtil;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.constant.BaseConstants;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class JinPaiBarActivity extends AbsFragmentActivity implements View.OnClickListener, LoadingView.OnSubmitBtnClickListener {

    private View view;
    /**
     * The most recently built auction URL. It is rebuilt on sign-in or login return and reused
     * unchanged by the retry button in onLoadingSubmitBtnClick.
     */
    private String shopLink;
    /**
     * The "web_link" extra, read in initializeViews and passed as the last argument every time the
     * auction URL is rebuilt.
     */
    private String webLink;
    private XRefreshView xRefreshView;
    private WebView mWebView;
    private ProgressBar mProgress;
    JinPaiWebViewClient myWebViewClient;
    private LoadingView mLoadingView;
    /**
     * Set by setCurrentUrl from onPageStarted to the URL of the most recent page start.
     */
    private String mCurrentUrl;
    private int mTip;
    private TextView mTopBarRight;
    private TextView mTopBarText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void setContentView() {
        // Inflated without a parent and kept, because the refresh view, WebView and progress bar
        // are looked up on this view rather than on the activity.
        view = LayoutInflater.from(this).inflate(R.layout.activity_jin_pai_bar,null);
        setContentView(view);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void prepareData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so sign-in events reach onEventMainThread
        // only while this screen is in the foreground.
        EventBusHelper.register(this);
    }

    /**
     *  签到后重新加载竞拍页面
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Map<String,Object> list){
        // Only a map carrying the sign-in key rebuilds the URL from the current credits and token;
        // any other event map is ignored.
        if (list.containsKey("event_bus_key_sign_in")){
            shopLink = ApiUrlProvider.getInstance().getAuctionUrl(Session.newInstance(this).getFanCreditsOfMall()+"",Session.newInstance(this).getToken(),webLink);
            loadUrl(shopLink);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a cancelled result carries if_login true and the session now holds a
        // non-empty token. Any other result leaves the page as it is.
        if (resultCode == RESULT_CANCELED){
            if (data != null){
                if (data.getBooleanExtra("if_login", false) && StringUtil.isNotEmpty(Session.newInstance(this).getToken())){
                    shopLink = ApiUrlProvider.getInstance().getAuctionUrl(Session.newInstance(this).getFanCreditsOfMall()+"",Session.newInstance(this).getToken(),webLink);
                    loadUrl(shopLink);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        xRefreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        xRefreshView.setEnabled(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        mWebView = (WebView) view.findViewById(R.id.mWebview);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);
        ProgressWebChromeClient wvcc = new ProgressWebChromeClient(mProgress);
        mWebView.setWebChromeClient(wvcc);
        myWebViewClient = new JinPaiWebViewClient(this,null);
        mWebView.setWebViewClient(myWebViewClient);
        // The WebView returned by configWebViewSetting replaces mWebView after both clients have
        // been set on it.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        webLink = getIntent().getStringExtra("web_link");
        // A logged-out user gets an empty credits string, while the token is passed either way.
        if (Session.newInstance(this).isLogin()) {
            shopLink = ApiUrlProvider.getInstance().getAuctionUrl(Session.newInstance(this).getFanCreditsOfMall()+"",Session.newInstance(this).getToken(),webLink);
        } else {
            shopLink = ApiUrlProvider.getInstance().getAuctionUrl("",Session.newInstance(this).getToken(),webLink);
        }
        loadUrl(shopLink);
        //优化下拉刷新
        xRefreshView.setPinnedTime(300);
        xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a() {
                mWebView.reload();
                // The header is released through g() 500 ms after reload is called, on a fixed
                // timer rather than when the page finishes loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.g();
                    }
                }, 500);
            }
        });
    }

    /***
     * initilize top bar
     */
    private void initilizeTopBar() {
        TextView mTopBarBack = (TextView) findViewById(R.id.mTopBarBack);
        mTopBarBack.setOnClickListener(this);
        mTopBarRight = (TextView) findViewById(R.id.mTopBarRight);
        mTopBarRight.setVisibility(View.VISIBLE);
        mTopBarRight.setText("怎么玩？");
        mTopBarRight.setTextColor(getResources().getColor(R.color.back_text_color));
        mTopBarRight.setVisibility(View.VISIBLE);
        mTopBarRight.setOnClickListener(this);
        mTopBarText = (TextView) findViewById(R.id.mTopBarText);
        mTopBarText.setText("积分竞拍");
    }

    /** 重新加载竞拍页面 */
    @Override
    public void onLoadingSubmitBtnClick() {
        // Shows the loading state again and retries the last built auction URL, not a newly built
        // one.
        mLoadingView.showLoading();
        loadUrl(shopLink);
    }

    public void loadUrl(String url) {
        // Every load goes through LoadUrlManager with the application context, which also drives
        // the loading view.
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, url);

    }

    /**
     * 点击“历史获奖记录”触发
     */
    private void openWinrecord(Session session)
    {
        // A logged-in user opens the win-record page built from the token. Otherwise the login
        // screen opens with the same source label the bid flow uses.
        if(session.isLogin())
        {
            String myRecordUrl = ApiUrlProvider.getInstance().getWinRecordUrl(session.getToken());
            LogUtil.log("myRecordUrl:" + myRecordUrl);
            JumpUtil.openWebPage((Context) this, myRecordUrl, "历史获奖记录");
        }
        else
        {
            JumpUtil.openLogin(this,false,0,"umeng_come_from","积分竞拍出价",null);
        }
    }

    private class JinPaiWebViewClient extends BaseWebViewClient {

        public JinPaiWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList) {
            super(activity, javaScriptList, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.log("shouldOverrideUrlLoading:" + url);
            Session session = Session.newInstance(JinPaiBarActivity.this);

            if(url != null)
            {
                // Checks run in order and the first match wins, returning true so the WebView does
                // not load that URL. A null URL, or one with no match, falls through to
                // BaseWebViewClient.
                if(url.contains("faxian/no_login"))
                {
                    JumpUtil.openLogin(JinPaiBarActivity.this, false,0, "umeng_come_from", "积分竞拍出价", null);
                    return true;
                }
                else if (url.contains("/faxian/winrecords"))
                {
                    openWinrecord(session);
                    return true;
                }
                else if(url.contains("/faxian/detail?id"))
                {
                    // 商品详情页面
                    JumpUtil.openWebPage((Context) JinPaiBarActivity.this, url, "商品详情");
                    return true;
                }
                else if(url.contains("/faxian/auctionlista210?jifen"))
                {
                    //出价后，减少1个积分
                    session.setFanCreditsOfMall(session.getFanCreditsOfMall() - 1);
                    EventBusHelper.getInstance().notifyCreditsChanged();
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.log("onPageStarted:" + url);
            // On SDK_VERSION below 11, the login and credit cases are also handled here. Unlike
            // the override above, the page still loads and no credits-changed notification is
            // sent.
            if(BaseConstants.SDK_VERSION < 11 && url.contains("faxian/no_login"))
            {
                JumpUtil.openLogin(JinPaiBarActivity.this,false,0,"umeng_come_from","积分竞拍出价",null);
            }

            if(BaseConstants.SDK_VERSION < 11 && url.contains("/faxian/auctionlista210?jifen"))
            {
                //出价后，减少1个积分（低版本系统）
                int credits=Session.newInstance(JinPaiBarActivity.this).getFanCreditsOfMall()-1;
                Session.newInstance(JinPaiBarActivity.this).setFanCreditsOfMall(credits);
            }

            setCurrentUrl(url);
            super.onPageStarted(view, url, favicon);
        }
    }

    private void setCurrentUrl(String url) {
        this.mCurrentUrl = url;
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen. The right button opens the auction rules page and records the
        // jfjp_zmw statistics event.
        switch (v.getId()) {
            // 返回
            case R.id.mTopBarBack:
                finish();
                break;
            // 竞拍玩法
            case R.id.mTopBarRight:
                JumpUtil.openWebPage((Context) this, ApiUrlProvider.getInstance().getAuctionRuleUrl(), "竞拍玩法");
                StatisticsUtil.onEvent(this, "jfjp_zmw");
                break;
        }
    }

    @TargetApi(11)
    @Override
    protected void onDestroy() {
        // The client's JS loading stops first; the WebView is then paused, cleared, detached from
        // its parent and destroyed before super.onDestroy. Both fields are nulled.
        if (myWebViewClient != null) {
            myWebViewClient.stopJsLoad();
            myWebViewClient = null;
        }

        if (mWebView != null)
        {
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            ViewGroup p = (ViewGroup) mWebView.getParent();
            if (p != null)
            {
                p.removeView(mWebView);
            }

            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }


}
