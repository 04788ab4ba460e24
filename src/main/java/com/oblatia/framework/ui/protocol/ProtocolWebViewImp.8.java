package com.oblatia.framework.ui.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.flutter.IFlutterProtocol;
import com.oblatia.framework.ui.statusbar.StatusBarManager;
import com.oblatia.framework.ui.utils.AudioHelper;
import com.oblatia.framework.ui.utils.PermissionUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewFloatVideoManager;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewParamsExtra;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.notifications_permission.NotificationUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils2;
import com.tencent.smtt.sdk.WebView;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolWebViewImp extends ProtocolWebBaseImp {
    /**
     * The context is captured once at construction. If the holder has none yet, every launch
     * method of this instance returns early.
     */
    private Context mContext = AppContextHolder.getContext();
    /**
     * isZfbPaying answers type 2 and isWechatPaying answers type 1 in handleisPaying. Both use 0
     * for not paying and 1 for paying.
     */
    private int isZfbPaying = 0;

    private int isWechatPaying;

    /**
     * 方法: handleWebPureChangeLoadingState
     * 描述: webview pure改变加载状态 协议 : /web/pure/changeLoadingState
     *
     * @param state   0 隐藏loadingview，2-5 设置对应的加载状态
     */
    public void handleWebPureChangeLoadingState(int state, CustomWebView context) {
        try {
            LogUtils.s("ProtocolWebViewImp", "handleWebPureChangeLoadingState:" + state);
            LoadingView loadingView = ProtocolUIManager.getInstance().getTopLoadingView();
            // With "disalbe_webpure_opt1" absent, the web view's own loading view replaces the top
            // loading view. With it present, the top loading view is kept.
            if (!ConfigHelper.READER.hasConfig(AppContextHolder.getContext(), "disalbe_webpure_opt1")) {
                loadingView = ProtocolUIManager.getInstance().getWebViewTopLoadingView();
            }
            if (loadingView != null) {
                // When "disalbe_webpure_opt" is absent and the chosen view sits in a
                // SeeyouActivity, the web view's loading view is used instead. The simple class
                // name is compared case-insensitively.
                if (!ConfigHelper.READER.hasConfig(AppContextHolder.getContext(), "disalbe_webpure_opt") && loadingView.getContext().getClass().getSimpleName().equalsIgnoreCase("SeeyouActivity")) {
                    loadingView = ProtocolUIManager.getInstance().getWebViewTopLoadingView();
                }
                // Only states 0, 2, 3, 4 and 5 act, and any other value is ignored. State 0 hides
                // the loading view, shows the web view and the pull-refresh container, and hides
                // the left close icon.
                if (state == 0) {
                    loadingView.hide();
                    LogUtils.m("ProtocolWebViewImp", "/web/pure/changeLoadingState 协议隐藏loadingview，context：" + loadingView.getContext());
                    WebView webView = getWebView(context);
                    if (webView != null) {
                        LogUtils.m("ProtocolWebViewImp", "webview hashcode:" + webView.hashCode());
                        webView.setVisibility(View.VISIBLE);
                    }
                    LinearLayout pullRefreshView = ProtocolUIManager.getInstance().getPullRefreshView();
                    if (pullRefreshView != null) {
                        LogUtils.m("ProtocolWebViewImp", "PullRefreshView hashcode:" + pullRefreshView.hashCode());
                        pullRefreshView.setVisibility(View.VISIBLE);
                    }
                    if (ProtocolUIManager.getInstance().getIvLeftClose() != null) {
                        ProtocolUIManager.getInstance().getIvLeftClose().setVisibility(View.GONE);
                    }

                    // The status bar is only touched when the current page is a WebViewActivity,
                    // compared by simple class name, so a subclass with another name is skipped.
                    // Offline sets light mode and online sets dark mode.
                    if (!StatusBarManager.INSTANCE.isStatusBarOptDisabled()) {
                        Activity currentActiity = PageWatcher.getInstance().getPageTracker().getActivity();
                        if (currentActiity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                                StatusBarManager.INSTANCE.setLightMode(currentActiity, true);
                            } else {
                                StatusBarManager.INSTANCE.setDarkMode(currentActiity, true);
                            }
                        }
                    }


                } else if (state == 2) {
                    // States 2 to 5 each pass a fixed status code to the loading view. States 4
                    // and 5 also force light mode on a WebViewActivity.
                    loadingView.setStatus(111101);

                } else if (state == 3) {
                    loadingView.setStatus(50500001);

                } else if (state == 4) {
                    loadingView.setStatus(20200001);
                    if (!StatusBarManager.INSTANCE.isStatusBarOptDisabled()) {
                        Activity currentActiity = PageWatcher.getInstance().getPageTracker().getActivity();
                        if (currentActiity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            StatusBarManager.INSTANCE.setLightMode(currentActiity, true);
                        }
                    }
                } else if (state == 5) {
                    loadingView.setStatus(30300001);
                    if (!StatusBarManager.INSTANCE.isStatusBarOptDisabled()) {
                        Activity currentActiity = PageWatcher.getInstance().getPageTracker().getActivity();
                        if (currentActiity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                            StatusBarManager.INSTANCE.setLightMode(currentActiity, true);
                        }
                    }
                }
            } else {
                LogUtils.m("ProtocolWebViewImp", "loadinngview 为空");
            }
        } catch (Exception e) {
            // Any exception is only printed, and steps applied before it stay in effect.
            e.printStackTrace();
        }
    }

    /**
     * 方法: handleWebRefresh
     * 描述: 刷新
     */
    public void handleWebRefresh(String url,
                                 SharePageInfo info,
                                 String howiteview, int hideNavBarBottomLine, PageLoadStatistics pageLoadinfo, String dilutionUri) {
        LogUtils.i("ProtocolWebViewImp", "handleWebRefresh:" + url);
        if (mContext == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = fixUrl(url);

        WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra();
        webViewParamsExtra.setDilutionUri(dilutionUri);
        // The same extra object goes to the shared controller and into the params, replacing
        // whatever extra the controller held before.
        WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);

        // The title bar is shown unless howiteview is exactly "hide", compared case-sensitively;
        // null shows it.
        WebViewParams viewParams = WebViewParams.newBuilder()
                .withDilutionUri(dilutionUri)
                .withUrl(url)
                .withSharePageInfo(info)
                .withUseWebTitle(true)
                .withIgnoreNight(true)
                .withRefresh(true)
                .withShowTitleBar(howiteview == null || !howiteview.equals("hide"))
                .withNavBarStyle(howiteview)
                .withWebViewParamsExtra(webViewParamsExtra)
                .withHideNavBarBottomLine(hideNavBarBottomLine)
                .withPageLoadStatistics(pageLoadinfo).build();
        WebViewActivity.enterActivity(mContext, viewParams);
    }

    /**
     * 方法: handleWebRemoveSelf
     * 描述: 关闭自己并重新打开页面
     */
    public void handleWebRemoveSelf(String url, SharePageInfo info, String howiteview, int hideNavBarBottomLine, PageLoadStatistics pageLoadinfo, int finishIfClickBack, int isAutoPlay, int isDownloadApk, int immersive, int showLeftCool, String dilutionUri, int isThirdUrl, String statusBarColor, int statusBarAlpha,int orientation, int isHideBottomNavigation, int gestureFinish, com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics adPageLoadStatistics, HashMap<String, Integer> statusBarInfo, int isEmbedJsCode, String specialJsEmbedurl,int hideDownloadUi) {
        LogUtils.i("ProtocolWebViewImp", "handleWebRemoveSelf:" + url);
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = fixUrl(url);

        // isOpt is true only when the "disaleWebRemoveSelfOpt" config is present. It chooses
        // between finishing the replaced page at once and finishing it after a delay.
        boolean isOpt = ConfigHelper.READER.hasConfig(AppContextHolder.getContext(), "disaleWebRemoveSelfOpt");

        // The page to close is captured before the new page is launched, so the delayed finish
        // targets the page that was on top when this call arrived. If neither branch finds an
        // Activity, nothing is closed.
        Activity removeActivity = null;
        Activity currentActivity = PageWatcher.getInstance().getPageTracker().getActivity();
        // A ReactActivity on top is closed itself; its name is matched case-insensitively.
        // Otherwise the activity hosting the top web view is closed, and only if that view's
        // context is an Activity.
        if (currentActivity != null && currentActivity.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {
            if (isOpt) {
                currentActivity.finish();
            }
            removeActivity = currentActivity;
        } else {
            FrameLayout layoutWebView = ProtocolUIManager.getInstance().getTopWebView();
            if (layoutWebView != null) {
                if (layoutWebView.getContext() instanceof Activity) {
                    Activity webviewActivity = (Activity) layoutWebView.getContext();
                    if (isOpt) {
                        webviewActivity.finish();
                    }
                    removeActivity = webviewActivity;
                }
            }
        }
        final Activity activityFinish = removeActivity;
        WebViewParams viewParams = null;
        boolean isShowTitle = howiteview == null || !howiteview.equals("hide");
        WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra();
        webViewParamsExtra.setDilutionUri(dilutionUri);
        WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);
        // isAutoPlay is inverted: 1 passes false and any other value passes true. The left control
        // is shown unless showLeftCool is exactly 1. isThirdUrl 1 or 3 marks a third-party URL and
        // 2 sets the no-new-style flag; the raw value is passed on too, so 0 or any other value
        // sets neither flag.
        viewParams = WebViewParams.newBuilder().withUrl(url)
                .withUseWebTitle(true)
                .withDilutionUri(dilutionUri)
                .withShowTitleBar(isShowTitle)
                .withNavBarStyle(howiteview)
                .withHideNavBarBottomLine(hideNavBarBottomLine)
                .withPageLoadStatistics(pageLoadinfo)
                .withIsAutoPlay(!(isAutoPlay == 1))
                .withIsDownloadApk(isDownloadApk == 1)
                .withShowLeftCool(showLeftCool != 1)
                .withFinishIfClickBack(finishIfClickBack == 1)
                .withSharePageInfo(info)
                .withWebViewParamsExtra(webViewParamsExtra)
                .withOrientation(orientation)
                .withIsImmersive(immersive == 1)
                .withIsThirdUrl(isThirdUrl == 1 || isThirdUrl == 3)
                .withIsThirdUrlInt(isThirdUrl)
                .withIsNoUseNewWebviewStyle(isThirdUrl == 2)
                .withStatusBarAlpha(statusBarAlpha)
                .withStatusBarColor(statusBarColor)
                .withStatusBarInfo(statusBarInfo)
                .withIsHideBottomNavigationBar(isHideBottomNavigation == 1)
                .withGestureFinish(gestureFinish == 1)
                .withAdPageLoadStatistics(adPageLoadStatistics)
                .withEmbedJsCode(isEmbedJsCode)
                .withSpecialJsEmbedurl(specialJsEmbedurl)
                .withHideDownloadUi(hideDownloadUi == 1)
                .build();
        WebViewActivity.enterActivity(mContext, viewParams);

        // When isOpt is false, the new page is launched first and the old page is finished 1000 ms
        // later on the main thread. When isOpt is true, the old page was already finished above,
        // before the launch.
        if (!isOpt) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {//延时1秒关闭winview页面。
                    try {
                        if (activityFinish != null) {
                            activityFinish.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    /**
     * 根据视频的长宽比，来设置全屏时候是否横屏
     */
    public void handleWebVideoSize(int w, int h) {
        try {
            LogUtils.s("ProtocolWebViewImp", "handleWebVideoSize width:" + w + " height:" + h);
            SoftReference<QuavolixWebViewChromeClient> reference = ProtocolUIManager.getInstance().getWebViewChromeClientSoftReference();
            if (reference == null) {
                return;

            }
            // Zero or negative sizes carry no orientation, so the previous rotation setting is
            // kept.
            if (w <= 0 || h <= 0) {
                return;
            }
            QuavolixWebViewChromeClient quavolixWebViewChromeClient = reference.get();
            // Square or portrait video (h >= w) does not rotate on full screen. For example,
            // 1280x720 rotates, while 720x1280 and 720x720 do not.
            if (h >= w) {
                quavolixWebViewChromeClient.setRotatoVideoIfClickVideoFullScreen(false);
                LogUtils.s("ProtocolWebViewImp", "视频是竖屏，设置视频全屏不旋转");
            } else {
                quavolixWebViewChromeClient.setRotatoVideoIfClickVideoFullScreen(true);
                LogUtils.s("ProtocolWebViewImp", "视频是横屏，设置视频全屏要旋转");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悠币兑换界面
     */
    public void handleYoubiExchange() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleYoubiExchange:");
            // The class is loaded by name, so this module needs no compile-time reference to it.
            // If the class is missing, the exception is printed and nothing opens.
            Class<?> cls = Class.forName("com.velmefen.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, cls);
            // isFromMsgType distinguishes the three entry points: 2 here, 1 in handleYoubiRecord
            // and 0 in handleYoubiTask.
            intent.putExtra("isFromMsgType", 2);
            // Starting an activity from a context that is not an Activity needs NEW_TASK, and
            // mContext comes from AppContextHolder rather than from a page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悠币明细界面
     */
    public void handleYoubiRecord() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleYoubiRecord:");
            Class<?> cls = Class.forName("com.velmefen.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("isFromMsgType", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悠币任务界面
     */
    public void handleYoubiTask() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleYoubiTask:");
            Class<?> cls = Class.forName("com.velmefen.seeyou.ui.activity.my.coin.UCoinDetailActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("isFromMsgType", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查询是否正在支付
     *
     * @param type 1微信 2支付宝
     */
    public void handleisPaying(int type, CustomWebView context, final Object callback) {
        try {
            // Any type other than 1 or 2 reports 0.
            int isPaying = 0;
            if (type == 1) {
                isPaying = isWechatPaying;
            } else if (type == 2) {
                isPaying = isZfbPaying;
            }
            final JSONObject jsonValue = new JSONObject();
            jsonValue.put("isPaying", isPaying);//0 表示没有支付，1表示正在支付
            // A CommomCallBack receives the JSON string on the main thread. Any other callback,
            // including null, sends the answer to the web view through the JS bridge under
            // "/oblatia/isPaying".
            if (callback == null || !(callback instanceof CommomCallBack)) {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(context),"/oblatia/isPaying", jsonValue.toString());
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(jsonValue.toString());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行diluation里的协议
     */
    public void handlerunURI(String dilutionUri) {
        LogUtils.i("ProtocolWebViewImp", "handlerunURI uri :" + dilutionUri);
        if (TextUtils.isEmpty(dilutionUri)) {
            return;
        }
        // Only dilution URIs are run, tagged with callBackProtocol "/runURI". Other URIs are
        // ignored without a reply.
        if (isDilutionUrl(dilutionUri)) {
            HashMap<String, Object> extroMap = new HashMap<>();
            extroMap.put("callBackProtocol", "/runURI");
            QuavolixDilutions.getInstance().run(dilutionUri, extroMap, null);
        }
    }

    /**
     * 方法: hasCalendarPermission
     * 描述: 判断用户是否有读写日历权限
     */
    public void hasCalendarPermission(final CustomWebView context, final Object callback) {
        try {
            LogUtils.i("ProtocolWebViewImp", "hasCalendarPermission.");
            final boolean has = PermissionUtils.hasCalendarPermission();
            // The JS side receives the string "1" or "0", while a native CommomCallBack receives
            // the boolean itself.
            if (callback == null || !(callback instanceof CommomCallBack)) {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(context),"/has/calendar", has ? "1" : "0");// 1、有权限 0、没权限

            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(has);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法: requestCalendarPermission
     * 描述: 请求读写日历权限
     */
    public void requestCalendarPermission(final CustomWebView context, final Object callback) {
        try {
            LogUtils.i("ProtocolWebViewImp", "requestCalendarPermission.");
            Activity currentActiity = PageWatcher.getInstance().getPageTracker().getActivity();
            // No answer is sent when the top page is not a VelmefenActivity or the permission is
            // already held, so callers get no reply in those cases.
            if (!(currentActiity instanceof VelmefenActivity)) {
                return;
            }
            if (PermissionUtils.hasCalendarPermission()) {//有权限不需要请求
                return;
            }
            // Read and write permissions are requested together in one prompt.
            String[] permissions = new String[2];
            permissions[0] = Manifest.permission.READ_CALENDAR;
            permissions[1] = Manifest.permission.WRITE_CALENDAR;
            ((VelmefenActivity) currentActiity).requestPermissions(currentActiity, permissions, false, new PermissionsResultAction() {

                @Override
                public void onGranted() {
                    try {
                        if (callback == null || !(callback instanceof CommomCallBack)) {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolWebViewImp.this.getWebView(context),"/request/calendar", "1");// 1、有权限 0、没权限
                        } else {
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommomCallBack) callback).onResult("1");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    // The rationale is checked for READ_CALENDAR only, on the activity that is on
                    // top when the callback runs. After a denial, false means the user chose not
                    // to be asked again, reported as "2"; otherwise "0" is reported.
                    boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(PageWatcher.getInstance().getPageTracker().getActivity(), Manifest.permission.READ_CALENDAR);
                    final String isOpra;// 0、没权限 2，拒绝并且不在询问
                    if (!isShow) {
                        isOpra = "2";
                    } else {
                        isOpra = "0";
                    }

                    // Delivery follows the same split as the grant path: the JS bridge under
                    // "/request/calendar", or a CommomCallBack on the main thread.
                    if (callback == null || !(callback instanceof CommomCallBack)) {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolWebViewImp.this.getWebView(context),"/request/calendar", isOpra);
                    } else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((CommomCallBack) callback).onResult(isOpra);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 未开启通知权限时，申请开启
     */
    public void pushSettings() {
        // The request is made only while notifications are off, and the app name is passed along
        // with it.
        if (!NotificationUtils.isNotificationEnabled(AppContextHolder.getContext())) {
            NotificationUtils.requestNotificationPermission(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.app_name));
        }
    }

    public void setInfoToFloatVideo(String seekTime, String location, String size, String hide, String url, CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:setInfoToFloatVideo() seektime=" + seekTime + " location=" + location + " size=" + size + " hide=" + hide + "url=" + url);
        WebViewFloatVideoManager.getInstance().setFloatVideoInfo(getWebView(webView), seekTime, location, size, hide, url);
    }

    public void setFloatVideoAction(String actionService, CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:setFloatVideoAction() ");
        WebViewFloatVideoManager.getInstance().doActionChange(getWebView(webView), actionService);
    }

    public void invlidFloatVideo(CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:invlidFloatVideo() ");
        WebViewFloatVideoManager.getInstance().destroyFloatVideo(getWebView(webView));
    }

    /**
     * 判断相关权限(SDK判断)
     */
    public boolean hasPermission(String permission) {
        try {
            // Below Android M, permissions are granted at install, so this returns true there
            // whatever the manager says. From M on it follows PermissionManager, and any exception
            // yields false.
            if (PermissionManager.getInstance().hasPermission(mContext, permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                return true;
            }
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开启震动
     *
     * @param delay 为0时震动500毫秒，否则2000毫秒
     */
    public void vibrateWithStyle(String style, int delay, float damping, boolean isRaw) {
        // Only zero is special for delay: 0 gives 500 ms and any other value gives 2000 ms. isRaw
        // plays the raw vibrate audio along with the vibration.
        if (isRaw) {
            AudioHelper.getInstance(AppContextHolder.getContext()).playRawVibrate(R.raw.vibrateaudio, delay == 0 ? 500L : 2000L);
        } else {
            AudioHelper.getInstance(AppContextHolder.getContext()).vibrate(delay == 0 ? 500L : 2000L);
        }
    }

    /**
     * 方法: handleWeb
     * 描述: 创建一个界面
     */
    public void handleWeb(String url, SharePageInfo info, String howiteview, int hideNavBarBottomLine,
                          PageLoadStatistics pageLoadinfo, int finishIfClickBack, int isAutoPlay, int isDownloadApk, int immersive, int showLeftCool, String dilutionUri, int isThirdUrl, String statusBarColor, int statusBarAlpha,
                          int orientation, int isHideBottomNavigation, int gestureFinish, com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics adPageLoadStatistics,
                          HashMap<String, Integer> statusBarInfo, int isEmbedJsCode, String specialJsEmbedurl, int hideDownloadUi,
                          int verticalAnim, String searchKey, String adKey, int showLoading, int webTitle, String titleBgColor,
                          int isCheckUrl, String title, int notComplianceApk,String peerageName,String peerageRedirectUrl,String peerageIcon,int useWebviewPreload,String downloadTag,Object callback) {
        LogUtils.i("ProtocolWebViewImp", "handleWeb:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        try {
            // The Flutter interceptor sees the raw URL first and may claim it. If the interceptor
            // throws, the URL falls through to the web path.
            boolean hasIntercept = ProtocolInterpreter.getDefault().create(IFlutterProtocol.class).webInterceptor(url);
            if (hasIntercept) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dilution URLs are routed instead of opened in a web view. This check runs before fixUrl,
        // so the router receives the URL unchanged.
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().open(url);
            return;
        }
        url = fixUrl(url);
        WebViewParams viewParams = null;
        boolean isShowTitle = howiteview == null || !howiteview.equals("hide");

        WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra();
        webViewParamsExtra.setDilutionUri(dilutionUri);
        WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);
        // The download callback is keyed by downloadTag when it is non-empty, otherwise by the URL
        // after fixUrl. Any lookup must use the same key.
        if (callback != null) {
            if (!StringUtils2.isEmpty(downloadTag)) {
                WebViewController.getInstance().putDownloadCallback(downloadTag, callback);
            } else {
                WebViewController.getInstance().putDownloadCallback(url, callback);
            }
        }
        // The web title is used only when webTitle is 0 and StringUtils2.isNull(title) holds.
        // Autoplay is inverted here as in handleWebRemoveSelf. useWebviewPreload is passed as the
        // from-type.
        viewParams = WebViewParams.newBuilder().withIsFromWebPureProtocol(false).withIsAutoPlay(!(isAutoPlay == 1)).withDilutionUri(dilutionUri).withIsDownloadApk(isDownloadApk == 1).withDownloadKey(downloadTag).withUrl(url).withUseWebTitle(webTitle == 0 && StringUtils2.isNull(title)).withTitle(title).withShowTitleBar(isShowTitle).withShowLeftCool(!(showLeftCool == 1))
                .withFinishIfClickBack(finishIfClickBack == 1).withSharePageInfo(info).withNavBarStyle(howiteview).withHideNavBarBottomLine(hideNavBarBottomLine)
                .withWebViewParamsExtra(webViewParamsExtra).withOrientation(orientation).withIsImmersive(immersive == 1).withPageLoadStatistics(pageLoadinfo)
                .withIsThirdUrl(isThirdUrl == 1||isThirdUrl ==3).withIsThirdUrlInt(isThirdUrl).withIsNoUseNewWebviewStyle(isThirdUrl == 2).withStatusBarAlpha(statusBarAlpha).withStatusBarColor(statusBarColor)
                .withStatusBarInfo(statusBarInfo).withIsHideBottomNavigationBar(isHideBottomNavigation == 1).withGestureFinish(gestureFinish == 1).withAdPageLoadStatistics(adPageLoadStatistics).withEmbedJsCode(isEmbedJsCode).withSpecialJsEmbedurl(specialJsEmbedurl)
                .withHideDownloadUi(hideDownloadUi == 1).withVerticalAnim(verticalAnim == 1).withSearchKey(searchKey).withAdKey(adKey).withIsCheckUrl(isCheckUrl == 1).withShowLoading(showLoading == 1).withNotComplianceApk(notComplianceApk == 1).withRightBtnText(peerageName).withRightBtnUrl(peerageRedirectUrl).withRightBtnImage(peerageIcon).withFromType(useWebviewPreload).withTitleBarColor(titleBgColor).build();
        WebViewActivity.enterActivity(mContext, viewParams, false);
    }

    @Deprecated
    private CustomWebView getReallyWebView(Object context) {
        // Only a WebViewActivity yields its fragment's web view. Any other object, including null,
        // falls back to getWebView().
        if (context != null && context instanceof WebViewActivity) {
            WebViewActivity activity = (WebViewActivity) context;
            CustomWebView view = activity.webViewFragment.mWebView;
            return view;
        }
        return getWebView();

    }

    /**
     * Holds one top-bar button described by a JSON string.
     */
    class TopbarButton {
        public TopbarButton() {

        }

        public TopbarButton(String jsonValue) throws JSONException {
            // Malformed JSON throws JSONException. Missing keys become "" for the strings and 0
            // for width, and the field callbackid reads the key "callbackID".
            JSONObject jsonObject = new JSONObject(jsonValue);
            title = jsonObject.optString("title");
            callbackid = jsonObject.optString("callbackID");
            selected = jsonObject.optString("selected");
            image = jsonObject.optString("image");
            width = jsonObject.optInt("width", 0);
        }

        String title;
        String callbackid;
        String selected;
        String image;
        int width;

    }

}
