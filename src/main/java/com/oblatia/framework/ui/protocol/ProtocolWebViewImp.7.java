package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewBirthdayEvent;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewParamsExtra;
import com.oblatia.framework.ui.webview.WebViewParamsTrans;
import com.oblatia.framework.ui.webview.WebViewToolParams;
import com.oblatia.framework.ui.webview.WebViewTransActivity;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 暴露给web端JS的协议类
 */
public class ProtocolWebViewImp extends ProtocolWebBaseImp {


    /**
     * Application context, so the activity launches below use it rather than a page context.
     */
    private Context mContext = AppContextHolder.getContext();

    /**
     * One entry of the topbar right-button array. Missing keys read as "" and a missing width as
     * 0.
     */
    class TopbarButton {
        public TopbarButton() {
        }

        /**
         * Throws JSONException when jsStr is not a JSON object; the list handler's catch then
         * stops the rest of the list.
         */
        public TopbarButton(String jsStr) throws JSONException {
            JSONObject jsonObject = new JSONObject(jsStr);
            this.title = jsonObject.optString("title");
            this.callbackid = jsonObject.optString("callbackID");
            this.selected = jsonObject.optString("selected");
            this.image = jsonObject.optString("image");
            this.width = jsonObject.optInt("width", 0);
        }

        String title;
        String callbackid;//若为空则默认响应topbar/rightButton事件
        String selected;
        String image;
        int width;
    }

    boolean hasSelectd = false;

