/*
 * Hosts an embedded H5 page inside a fragment and wires a web view helper, a top bar helper, two
 * loading views and a pull-to-refresh container around one CommonBrowserParams object. Parameters
 * come in through the fragment arguments and are read in onAttach, so they exist before initView
 * builds the views. initView builds the top bar before the web view helper because that helper
 * receives it. EventBus subscriptions are registered in onAttach and removed in onDestroy; through
 * them other code toggles the loading overlay, recolors the status bar, delivers JS callbacks and
 * flags a return from background, which onResume passes to the page. A global share interceptor
 * closes the share activity after shares of type 2.
 */
package com.talvotix.webclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.talvotix.R;
import com.talvotix.base.FanfuanCommonFragment;
import com.talvotix.entity.CommonBrowserParams;
import com.talvotix.event.FhH5Event;
import com.talvotix.event.FhWebLoadingEvent;
import com.talvotix.event.FhWebviewEvent;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.RefreshViewManager;
import com.talvotix.webclient.helper.FhWebTopBarHelper;
import com.talvotix.webclient.helper.FhWebViewHelper;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.abtest2.ABTestInfo;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.controller.ShareInterceptor;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareResult;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  Fanfuan 所有基于h5内嵌的页面，统一用该类处理
 *
 */
public class FhCommonBrowserFragment extends FanfuanCommonFragment implements LoadingView.OnSubmitBtnClickListener, View.OnClickListener {

    /**
     * After a normal onAttach this is non-null because prepareData substitutes a default instance;
     * initView, the listeners and the helpers read it without null checks.
     */
    private CommonBrowserParams mParams;

    private View mParentView;

    private LoadingView mLoadingView;

    /**
     * Optional second loading overlay from the framework; it is null-checked everywhere because
     * the layout may not contain it, and it is shown only when isUseJingqiLoadingView is set.
     */
    private com.oblatia.framework.ui.views.LoadingView mJingqiLoadingView;

    private FhWebViewHelper mWebViewHelper;

    private FhWebTopBarHelper mTopBarHelper;

    private com.andview.refreshview.XRefreshView xRefreshView;

    //回到页面细分的时候是否在后台，根据此值业务是否需要刷新此页面
    private boolean isBackgrountStart;

    /**
     * Activity recorded by the interceptor's beforeExecute, checked again in
     * handleShareAfterExecute after a share finishes.
     */
    private Activity shareActivity ;

