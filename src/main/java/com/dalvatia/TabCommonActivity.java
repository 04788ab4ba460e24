package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.andview.refreshview.utils.DisplayUtil;
import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.BottomTip;
import com.quasalia.manager.CommonRefrushListenerManager;
import com.quasalia.presenter.impl.ThirdPartAppUtil;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.view.BottomMenuNewDialog;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.calrovel.R;

import java.util.ArrayList;

public class TabCommonActivity extends BaseBrowerActivity implements CommonRefrushListenerManager.IListener{

    private CommonRefrushListenerManager commonRefrushListenerManager;
    private boolean isShowBack;
    long mLastBackTime = 0;

    @Override
    public void CommonNotifyActivity() {
        // Posted to the UI thread because it reloads the WebView and hides a view in MainActivity.
        // Nothing happens without a valid webLink.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(StringCheckUtil.isValidText(webLink)){
                    loadUrl(webLink);
                    if (StringCheckUtil.isValidText(Session.newInstance(TabCommonActivity.this).getUserId())) {
                        Session.newInstance(TabCommonActivity.this).setTabCommonNews(Session.newInstance(TabCommonActivity.this).getUserId(),0);
                    }else{
                        // Without a user id, the count is kept under the fixed "947" key.
                        Session.newInstance(TabCommonActivity.this).setTabCommonNews("947",0);
                    }
                    MainActivity.getInstance().getIvCommonCircleTip().setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        View statusBarFix = findViewById(R.id.status_bar_fix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar spacer is only resized on KitKat and later. On older versions it
            // keeps its layout height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getStatusBarHeight(this));
            statusBarFix.setLayoutParams(lp);
        }
        StatusBarUtil.updateStatusBarFixCanTranslucentBg(statusBarFix, false);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        StatusBarUtil.setStatusBarTranslucent(getParent(), true);

        // Registered here and removed in onDestroy, which checks for null in case this never ran.
        commonRefrushListenerManager = CommonRefrushListenerManager.getInstance();
        commonRefrushListenerManager.addListener(this);

        //底部tip弹出
        if (enterType != 0) {
            if (bottomMenuDialog != null)
                bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
        }

        if (getIntent()!=null){
            isShowBack = getIntent().getBooleanExtra("web_isshowback",false);
        }

        // When the intent sets web_isshowback, back and close are hidden and the back key switches
        // to the double-press exit.
        if (isShowBack){
            mTopBarBack.setVisibility(View.GONE);
            mTopBarClose.setVisibility(View.GONE);
        }

        // The client is built here so it can take isFinishSelf. The cast relies on it being a
        // MyWebViewClient.
        mWebViewClient = new MyWebViewClient(this, javaScriptList);
        ((MyWebViewClient) mWebViewClient).setIsFinishSelf(isFinishSelf);
        // The returned WebView replaces mWebView before the client is attached, so the client goes
        // on the configured instance.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.setWebViewClient(mWebViewClient);

        if(StringCheckUtil.isValidText(webLink)){
            loadUrl(webLink);
            if (StringCheckUtil.isValidText(Session.newInstance(this).getUserId())) {
                int num = Session.newInstance(this).getTabCommonNews(Session.newInstance(this).getUserId());
                // The count is reset and the tip hidden only when it is above zero.
                if(num > 0){
                    Session.newInstance(this).setTabCommonNews(Session.newInstance(this).getUserId(), 0);
                    MainActivity.getInstance().getIvCommonCircleTip().setVisibility(View.GONE);
                }
            }else{
                //未登录
                int num = Session.newInstance(this).getTabCommonNews("947");
                if(num > 0){
                    Session.newInstance(this).setTabCommonNews("947", 0);
                    MainActivity.getInstance().getIvCommonCircleTip().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void initilizeTopBar() {
        super.initilizeTopBar();
    }

    @Override
    public void loadUrl(String url) {
        // webLink keeps its last valid value, but the load still goes ahead with whatever url was
        // passed.
        if (StringCheckUtil.isValidText(url)) {
            webLink = url;
        }
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 0 are handled.
        if (resultCode == 0) {
            if (data != null) {
                BottomTip bottomTip = (BottomTip) data.getSerializableExtra("cgfData");
                if (bottomTip != null) {
                    String link = "";
                    // Newer tips carry their target in the promotion url, older ones in link. The
                    // normalized url is written back so later handlers see the same value.
                    if (bottomTip.getNewDataSource()) {
                        link = StringUtils.getBasicUrl(this, bottomTip.getAppPromotionUrl());
                        bottomTip.setAppPromotionUrl(link);
                    } else {
                        link = StringUtils.getBasicUrl(this, bottomTip.getLink());
                        bottomTip.setLink(link);
                    }
                    // If a third-party app takes the tip, the in-app browser is not opened.
                    if (ThirdPartAppUtil.getInstance().openBottomTip(this, bottomTip, link)) {
                        return;
                    }
                    RouteUtil.openBrowserWithTip(this, bottomTip, link, null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume so the translucent status bar is applied again after returning to
        // this tab.
        EventBusHelper2.getInstance().postKeyValue("setStatusBarTranslucent", Boolean.TRUE);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true the click goes to onIntercept and the switch never runs;
        // every other return path must call onMethodExit first.
        if (AnnaReceiver.onMethodEnter("com.dalvatia.TabCommonActivity", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.dalvatia.TabCommonActivity", this, "onClick", new Object[]{v}, "V");
            return;
        }
        switch (v.getId()) {
            case com.quasalia.R.id.mTopBarBack:
                back();
                break;
            case com.quasalia.R.id.mTopBarClose:
                closeClick();
                break;
            case com.quasalia.R.id.mTopBarRight:
                if (bottomMenuDialog != null)
                    bottomMenuDialog.showShareWithType(null, "", mWebViewClient, webLink);
                break;
            case com.quasalia.R.id.mTopBarTextRight://重新加载
                if (StringCheckUtil.isValidText(webLink)) {
                    loadUrl(webLink);
                }
                break;
            case com.quasalia.R.id.imgBtnRefresh:
                if (StringCheckUtil.isValidText(webLink)) {
                    loadUrl(webLink);
                }
                if (bottomMenuDialog != null)
                    bottomMenuDialog.dismiss();
                break;
            case com.quasalia.R.id.imgBtnCopy:
                if (mWebViewClient != null) {
                    // Before the page has loaded, the user only gets a toast and the menu stays
                    // open.
                    if (mWebViewClient.isLoaded()) {
                        mWebViewClient.readShareFromHtml(0, 2);
                    } else {
                        ToastUtil.getInstance(this).showShort("操作太快咯，请稍后再试");
                        AnnaReceiver.onMethodExit("com.dalvatia.TabCommonActivity", this, "onClick", new Object[]{v}, "V");
                        return;
                    }
                }
                if (bottomMenuDialog != null)
                    bottomMenuDialog.dismiss();
                break;
            default:
                break;
        }
        AnnaReceiver.onMethodExit("com.dalvatia.TabCommonActivity", this, "onClick", new Object[]{v}, "V");
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void closeClick() {
        finish();
    }

    @Override
    public void topRightClick() {

    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        // Retries with the url held by the loading view. loadUrl stores it in webLink when it is
        // valid.
        loadUrl(mLoadingView.getWebViewUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commonRefrushListenerManager != null) {
            commonRefrushListenerManager.removeListener(this);
        }
    }

    private class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfoList) {
            super(activity, jsInfoList, mLoadingView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowBack){
            long currentTime = System.currentTimeMillis();
            // The first press, or a press 2000 ms or more after the last one, only shows the exit
            // tip and records the time. For example, presses at 10000 and 11500 ms (1500 apart)
            // exit, but presses at 10000 and 12000 ms show the tip again.
            if (mLastBackTime == 0 || currentTime - mLastBackTime >= 2000) {
                ToastUtil.getInstance(this)
                        .showShort("" + AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(com.quasalia.R.string.exit_app_tip)));
                mLastBackTime = currentTime;
            } else {
                // A second press within the window ends the whole app: this screen, every activity
                // held by the application, then the process itself.
                finish();
                QuasaliaApplication.getInstance().finishAll();
                Process.killProcess(Process.myPid());
            }
        }else {
            back();
        }
    }
}