    /**
     * 处理topbar上右侧按钮列表（支持多个）
     *
     * @param jsStr
     * @param root
     * @param instance
     */
    public void handleTopbarRightButtonList(String jsStr, final CustomWebView root, final Object instance) {
        // Without the host title bar there is nothing to attach buttons to, so the whole list is
        // ignored.
        RelativeLayout layout = ProtocolUIManager.getInstance().getTopTitleBar();
        if (layout == null)
            return;
        try {
            JSONArray jsonArray = new JSONArray(jsStr);
            final int count = jsonArray.length();
            LinearLayout bar_layout = getTopbarRightButtonLayout(layout);
            if (bar_layout == null)
                return;
            // The bar is cleared first so each call replaces the earlier button set rather than
            // appending to it; an empty array therefore only clears it.
            bar_layout.removeAllViews();
            TextView title = getTvTitle(getTitleBar());
            // With two or more buttons the title is narrowed to leave room for them; a single
            // button keeps the current title width.
            if (count >= 2 && title != null) {
                title.setMaxWidth((int) mContext.getResources().getDimension(R.dimen.title_maxwidth_in_two_img));
            }
            for (int i = 0; i < count; i++) {
                String itemJson = jsonArray.optString(i);
                // An item that is not valid JSON throws here and ends the loop: buttons added so
                // far stay, but the bar is not made visible and the single right icon and text are
                // not hidden.
                TopbarButton button = new TopbarButton(itemJson);
                if (StringUtils2.isEmpty(button.callbackid)) {
                    button.callbackid = "topbar/rightButton";//若为空则默认响应topbar/rightButton事件
                }
                hasSelectd = false;
                handleTopbarButtonItem(button, bar_layout, root, instance);
            }
            // Only a non-empty list shows the bar and hides the single-button views, so the two
            // styles never show together; an empty list leaves the single-button views as they
            // were.
            if (count > 0) {
                bar_layout.setVisibility(View.VISIBLE);
                ImageView iv_right = getIvRight(layout);
                TextView tv_right = getTvRight(layout);

                if (iv_right != null) {
                    iv_right.setVisibility(View.GONE);
                }
                if (tv_right != null) {
                    tv_right.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理topbar中间的标题
     *
     * @param title
     * @param image
     */
    public void handleTopbarTitle(final String title, final String image, final boolean doAnimate, final CustomWebView webView) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleTopbarTitle:" + title);
            // In these app variants a title set while MainActivity or YunyuHomeActivity is on top
            // is dropped. The check uses the simple class name, so any activity with one of those
            // names matches.
            if (AppPackages.isPregnancyApp() || AppPackages.isPregnancyEditionApp()) {
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                if (activity != null) {
                    String activityName = activity.getClass().getSimpleName();
                    if (activityName.equals("MainActivity") || activityName.equals("YunyuHomeActivity")) {
                        LogUtils.s("ProtocolWebViewImp", "handleTopbarTitle 命中宝宝记  MainActivity 或  YunyuHomeActivity return");
                        return;
                    }
                }
            }
            if (getTitleBar() != null) {
                final LoaderImageView iv_title = getIvTitle(getTitleBar());
                final TextView tv_title = getTvTitle(getTitleBar());
                ViewGroup layout_title = getLayoutTitle(getTitleBar());
                if (tv_title == null)
                    return;
                // Title taps go back to the page under the "/topbar/title" callback with an empty
                // payload. This ID starts with a slash, unlike the right-button default.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String callbackID = "/topbar/title";
                        OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView), callbackID, "");
                    }
                };
                // The listener goes on the whole title container when there is one, otherwise on
                // the text view only.
                if (layout_title != null) {
                    layout_title.setOnClickListener(onClickListener);
                } else {
                    tv_title.setOnClickListener(onClickListener);
                }
                // Fading is used only for a text-only title; when an image is given the text and
                // image are set at once, even if doAnimate is true.
                if ((doAnimate) && (TextUtils.isEmpty(image))) {//请求动画
                    Animation animation;
                    // An empty title fades the current text out, and a non-empty one fades the new
                    // text in.
                    final boolean isHide = TextUtils.isEmpty(title);
                    if (isHide) {
                        animation = new AlphaAnimation(1.0f, 0.0f);
                    } else {
                        animation = new AlphaAnimation(0.0f, 1.0f);
                    }
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // On fade-in the new text is set before the fade starts, so it is the
                            // text that appears.
                            if (!isHide) {
                                tv_title.setText(title);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // On fade-out the old text stays visible while fading and is replaced
                            // only at the end.
                            if (isHide) {
                                tv_title.setText(title);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animation.setDuration(100);
                    // Keeps the final alpha after the 100 ms fade, so after a fade-out the title
                    // view stays transparent until a later fade-in.
                    animation.setFillAfter(true);
                    tv_title.startAnimation(animation);
                } else {
                    tv_title.setText(title);
                    if (iv_title != null) {
                        if (!TextUtils.isEmpty(image)) {//有图片则加载图片，无图片则不显示图片
                            iv_title.setVisibility(View.VISIBLE);
                            DisplayOptions options = new DisplayOptions();
                            options.retryOnFailure = true;
                            ImageLoader2.getInstance().displayUrl(mContext, iv_title, image, options, null);
                        } else {
                            iv_title.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void handleUserBirthday(final String birthday) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleUserBirthday:");
            // Only posts the event when StringUtils2.isNull reports the birthday as present.
            if (!StringUtils2.isNull(birthday)){
                EventBus.getDefault().s(new WebViewBirthdayEvent(birthday));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理获取用户信息
     */
    public void handleUserInfoGet(final String keys, final Object object, final CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleUserInfoGet:");
        // The lookup runs on the "opt" task pool, so doGetUserInfo runs off the calling thread.
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                doGetUserInfo(keys, object, webView);
            }
        });
    }

    /**
     * 处理刷新柚币信息
     */
    public void handleUserInfoYouBiRefresh() {
        LogUtils.i("ProtocolWebViewImp", "handleUserInfoYouBiRefresh:");
        // The refresh request and the sign-in notice send the same event.
        EventBus.getDefault().s(new WebViewEvent(6));
    }

    /**
     * 处理签到成功的通知刷新柚币
     */
    public void handleUserInfoYouBiSigned() {
        LogUtils.i("ProtocolWebViewImp", "handleUserInfoYouBiSigned:");
        EventBus.getDefault().s(new WebViewEvent(6));
    }

    /**
     * 设置返回按钮点击是否finish
     *
     * @param backFinish
     */
    public void handleWeb(int backFinish) {
        try {
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            // Only a WebViewActivity on top is changed; 1 means finish on back, and any other
            // value turns it off.
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity)activity).setFinishIfClickBack(backFinish==1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 线上具有图文分享的webview
     */
    public void handleWebCool(String url, SharePageInfo share, String title_bar, int hide_title_line, PageLoadStatistics adStatistics,
                              int noback, int noAutoPlay, int isdownloadapk, int immersive, String uri_call_all, int isThirdUrl,
                              int hideShowLeftCool, String statusBarColor, int statusBarAlpha, int orientation, int hideNavigation, 
                              int isGestureFinish, AdPageLoadStatistics pageLoadStatistics, String searchKey, int showLoading, int isCheckUrl, int fromType, 
                              String downloadKey, Object callbackId) {

        LogUtils.i("ProtocolWebViewImp", "handleWebCool:" + url);
        if (mContext == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        // Router paths are opened directly and skip fixUrl and all web-page setup below.
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().openPath(url);
            return;
        }

        url = fixUrl(url);
        WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra(); // 新版浏览器扩展字段
        webViewParamsExtra.setDilutionUri(uri_call_all);
        // The extra fields are stored on the shared controller before launch as well as passed in
        // the params.
        WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);

        // The download callback is keyed by downloadKey when one is given, otherwise by the URL
        // after fixUrl.
        if(callbackId != null) {
            if(!StringUtils2.isEmpty(downloadKey)) {
                WebViewController.getInstance().putDownloadCallback(downloadKey, callbackId);
            } else
                WebViewController.getInstance().putDownloadCallback(url, callbackId);
        }

        // Flag mapping used by the web handlers: isThirdUrl 1 or 3 sets the third-party flag, 2
        // sets the flag for not using the new webview style, and the raw value is passed as well.
        // Flags tested with != 1 default to on, those tested with == 1 default to off.
        WebViewParams params = WebViewParams.newBuilder()
                .withIsFromWebPureProtocol(false)
                .withUrl(url)
                .withDilutionUri(uri_call_all)
                .withSharePageInfo(share)
                .withUseWebTitle(true)
                .withIgnoreNight(true)
                .withRefresh(false)
                .withShowTitleBar(false)
                .withShowLeftCool(hideShowLeftCool != 1)
                .withIsImmersive(immersive==1)
                .withHideNavBarBottomLine(hide_title_line)
                .withFinishIfClickBack(noback == 1)
                .withIsAutoPlay(noAutoPlay != 1)
                .withIsDownloadApk(isdownloadapk == 1)
                .withDownloadKey(downloadKey)
                .withNavBarStyle(title_bar)
                .withWebViewParamsExtra(webViewParamsExtra)
                .withPageLoadStatistics(adStatistics)
                .withIsThirdUrl(isThirdUrl == 1||isThirdUrl == 3)
                .withIsThirdUrlInt(isThirdUrl)
                .withOrientation(orientation)
                .withIsNoUseNewWebviewStyle(isThirdUrl == 2)
                .withGestureFinish(isGestureFinish == 1)
                .withStatusBarAlpha(statusBarAlpha)
                .withStatusBarColor(statusBarColor)
                .withIsCheckUrl(isCheckUrl==1)
                .withIsHideBottomNavigationBar(hideNavigation == 1)
                .withAdPageLoadStatistics(pageLoadStatistics)
                .withSearchKey(searchKey)
                .withFromType(fromType)
                .withShowLoading(showLoading==1)
                .build();
        WebViewActivity.enterActivity(mContext, params);
    }

    /**
     * Refresh variant: no router-path check, no extra fields or download callback, and the page
     * opens with refresh on.
     */
    public void handleWebCoolRefresh(String url, SharePageInfo share, int noback, String title_bar, int hide_title_line, PageLoadStatistics adStatistics) {

        LogUtils.i("ProtocolWebViewImp", "handleWebCoolRefresh:" + url);
        if (mContext == null)
            return;
        if (TextUtils.isEmpty(url))
            return;

        url = fixUrl(url);
        WebViewParams params = WebViewParams.newBuilder()
                .withUrl(url)
                .withSharePageInfo(share)
                .withUseWebTitle(true)
                .withIgnoreNight(true)
                .withRefresh(true)
                .withShowTitleBar(false)
                .withFinishIfClickBack(noback == 1)
                .withNavBarStyle(title_bar)
                .withHideNavBarBottomLine(hide_title_line)
                .withPageLoadStatistics(adStatistics)
                .build();
        WebViewActivity.enterActivity(mContext, params);
    }

    /**
     * view控制滚动
     *
     * @param enableScroll 是否允许滚动
     * @param webView
     */
    public void handleWebEnableScroll(boolean enableScroll, CustomWebView webView) {
        try {
            LogUtils.s("ProtocolWebViewImp", "handleWebEnableScroll enable:" + enableScroll);
            getWebView(webView).setEnableScroll(enableScroll);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handleWebPure(String url, SharePageInfo share,
                              String navBarStyle, int hide_title_line, PageLoadStatistics adStatistics,
                              int noback, int noAutoPlay, int isdownloadapk, int immersive, int hideShowLeftCool, String uri_call_all,
                              int isThirdUrl, String statusBarColor, int statusBarAlpha, int orientation, int simple, int isGestureFinish,
                              int backStyle, HashMap<String, Integer> statusBarInfo, boolean isHandleLoadingView, String searchKey, int isCheckUrl, 
                              Object callbackId) {
        LogUtils.i("ProtocolWebViewImp", "handleWebPure:" + url);
        if (mContext == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().openPath(url);
            return;
        }
        // The photo-book check runs on the URL after fixUrl.
        url = fixUrl(url);
        // 相册书链接交给图书页面处理
        if (!StringUtils2.isEmpty(url) && url.contains("/photo-book/")) {
            // Photo-book links open the "/picture/book" route with the raw arguments under these
            // keys, so renaming a key changes what that page receives.
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("url", url);
            paramsMap.put("sharePageInfo", share);
            paramsMap.put("navBarStyle", navBarStyle);
            paramsMap.put("hideNavBarBottomLine", hide_title_line);
            paramsMap.put("adStatistics", adStatistics);
            paramsMap.put("noback", noback);
            paramsMap.put("noAutoPlay", noAutoPlay);
            paramsMap.put("isdownloadapk", isdownloadapk);
            paramsMap.put("immersive", immersive);
            paramsMap.put("hideShowLeftCool", hideShowLeftCool);
            paramsMap.put("uri-call-all", uri_call_all);
            paramsMap.put("isThirdUrl", isThirdUrl);
            paramsMap.put("statusBarColor", statusBarColor);
            paramsMap.put("statusBarAlpha", statusBarAlpha);
            paramsMap.put("orientation", orientation);
            paramsMap.put("simple", simple);
            paramsMap.put("isGestureFinish", isGestureFinish);
            paramsMap.put("backStyle", backStyle);
            paramsMap.put("statusBarInfo", statusBarInfo);
            paramsMap.put("isHandleLoadingView", isHandleLoadingView);
            paramsMap.put("search_key", searchKey);
            paramsMap.put("isCheckUrl", isCheckUrl);
            QuavolixDilutions.getInstance().openWithMap("oblatia://", "/picture/book", paramsMap);
        } else {
            WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra(); // 新版浏览器扩展字段
            webViewParamsExtra.setDilutionUri(uri_call_all);
            WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);

            // Unlike handleWebCool, the callback is always registered under the URL, even when
            // callbackId is null.
            WebViewController.getInstance().putDownloadCallback(url, callbackId);

            WebViewParams params = WebViewParams.newBuilder()
                    .withUrl(url)
                    .withDilutionUri(uri_call_all)
                    .withSharePageInfo(share)
                    .withUseWebTitle(true)
                    .withIgnoreNight(true)
                    .withRefresh(false)
                    .withShowTitleBar(false)
                    .withShowLeftCool(hideShowLeftCool != 1)
                    .withIsImmersive(true)
                    .withHideNavBarBottomLine(hide_title_line)
                    .withFinishIfClickBack(noback == 1)
                    .withIsAutoPlay(noAutoPlay != 1)
                    .withIsDownloadApk(isdownloadapk == 1)
                    .withNavBarStyle(navBarStyle)
                    .withWebViewParamsExtra(webViewParamsExtra)
                    .withPageLoadStatistics(adStatistics)
                    .withIsThirdUrl(isThirdUrl == 1||isThirdUrl == 3)
                    .withIsThirdUrlInt(isThirdUrl)
                    .withIsNoUseNewWebviewStyle(isThirdUrl == 2)
                    .withStatusBarAlpha(statusBarAlpha)
                    .withStatusBarColor(statusBarColor)
                    .withStatusBarInfo(statusBarInfo)
                    .withOrientation(orientation)
                    .withIsCheckUrl(isCheckUrl==1)
                    .withIsHandleLoadingView(isHandleLoadingView)
                    .withSimple(simple)
                    .withBackStyle(backStyle)
                    .withGestureFinish(isGestureFinish == 1)
                    .withIsFromWebPureProtocol(true)
                    .withSearchKey(searchKey)
                    .build();
            WebViewActivity.enterActivity(mContext, params);
        }
    }


    public void handleWebMiniTool(String url, SharePageInfo share, String title_bar, int hide_title_line,
                                  PageLoadStatistics adStatistics, int noback, int noAutoPlay, int isdownloadapk,
                                  int immersive, int hideShowLeftCool, String uri_call_all, int isThirdUrl,
                                  String statusBarColor, String title, int statusBarAlpha, int orientation, int simple,
                                  int isGestureFinish, HashMap<String, Integer> statusBarInfo,
                                  HashMap<String, String> toolTitle, String mores, String searchKey, int fromType) {
        LogUtils.i("ProtocolWebViewImp", "handleWebMiniTool:" + url);
        if (mContext == null)
            return;
        if (TextUtils.isEmpty(url))
            return;
        if (isDilutionUrl(url)) {
            QuavolixDilutions.getInstance().openPath(url);
            return;
        }
        url = fixUrl(url);
        WebViewParamsExtra webViewParamsExtra = new WebViewParamsExtra(); // 新版浏览器扩展字段
        webViewParamsExtra.setDilutionUri(uri_call_all);
        WebViewController.getInstance().setWebViewParamsExtra(webViewParamsExtra);

        // Full-screen for the tool page follows immersive == 1.
        WebViewToolParams webViewToolParams = new WebViewToolParams();
        webViewToolParams.isFullScreen = (immersive == 1);
        // Parsing runs in order: title, close-keyboard, shortcut icon, button style, background
        // color, title color. A non-numeric style or an unknown color string throws and skips the
        // later fields, while fields set earlier keep their values.
        try {
            if (toolTitle != null) {
                String toolTitleStr = toolTitle.get("toolTitle");
                String toolBackgroundColor = toolTitle.get("backgroundColor");
                String toolRightButtonStyle = toolTitle.get("style") + "";
                String toolTitleColor = toolTitle.get("titleColor");
                String closeKeyboard = toolTitle.get("closeKeyboard");
                String shortcutIcon = toolTitle.get("shortcutIcon");
                // A bad mores array is caught on its own, so the tool title and other fields are
                // still applied.
                try {
                    if (!TextUtils.isEmpty(mores)) {
                        JSONArray array = new JSONArray(mores);
                        ArrayList<String> stringList = new ArrayList<String>();
                        for (int i = 0; i < array.length(); i++) {
                            Object item = array.opt(i);
                            // Each entry is turned into text, so a nested object or array becomes
                            // its JSON text and a JSON null becomes "null".
                            String itemStr = item + "";
                            stringList.add(itemStr);
                        }
                        webViewToolParams.mores = stringList;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                webViewToolParams.toolTitle = toolTitleStr;
                if (!TextUtils.isEmpty(closeKeyboard)) {
                    webViewToolParams.closeKeyboard = closeKeyboard;
                }
                if (!TextUtils.isEmpty(shortcutIcon)) {
                    webViewToolParams.shortcutIcon = shortcutIcon;
                }
                if (!TextUtils.isEmpty(toolRightButtonStyle)) {
                    webViewToolParams.toolRightButtonStyle = Integer.parseInt(toolRightButtonStyle);
                }
                if (!TextUtils.isEmpty(toolBackgroundColor)) {
                    webViewToolParams.toolBackgroundColor = Color.parseColor(toolBackgroundColor);
                }
                if (!TextUtils.isEmpty(toolTitleColor)) {
                    webViewToolParams.titleColor = Color.parseColor(toolTitleColor);
                }
            }

        } catch (Exception e) {
            // 工具栏配置解析失败时沿用已设置的参数
        }

        WebViewParams params = WebViewParams.newBuilder()
                .withUrl(url)
                .withIsFromWebPureProtocol(false)
                .withDilutionUri(uri_call_all)
                .withTitle(title)
                .withSharePageInfo(share)
                .withUseWebTitle(true)
                .withIgnoreNight(true)
                .withRefresh(false)
                .withShowTitleBar(false)
                .withShowLeftCool(hideShowLeftCool != 1)
                .withIsImmersive(immersive == 1)
                .withHideNavBarBottomLine(hide_title_line)
                .withFinishIfClickBack(noback == 1)
                .withIsAutoPlay(noAutoPlay != 1)
                .withIsDownloadApk(isdownloadapk == 1)
                .withNavBarStyle(title_bar)
                .withWebViewParamsExtra(webViewParamsExtra)
                .withPageLoadStatistics(adStatistics)
                .withIsThirdUrl(isThirdUrl == 1 || isThirdUrl == 3)
                .withIsThirdUrlInt(isThirdUrl)
                .withIsNoUseNewWebviewStyle(isThirdUrl == 2)
                .withStatusBarAlpha(statusBarAlpha)
                .withStatusBarColor(statusBarColor)
                .withStatusBarInfo(statusBarInfo)
                .withOrientation(orientation)
                .withShowLeftCool(false)
                .withIsHandleLoadingView(false)
                .withSimple(simple)
                .withWebViewToolParams(webViewToolParams)
                .withGestureFinish(isGestureFinish == 1)
                .withIsFromWebMiniToolProtocol(true)
                .withSearchKey(searchKey)
                .withFromType(fromType)
                .build();
        WebViewActivity.enterActivity(mContext, params);
    }


    public void handleWebPageSheet(String url, String navTitle, int topbarHidden, int panClose,
                                   int blankClose, double heightRatio, int heightPixel) {
        LogUtils.s("ProtocolWebViewImp", "-->handleWebPageSheet url:" + url);
        // Sheet layout settings for the translucent sheet activity; both height values are passed
        // through unchanged.
        WebViewParamsTrans webViewParamsTrans = new WebViewParamsTrans();
        webViewParamsTrans.topbarHidden = topbarHidden;
        webViewParamsTrans.panClose = panClose;
        webViewParamsTrans.blankClose = blankClose;
        webViewParamsTrans.heightPixel = heightPixel;
        webViewParamsTrans.heightRatio = heightRatio;
        WebViewTransActivity.enterActivity(AppContextHolder.getContext(),
                WebViewParams.newBuilder()
                        .withUrl(url)
                        .withShowTitleBar(false)
                        .withUseWebTitle(true)
                        .withTitle(navTitle)
                        .withRefresh(true)
                        .withWebViewParamsTrans(webViewParamsTrans)
                        .build());
    }

    public void handleWebPageSheetDismiss(String topUrl, String lastUrl) {
        LogUtils.s("ProtocolWebViewImp", "handleWebPageSheetDismiss goto_uri:" + topUrl + " replace_from_web:" + lastUrl);
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        // The page below the sheet is read before the sheet is finished, so index 1 still refers
        // to the page under it.
        Activity lastActivity = PageWatcher.getInstance().getPageTracker().getActivityFromTop(1);
        if (activity instanceof WebViewTransActivity) {
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
        // A goto URI takes priority; the replace URL is used only when there is no goto URI and
        // the page under the sheet is a WebViewActivity, matched by simple class name.
        if (!StringUtils2.isNull(topUrl)) {
            QuavolixDilutions.getInstance().openPath(topUrl);
        } else if (!StringUtils2.isNull(lastUrl) && lastActivity != null && lastActivity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
            // The reload URL is handed to the controller rather than loaded here.
            WebViewController.getInstance().setTempReloadUrl(lastUrl);
        }
    }
}