    /**
     * The params are stored under the key "CommonBrowserParams", which onAttach reads back; both
     * places must use the same key.
     */
    public static FhCommonBrowserFragment newInstance(CommonBrowserParams params) {
        FhCommonBrowserFragment fragment = new FhCommonBrowserFragment();
        Bundle args = new Bundle();
        args.putSerializable("CommonBrowserParams",params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.talvotix_fragment_common_browser;
    }

    @Override
    protected void initView(View view) {
        this.mParentView = view;
        findViewById();
        initTopBar();
        initLoadingView();
        initRefreshView();
        initWebView();
        initData();
        addShareInterceptor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded first to TaobaoUtil and then to the web view helper, with no
        // filtering by request code here.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
        mWebViewHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration, argument reading and prepareData share one try; if an earlier step throws,
        // the later ones are skipped and mParams can stay null.
        try {
            EventBus.getDefault().register(this);
            Bundle bundle = this.getArguments();
            if(bundle != null){
                Serializable serializable = bundle.getSerializable("CommonBrowserParams");
                if(serializable != null && serializable instanceof CommonBrowserParams){
                    mParams = (CommonBrowserParams) serializable;
                }
            }
            prepareData();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 处理 WebLink的传参处理
     */
    private void prepareData(){
        // Even a missing argument yields a params object, so the web link parsing and the later
        // field reads operate on defaults rather than null.
        if (mParams == null) mParams = new CommonBrowserParams();
        mParams.initParamsFromWebLink();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // All three teardown steps share one try, so a throw from the helper skips interceptor
            // removal and EventBus unregistration.
            mWebViewHelper.onDestroy();
            if (shareInterceptor != null) {
                ShareInterceptorManager.removeShareInterceptor(shareInterceptor);
            }

            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** ABTestInfo事件回调（后台回到前台） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ABTestInfo info) {
        LogUtils.log(TAG+"==>后台到前台");
        // This is the only place the flag is set, and it is only ever set to true; onResume hands
        // its current value to the page on every resume.
        isBackgrountStart = true;
    }

    /** 初始化首次加载 */
    private void initData(){
        // The first load does not check the network, unlike the retry path in
        // loadWebLinkIfNetworkAvailable.
        mWebViewHelper.loadUrl(mParams.webLink);
    }


    /** loading相关 */
    private void initLoadingView(){
        // getDimension returns pixels as a float, which is truncated to int before being given to
        // setScreenCenterY.
        int titleBarHeight =   (int)(mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h));

        mLoadingView.setScreenCenterY(titleBarHeight);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);

        if (mJingqiLoadingView != null) {
            if (mParams.isUseJingqiLoadingView) {
                mJingqiLoadingView.setVisibility(View.VISIBLE);
                mJingqiLoadingView.setBackgroundResource(R.color.white_a);
                // This is the same status value that the FhWebLoadingEvent handler uses when
                // loading should be shown.
                mJingqiLoadingView.setStatus(111101);
                // Tapping the overlay retries the page load.
                mJingqiLoadingView.setOnClickListener(v -> loadWebLinkIfNetworkAvailable(v));
            } else {
                mJingqiLoadingView.hide();
            }
        }
    }

    /**
     * This retry silently does nothing when the link is empty or the network is unavailable;
     * otherwise it restores top bar visibility from the params before reloading.
     */
    private void loadWebLinkIfNetworkAvailable(View v){
        try {
            if(!StringUtils.isEmpty(mParams.webLink)){
                if(NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())){
                    mTopBarHelper.setTopBarVisibility(mParams.isShowTitleBar());
                    mWebViewHelper.loadUrl(mParams.webLink);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化相关控件
     */
    public void findViewById(){
        // Only mJingqiLoadingView is null-checked later, so the layout must provide the other two
        // views.
        mJingqiLoadingView = (com.oblatia.framework.ui.views.LoadingView) mParentView.findViewById(R.id.jingqi_common_loading_view);
        mLoadingView = (LoadingView) mParentView.findViewById(R.id.common_loading_view);
        xRefreshView = (com.andview.refreshview.XRefreshView) mParentView.findViewById(R.id.refresh_view);
    }


    /** 下拉刷新处理 */
    private void initRefreshView(){

        // Pull-down refresh follows canPullRefresh, while pull-up loading is always disabled.
        xRefreshView.setEnabled(mParams.canPullRefresh);//判断是否能刷新
        xRefreshView.setPullLoadEnable(false);
        //先将下拉刷新头布局设置成自定义，若不需要则不用

        View headerView = RefreshViewManager.getInstance().getRefreshViewHeadLayout(mActivity);
        xRefreshView.setCustomHeaderView(headerView);  //先设置成自定义
        xRefreshView.setPinnedTime(300);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                if(mWebViewHelper!=null){
                    mWebViewHelper.refresh();
                }
                // The refresh header is stopped after a fixed 500 ms, whether or not the page has
                // finished reloading.
                HandlerUtil.getHandler().postDelayed(() -> stopRefresh(), 500);
            }

            //下拉刷新结束
            private void stopRefresh() {
                xRefreshView.stopRefresh();
            }
        });
    }


    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        // A load type of 1 reloads the URL plainly and 2 reloads it with a token; any other value
        // leaves the loading state shown with nothing loaded.
        int loadType = mLoadingView.getWebViewLoadType();
        String url = mLoadingView.getWebViewUrl();
        switch (loadType) {
            case 1:
                mWebViewHelper.loadUrl(url);
                break;
            case 2:
                mWebViewHelper.loadUrlWithToken(url);
                break;
        }
    }

    /** 标题栏相关 */
    private void initTopBar(){
        getTitleBar().setCustomTitleBar(-1);
        // The fragment itself is passed along and implements View.OnClickListener, and its onClick
        // handles the top bar button ids.
        mTopBarHelper = new FhWebTopBarHelper(mActivity, mParentView,mParams,this);
        mTopBarHelper.initTopBar();
    }


    /** webView相关 */
    private void initWebView(){
     // This needs mTopBarHelper already built, which is why initView calls initTopBar before
     // initWebView.
     mWebViewHelper =  new FhWebViewHelper(mActivity,mParentView,mParams).setFhWebTopBarHelper(mTopBarHelper);
     mWebViewHelper.initWebView();

    }

    /**
     * 当前activity finish时回调给js
     */
    public boolean activityFinishCallBack2Js() {
        // Returns false when the web view helper has not been created yet.
        return mWebViewHelper != null ? mWebViewHelper.activityFinishCallBack2Js() : false;
    }

