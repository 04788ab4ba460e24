/*
 * Hosts a game-center web page in a WebView fragment and bridges it to native APK download,
 * install, launch and screen-orientation handling. The page calls the public JS-interface methods,
 * which hand the work to DownloadHelper and reply through dispatchWait on the top WebView with a
 * JSON body on a fixed topic such as download/start or app/appInfo. DownloadHelper reports back
 * through the GameCenterDownloadListener overloads, which push progress, completion and error
 * events with dispatchListener. A custom WebView client shows the back button on load errors and
 * lets page URLs toggle the loading overlay. The enter-game flag, read from the host intent in
 * addLoadUI, picks the loading layout and decides whether back opens a dialog or finishes the
 * activity.
 */
package com.quavolix.crsdk.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.helper.DownloadHelper;
import com.quavolix.crsdk.listener.GameCenterDownloadListener;
import com.quavolix.crsdk.util.ApkUtil;
import com.quavolix.crsdk.view.WebGameDialog;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.watcher.PageConfigManager;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.protocol.ProtocolWebBaseImp;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AdWebGameCenterFragment extends WebViewFragment implements GameCenterDownloadListener {
    private ImageView mIvBack;

    @Override
    protected int getLayout() {
        return R.layout.ad_fragment_web_game;
    }

    @Override
    protected void initUI(View viewContainer) {
        // The loading layout goes into load_container before the superclass sets up the UI, so the
        // overlay is already in place when super.initUI runs; enterGame is also set here and read
        // by onClickBack later.
        addLoadUI(viewContainer);
        super.initUI(viewContainer);
        // This is the same status the WebView protocol sets when a URL contains starAnimation, so
        // the overlay starts in that state.
        loadingView.setStatus(111101);
        // getArguments() must be non-null here or this throws; a bundle without "scrollEnabled"
        // yields false, which turns pull-to-refresh off.
        pull_scrollview.setPullToRefreshEnabled(getArguments().getBoolean("scrollEnabled"));
        // The back button is kept in a field because WebGameWebClient.onReceivedError makes it
        // visible when a page fails to load.
        mIvBack = (ImageView) viewContainer.findViewById(R.id.ivBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * Set in addLoadUI from the host intent and read by onClickBack; true only when the extra
     * "open_snap_close" equals 1.
     */
    private boolean enterGame = false;
    /**
     * Tracks whether the enter-game loading overlay is currently hidden, flipped by the
     * LoadingView listener below.
     */
    private boolean loaddingHide = false;

    public void addLoadUI(View viewContainer) {
        View loadingLayout = null;
        // A missing extra defaults to 0, so an intent without it gives the normal loading layout
        // and a back press that finishes directly.
        enterGame = (getActivity().getIntent().getIntExtra("open_snap_close", 0) == 1 );
        if( enterGame)
            loadingLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ad_game_loading_enter, null);
        else
            loadingLayout = LayoutInflater.from(getActivity()).inflate(R.layout.ad_game_loading, null);
        FrameLayout loadingContainer = (FrameLayout) viewContainer.findViewById(R.id.load_container);

        if (loadingLayout != null) {
            loadingContainer.addView(loadingLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if( enterGame) {
            View loadingTitle = LayoutInflater.from(getActivity()).inflate(R.layout.ad_layout_loadding_title, null);
            if (loadingTitle != null) {
                // The title bar is 44dp high and is added after the loading layout, so it draws on
                // top of it in the FrameLayout.
                int dip = ScreenUtils.dp2px(getActivity(), 44.0F);
                loadingContainer.addView(loadingTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        dip));
                loadingTitle.findViewById(R.id.loadding_iv_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
                // The hide/show hookup is made only when the inflated root is itself a
                // LoadingView; otherwise the title bar stays visible regardless of loading state.
                if(loadingLayout instanceof LoadingView) {
                    ((LoadingView)loadingLayout).setLoadStatusListener(new LoadingView.LoadStatusListener(){
                        @Override
                        public void performHide() {
                            loaddingHide = true;
                            loadingTitle.setVisibility(View.GONE);
                        }

                        @Override
                        public void performShow() {
                            loaddingHide = false;
                            loadingTitle.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    /**
     * In enter-game mode back only opens the dialog; otherwise handleClickBack runs before the
     * activity is finished.
     */
    public void onClickBack(){
        if( enterGame ){
            showBlackDialog();
        }else{
            handleClickBack();
            getActivity().finish();
        }
    }

    /**
     * A single dialog is created lazily and then reused, so repeated back presses never stack
     * several dialogs.
     */
    WebGameDialog dialog = null;
    public void showBlackDialog(){
        if( dialog == null ){
            dialog = new WebGameDialog(getActivity(),AdWebGameCenterFragment.this);
            dialog.show();
        }else{
            if( !dialog.isShowing())
                dialog.show();
        }
    }



    //------------------------以下为JS接口--------------------------------//

    public void downloadStart(String url,String packageName,int appVersion,int totalSize){//apk下载
        // This fragment is passed as the listener, so progress, completion and errors come back
        // through the GameCenterDownloadListener overloads below. Note the argument order:
        // totalSize comes before appVersion.
        DownloadHelper.getInstance().upLoadApk(url,packageName,totalSize,appVersion,AdWebGameCenterFragment.this);

        Map<String,String> map = new HashMap<>();
        map.put("code","0");
        map.put("msg","已经开始下载");
        String str = JSON.toJSONString(map);
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "download/start", str);
    }

    public void downloadPause(String url,String packageName,int appVersion){//暂停下载
        DownloadHelper.getInstance().pauseApkDownLoad(url);
        Map<String,String> map = new HashMap<>();
        map.put("code","0");
        map.put("msg","已经暂停下载");
        String str = JSON.toJSONString(map);
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "download/pause", str);
    }

    public void downloadStop(String url,String packageName,int appVersion){//停止下载
        DownloadHelper.getInstance().stopApkDownLoad(url);
        Map<String,String> map = new HashMap<>();
        map.put("code","0");
        map.put("msg","已经停止下载");
        String str = JSON.toJSONString(map);
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "download/stop", str);

    }

    /**
     * The parameter is JSON array text of package names, for example ["a.b","c.d"], which becomes
     * the array {"a.b","c.d"} passed to getAppInfo.
     */
    public void appInfo(String packageName){
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if( jsonArray != null ) {
            String[] strings = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // If one element can't be read as a string, its slot stays null while the
                    // other names are still sent.
                    strings[i] = jsonArray.getString(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String jsonStr = DownloadHelper.getInstance().getAppInfo(strings);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "app/appInfo", jsonStr);
        }else{
            Map<String,String> map = new HashMap<>();
            map.put("code","1");
            map.put("msg","参数校验错误");
            String str = JSON.toJSONString(map);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "app/appInfo", str);
        }
    }

    public void install(String packageName,String filepath){
        // The helper's JSON result goes out as an app/installed event rather than a reply; an
        // empty result sends nothing.
        String installApkJson = DownloadHelper.getInstance().install(filepath,packageName);

        sendInstalled(installApkJson);
    }

    public void launch(String packageName){
        String jsonStr = DownloadHelper.getInstance().launchApk(packageName);

        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "app/launch", jsonStr);

    }

    public void setOrientationPram(final int orientation){
        // Returns without doing anything when no game-center activity is on the stack; the change
        // is posted to that activity's UI thread because it alters the window.
        final Activity act = getCurrentActivity();
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    ApkUtil.setScreenOrientation(act, orientation);
                }
            });
        }
    }

    // Finds the open activity that was started as the game center page
    private Activity getCurrentActivity() {
        Activity act = null;
        // Scans from index 0 and takes the first live entry whose intent has the boolean extra
        // "AdWebGameCenterActivity"; cleared soft references are skipped, and null is returned if
        // none matches.
        List<SoftReference<Activity>> activityList = PageConfigManager.getInstance().getActivityWatcher().getActivityStack();
        for (int i = 0; i < activityList.size(); i++) {
            SoftReference<Activity> sf = activityList.get(i);
            if (sf != null && sf.get() != null && sf.get().getIntent().getBooleanExtra("AdWebGameCenterActivity",false)) {
                act = sf.get();
                break;
            }
        }
        return act;
    }

    public void complete(String jsonStr){//下载完成
        // These three push methods use dispatchListener for unsolicited events, unlike the
        // JS-interface replies above, which use dispatchWait.
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(), "download/complete", jsonStr);
    }
    public void gameError(String error){//游戏出错
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(), "game/error", error);
    }
    public void downLoadProgress(String packageName,String url,int progress){//下载进度
        // Builds a body with two string fields and an integer progress, then sends it on
        // download/progress.
        Map<String,Object> map = new HashMap<>();
        map.put("url",packageName);
        map.put("packageName",url);
        map.put("progress",progress);
        String str = JSON.toJSONString(map);
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(), "download/progress", str);
    }
    //----------------------下载回调-------------------------------///
    @Override
    public void start(DownloadExtra extra, String packageName, int versionCode) {

    }

    @Override
    public void install(String packageName) {

    }

    @Override
    public void error(DownloadExtra extra, String packageName, int versionCode, String message) {

    }

    @Override
    public void progress(DownloadExtra extra, String packageName, String url, int progress) {

    }

    @Override
    public void complete(DownloadExtra extra, String packageName, String url, String filePath) {

    }

    @Override
    public void pause(DownloadExtra extra, DownloadConfig config) {
    }

    @Override
    public void landProgress(DownloadExtra extra, DownloadConfig config) {
    }

    @Override
    public void landPause(DownloadExtra extra, DownloadConfig config) {

    }

    @Override
    public void landError(DownloadExtra extra, DownloadConfig config) {

    }

    @Override
    public void error(String message) {
        // Download errors reach the page as game/error events with the raw message as the body.
        gameError(message);
    }

    @Override
    public void progress(String packageName, String url, int progress) {
        downLoadProgress(packageName,url,progress);
    }

    @Override
    public void complete(String packageName, String url, String filepath) {
        // Wraps the three values in a JSON object and pushes it through the single-string complete
        // overload as download/complete.
        Map<String,Object> json = new HashMap<>();
        json.put("packageName",packageName);
        json.put("url",url);
        json.put("filepath",filepath);
        complete(JSON.toJSONString(json));
    }

    //---------------------------安装回调--------------------------//

    public void sendInstallMsg(String packageName){//安装成功回调
        // Produces code "0" with the package name, sent through the same app/installed topic that
        // install() uses.
        Map<String,Object> json = new HashMap<>();
        json.put("code","0");
        json.put("msg","安装成功");
        json.put("packageName",packageName);
        sendInstalled(JSON.toJSONString(json));
    }
    public void sendInstalled(String jsonStr){
        // Null or empty bodies are dropped, so a failed install lookup never sends an empty event.
        if( !TextUtils.isEmpty(jsonStr))
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(), "app/installed", jsonStr);
    }
    //------------------------自定义-------------------------------------//
    @Override
    protected QuavolixWebViewClient getWebViewClient() {
        // The client is built once and reused; only the five-argument constructor is used here,
        // and that is the one that creates mWebViewProtocol, which shouldOverrideUrlLoading needs.
        if (quavolixWebviewClient == null) {
            quavolixWebviewClient = new  WebGameWebClient(getActivity(), mWebView, loadingView, pull_scrollview, tvTitle);
        }
        // Runs on every call, so the flag stays false even for a client that already existed.
        quavolixWebviewClient.setNeedToastWithoutNetWork(false);
        return quavolixWebviewClient;
    }

    class WebGameWebClient extends QuavolixWebViewClient {

        WebViewProtocol mWebViewProtocol;

        public WebGameWebClient(Activity mActivity, WebView mWebview) {
            super(mActivity, mWebview);
        }

        public WebGameWebClient(Activity mActivity, WebView mWebview, LoadingView mLoadingView) {
            super(mActivity, mWebview, mLoadingView);
        }

        public WebGameWebClient(Activity mActivity, WebView mWebview, LoadingView mLoadingView,
                              PullToRefreshLinearlayoutView pull_scrollview, TextView tvTitle) {
            super(mActivity, mWebview, mLoadingView, pull_scrollview, tvTitle);
            mWebViewProtocol = new WebViewProtocol(mActivity, pull_scrollview, mWebview, mLoadingView);
        }

        public WebGameWebClient(Activity mActivity, WebView mWebview, LoadingView mLoadingView,
                              PullToRefreshLinearlayoutView pull_scrollview, TextView tvTitle,
                              PageLoadStatistics pageLoadStatistics) {
            super(mActivity, mWebview, mLoadingView, pull_scrollview, tvTitle, pageLoadStatistics);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (NetworkUtils.isNetworkAvailable(AdWebGameCenterFragment.this.getContext())) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            // Shows the back button on any load error, so the user can still leave when the page
            // never loads.
            mIvBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void setNeedToastWithoutNetWork(boolean needToastWithoutNetWork) {
            super.setNeedToastWithoutNetWork(needToastWithoutNetWork);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is checked for loading-overlay commands first, and the superclass still
            // decides whether to override the navigation.
            mWebViewProtocol.shouldOverrideUrlLoading(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // pbLoadProgress comes from the enclosing fragment and is hidden once loading
            // finishes.
            if (pbLoadProgress != null)
                pbLoadProgress.setVisibility(View.GONE);
        }
    }

    class WebViewProtocol extends ProtocolWebBaseImp {

        private LoadingView mLoadingView;

        private Context mContext;

        PullToRefreshLinearlayoutView mPullScrollview;

        WebView mWebView;

        public WebViewProtocol(Context mActivity, PullToRefreshLinearlayoutView pull_scrollview,
                               WebView mWebView, LoadingView mLoadingView) {
            this.mLoadingView = mLoadingView;
            this.mContext = mActivity;
            this.mPullScrollview = pull_scrollview;
            this.mWebView = mWebView;
        }

        public void shouldOverrideUrlLoading(String url) {
            // Matching is by substring, so the command can appear anywhere in the URL. A URL
            // containing both words runs the start branch and then the stop branch, so the overlay
            // ends up hidden.
            if (url.contains("starAnimation")  && mLoadingView != null) {
                mLoadingView.setStatus(111101);
            }
            if (url.contains("stopAnimation")  && mLoadingView != null) {
                // Hiding the overlay also reveals the pull container and the WebView;
                // mPullScrollview must be non-null whenever a URL contains stopAnimation.
                mLoadingView.hide();
                if (pbLoadProgress != null)
                    pbLoadProgress.setVisibility(View.GONE);
                mPullScrollview.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    }
}