    /**
     * 不断返回直至activity finish掉
     */
    public void back() {
        // When the helper reports that it did not step back in the page, the hosting activity is
        // finished instead.
        if (!mWebViewHelper.back()) {
			if (mActivity != null) {
        		activityFinish();
    		}
        }
    }

    private void activityFinish() {
    	// The isFinishing check keeps a second close request from calling finish again.
    	if (mActivity != null && !mActivity.isFinishing()) {
    		mActivity.finish();
    	}
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebViewHelper.onResume2Js(isBackgrountStart);
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if(id == R.id.tv_top_bar_right_text_btn){
                // The right text button runs the JS callback whose name the helper holds, but only
                // if one is set; otherwise the click does nothing.
                if (!StringUtils.isEmpty(mWebViewHelper.getRightBtnCallBack())) {
                    JsCallBackController.getInstance().commonCallBack(mWebViewHelper.getWebView(), mWebViewHelper.getRightBtnCallBack(), true);
                    return;
                }
                //此处return
                return;
            }
            if(id == R.id.fl_top_bar_right_img_btn){
                //右侧图片按钮不做处理
                return;
            }

            // The back button steps through page history via back(), while the close button
            // finishes the activity directly.
            if(id == R.id.fl_top_bar_black){
                back();
                return;
            }
            if(id == R.id.fl_top_bar_close){
                activityFinish();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhWebLoadingEvent event) {
        try{
            LogUtils.debug(TAG, "onEventMainThread: event = " + event.isShowLoading());
            if (mJingqiLoadingView == null) return;
            // A show event puts the overlay back into the loading status, and any other event
            // hides it.
            if (event.isShowLoading()) {
                mJingqiLoadingView.setStatus(111101);
            } else {
                mJingqiLoadingView.hide();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhWebviewEvent event) {
        if(mTopBarHelper!=null){
            mTopBarHelper.initStatusBarWhiteColor(event.status_bar_white_color);
        }
    }

    /** H5相关Event */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhH5Event event) {
        if(event==null)return;

        // Only event code 4097 is handled, by passing the callback name and result JSON to the
        // page; other codes are ignored.
        if(event.what==4097){
            if(mWebViewHelper!=null){
                mWebViewHelper.loadJsCallBack(event.callback,event.resultJson);
            }
        }
    }

    private void addShareInterceptor(){
        ShareInterceptorManager.addShareInterceptor(shareInterceptor);
    }

    /**
     * This field is created with the fragment, added in initView and removed in onDestroy. Both
     * hooks only record state or react to the result, and each returns null rather than a
     * replacement share info.
     */
    ShareInterceptor shareInterceptor = new ShareInterceptor() {
        @Override
        public void showShare(Activity activity, BaseShareInfo baseShareInfo) {
        }

        @Override
        public BaseShareInfo beforeExecute(Activity activity, ShareType shareType, BaseShareInfo baseShareInfo) {
            shareActivity = activity ;
            return null;
        }

        @Override
        public BaseShareInfo afterExecute(ShareType shareType, BaseShareInfo baseShareInfo, ShareResult shareResult) {
            handleShareAfterExecute(shareType,baseShareInfo,shareResult);
            return null;
        }
    };



    private void handleShareAfterExecute(ShareType shareType,BaseShareInfo baseShareInfo, ShareResult shareResult){
        try{

            LogUtils.info(TAG, "addShareInterceptor==>afterExecute shareType:" + shareType.getShareType());

            if(shareResult!=null){
                LogUtils.info(TAG, "addShareInterceptor==>afterExecute shareResult:" + shareResult.toString());
            }

            // For share type 2, both the current top activity and the one recorded in
            // beforeExecute are passed on; finishShareTranActivity closes only the one whose class
            // matches.
            if(shareType!=null&&shareType.getShareType()==2){
                //用来处理 分享到朋友圈 自动关闭 TranscultShareActivity

                Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                if (activity != null) {
                    finishShareTranActivity(activity);
                }
                if (shareActivity != null) {
                    finishShareTranActivity(shareActivity);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void finishShareTranActivity(Activity activity){
        try{
            String simpleName = activity.getClass().getSimpleName();
            // The match is made on the simple class name string, so renaming that activity class
            // stops it from being closed here.
            if ("TranscultShareActivity".equals(simpleName) && (!activity.isFinishing() || !activity.isDestroyed())) {
                activity.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
