/*
 * Shows a share panel or starts a direct share for a WebViewDO passed in the intent, then reports
 * the outcome as a small type/success JSON to the top web view and to ShareResultBridge. onCreate
 * reads the intent data, styles the window and attaches a tap-to-close listener. It then runs
 * initLogic, which maps the data into a BaseShareInfo and does one of three things: hands off a
 * WeChat mini-program share, opens ShareListDialog for type 0, or calls SocialService.directShare
 * for the other known types. One ShareResultCallback serves the dialog, the direct controllers and
 * image saving. The resultPending flag decides whether finish reports a failure when the page
 * closes. dialogShown and sdkCallbackReceived let onResume close the page when the user comes back
 * from a share target without an activity result, and analytics go through GaController with the
 * previous page's name looked up once after a short delay.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.share.ShareConfig;
import com.oblatia.app.common.share.ShareHostConfig;
import com.oblatia.app.common.share.ShareResultBridge;
import com.oblatia.app.common.share.protocol.ShareFuncStub;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.ShareTypeChoseListener;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.share.controller.ShareItemController;
import com.oblatia.framework.share.controller.ShareResultCallback;
import com.oblatia.framework.share.data.BaseShareInfo;
import com.oblatia.framework.share.data.ShareImage;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.ShareSdkFlags;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.photo.PreviewImageController;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.PickerConfig;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.share.sdk.log.ShareLogger;
import com.oblatia.framework.share.sdk.weixin.WeixinMiniProgramSharer;
import com.oblatia.sdk.common.http.JsonParams;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TranscultShareActivity extends VelmefenActivity {
    /**
     * Intent extra key under which the caller stores the serialized WebViewDO that getIntentData
     * reads.
     */
    private static final String SHARE_DATA_KEY = "share_data";
    private static final String LOG_TAG = "TranscultShareActivity";
    /**
     * Share request supplied by the web page; it stays null when the extra is missing or is not a
     * WebViewDO. initLogic then closes the page, initUI checks for null, and applyNoStatusBar
     * swallows the resulting exception.
     */
    private WebViewDO webViewData;
    /**
     * Set only by SocialService.directShare in the numbered switch cases; it stays null for the
     * list dialog, the mini-program shortcut and unknown types, which is why the callback is
     * attached after a null check.
     */
    private ShareItemController shareItemController = null;
    /**
     * Code of the item chosen in the list dialog; it is assigned only in the two onTypeChosen
     * listeners, so it stays 0 for direct shares and when nothing was chosen, and finish and
     * onActivityResult read this value.
     */
    private int shareType;
    /**
     * Built once in initLogic after the mini-program branch; until then it is null, which is why
     * saveImageToAlbum checks it before use.
     */
    private ShareResultCallback shareResultCallback;
    // 标记分享窗口是否已经显示
    private boolean dialogShown = false;
    // 标记SDK是否已返回分享结果
    private boolean sdkCallbackReceived = false;
    // 保存url
    private String currentUrl= "";
    /**
     * Starts true and means no result has been reported yet; finish dispatches a failure JSON
     * whenever it is still true. onSuccess, a non-cancel onFailed, a copied link and a DOUYIN
     * activity result set it false, while a user cancel sets it back to true so closing reports
     * failure.
     */
    private boolean resultPending = true;
    // 保存上个页面的名称
    private String pageName = "";

    /**
     * 检查分享权限
     */
    private void checkShareAllowed() {
        try {
            // The host app is checked only when the disableShareOpt door status is false; an app
            // outside isFamilyApp's list then closes the page, which reports failure because
            // resultPending is still true. Any exception is logged and the page stays open.
            if (!DoorData.getStatus(AppContextHolder.getContext(), "disableShareOpt")) {
                if(!isFamilyApp()) {
                    LogUtils.info(LOG_TAG, "非Acme系App,finish");
                    finish();
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上报分享点击事件
     */
    private void reportShareClick(int shareType){
        // Reports nothing unless the page asked for click callbacks; otherwise it sends
        // {"type":n,"click":1} to the top web view on share/do, e.g. {"type":2,"click":1} for type
        // 2, and any exception is only logged.
        if (!webViewData.isClickCallback()) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("type", shareType);
            object.put("click", 1);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "share/do", object.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 带延迟获取上层页面名称的分享跟踪
     */
    private void trackShareWithPage(final ShareType shareType) {
        // While pageName is empty, waits 800 ms, reads the tracker's page name at index 1 and
        // falls back to this class's simple name, then caches it. Only the first call is delayed;
        // later calls send at once.
        if (StringUtils.isNull(pageName)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String previousPageName = PageWatcher.getInstance().getPageTracker().getPageName(1);
                    if (!StringUtils.isNull(previousPageName)) {
                        pageName = previousPageName;
                        LogUtils.info(LOG_TAG, "获得上个页面名称为：" + previousPageName);
                    } else {
                        pageName = TranscultShareActivity.this.getClass().getSimpleName();
                    }
                    trackShareStart(shareType);
                }
            }, 800);
        } else {
            trackShareStart(shareType);
        }
    }

    /**
     * 发送分享开始跟踪
     */
    private void trackShareStart(ShareType shareType) {
        // Share-start event with action 2 and event pt_fx; the type's title string, the current
        // web URL and the page name are added only when present, and the map is sent to
        // GaController under /event.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "2");
        map.put("event", "pt_fx");
        if (shareType != null) {
            map.put("public_type", context.getResources().getString(shareType.getTitleId()));
        }
        if (!StringUtils.isNull(currentUrl))
            map.put("url", currentUrl);
        if (!StringUtils.isNull(pageName))
            map.put("pageName", pageName);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map);
    }

    /**
     * 带延迟获取上层页面名称的分享结果跟踪
     */
    private void trackShareResultWithPage(final ShareType shareType, final String action, final String info) {
        // Same delayed page-name lookup as trackShareWithPage, then trackShareResult; because the
        // runnable is never removed, a delayed event can be sent after the activity has already
        // finished.
        if (StringUtils.isNull(pageName)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String previousPageName = PageWatcher.getInstance().getPageTracker().getPageName(1);
                    if (!StringUtils.isNull(previousPageName)) {
                        pageName = previousPageName;
                        LogUtils.info(LOG_TAG, "获得上个页面名称为：" + previousPageName);
                    } else {
                        pageName = TranscultShareActivity.this.getClass().getSimpleName();
                    }
                    trackShareResult(shareType, action, info);
                }
            }, 800);
        } else {
            trackShareResult(shareType, action, info);
        }
    }

    /**
     * 发送分享结果跟踪
     */
    private void trackShareResult(ShareType shareType, String action, String info) {
        HashMap<String, String> map = new HashMap<>();
        // A missing action defaults to 1. With a ShareType the event is pt_fxjg plus the type's
        // title; a null type, as passed when the list dialog opens, sends pt_fx instead. info is
        // added as public_info only when non-empty.
        if (StringUtils.isNull(action)) {
            map.put("action", "1");
        } else {
            map.put("action", action);
        }
        if (shareType != null) {
            map.put("public_type", context.getResources().getString(shareType.getTitleId()));
            map.put("event", "pt_fxjg");
        }else{
            map.put("event", "pt_fx");
        }
        if(StringUtils.isNotEmpty(info)){
            map.put("public_info", info);
        }
        if (!StringUtils.isNull(currentUrl))
            map.put("url", currentUrl);
        if (!StringUtils.isNull(pageName))
            map.put("pageName", pageName);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", map);
    }

    /**
     * 构建分享结果JSON
     */
    private String buildShareResultJson(int shareType, boolean success) {
        // Type 2 with success gives {"type":2,"success":1} and without gives
        // {"type":2,"success":0}; a JSON exception yields an empty string.
        try {
            JSONObject object = new JSONObject();
            object.put("type", shareType);
            object.put("success", success ? 1 : 0);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 构建分享工具URI
     */
    private String buildShareToolsUri() {
        String uri = webViewData.getUri();
        // Only URIs containing /publish/dynamic/tools are rewritten; any other URI, or one whose
        // encoding throws, is returned unchanged.
        if (webViewData.getUri().contains("/publish/dynamic/tools")) {
            try {
                // Each field is UTF-8 bytes in URL-safe, unwrapped Base64, e.g. a title of "ab"
                // becomes "YWI=", and an empty field stays an empty string.
                String title = !TextUtils.isEmpty(webViewData.getTitle()) ? new String(Base64.encode(webViewData.getTitle().getBytes("UTF-8"), Base64.URL_SAFE|Base64.NO_WRAP)) : "";
                String content = !TextUtils.isEmpty(webViewData.getContent()) ? new String(Base64.encode(webViewData.getContent().getBytes("UTF-8"), Base64.URL_SAFE|Base64.NO_WRAP)) : "";
                String image_url = !TextUtils.isEmpty(webViewData.getImage_url()) ? new String(Base64.encode(webViewData.getImage_url().getBytes("UTF-8"), Base64.URL_SAFE|Base64.NO_WRAP)) : "";
                String url = !TextUtils.isEmpty(webViewData.getUrl()) ? new String(Base64.encode(webViewData.getUrl().getBytes("UTF-8"), Base64.URL_SAFE|Base64.NO_WRAP)) : "";
                // The original URI is followed by a "?" and code=6. With only the title "ab" set,
                // .../publish/dynamic/tools becomes
                // .../publish/dynamic/tools?code=6&title=YWI=&content=&image_url=&url=.
                uri = String.format(
                        "%1$s?code=6&title=%2$s&content=%3$s&image_url=%4$s&url=%5$s",
                        webViewData.getUri(), title, content, image_url, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * 应用无状态栏设置
     */
    private void applyNoStatusBar() {
        try {
            // Sets the inherited mNoSetStatusColor flag and the fullscreen window flag; onCreate
            // calls this before super.onCreate. A null webViewData throws inside the try and is
            // swallowed, leaving initLogic to close the page.
            if (webViewData.isNoStatusBar()) {
                mNoSetStatusColor = true;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示举报菜单
     */
    private void showReportMenu(BaseShareInfo shareInfo) {
        // A null info or an empty message list shows nothing; otherwise each report message
        // becomes one picker row titled with that message.
        if (shareInfo == null || shareInfo.getReportMsgs().length == 0) {
            return;
        }
        final List<PickerConfig> mDatas = new ArrayList<>();
        for (String data : shareInfo.getReportMsgs()) {
            PickerConfig config = new PickerConfig();
            config.title = data;
            mDatas.add(config);
        }
        BottomMenuDialog mMenuDialog = new BottomMenuDialog(this, mDatas, 3, 3);
        mMenuDialog.setMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
            @Override
            public void onMenuSelect(final int position, String content) {
                if (webViewData == null) {
                    return;
                }
                // Position -1 sends nothing; any other position becomes reason_id position + 1, so
                // the first row reports 1.
                if (position == -1) {
                    return;
                }
                // The URL is read on the calling thread, and the request then runs as the
                // task-thirdurl-report background task.
                final String url = webViewData.getCurrentWebViewUrl();
                TaskManager.getInstance().submitRunnable("task-thirdurl-report", new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> object = new HashMap<>();
                        object.put("reason_id", position + 1);
                        object.put("url", url);
                        // POSTs a JSON body of reason_id and url to /third_web_report on the
                        // report host adjusted for the current environment.
                        RequestBuilder builder = HttpManager.createSimple(HostConfig.fixHostForEnv(ShareHostConfig.REPORT.getUrl()), null).newRequestBuilder().method("POST").path("/third_web_report").body(new JsonParams(object).getBody());
                        try {
                            HttpResponse httpResponse = builder.build().execute();
                            // A successful response toasts string_6; a failed or null response
                            // toasts string_7; an exception is only logged and shows no toast.
                            if (httpResponse != null) {
                                if (!httpResponse.isSuccess()) {
                                    ToastUtils.showToast(AppContextHolder.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_7));
                                } else {
                                    ToastUtils.showToast(AppContextHolder.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_6));
                                }
                            } else {
                                ToastUtils.showToast(AppContextHolder.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_7));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        mMenuDialog.setTitleText(FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_8));
        mMenuDialog.show();
    }

    private boolean isFamilyApp(){
        // True when any one of the AppPackages checks matches the running app; checkShareAllowed
        // closes the page when this is false.
        return (AppPackages.isPeriodApp() ||
                AppPackages.isPregnancyApp() ||
                AppPackages.isPregnancyAssistantApp()||
                AppPackages.isBabyApp()||
                AppPackages.isShoppingApp()||
                AppPackages.isCashbackApp() ||
                AppPackages.isSheepApp() ||
                AppPackages.isBabyAssistantApp() ||
                AppPackages.isCycleApp() ||
                AppPackages.isResearchApp());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any activity result counts as the SDK callback that onResume's timeout waits for, except
        // when the chosen type is DOUYIN. In that case resultPending is cleared instead, so a
        // later finish reports nothing. The result is then forwarded to SocialService in both
        // cases.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(LOG_TAG, "AppFont onActivityResult ");
        // 抖音分享不在这里标记SDK回调
        if (shareType != ShareType.DOUYIN.getShareType()) {
            sdkCallbackReceived = true;
        } else {
            // 抖音返回后关闭时不再按失败回传结果
            resultPending = false;
        }
        SocialService.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Body of the woven prepare call that ShareActivityInitAroundClosure runs. */
    static final SocialService prepareSocialServiceAdvice(TranscultShareActivity activity, SocialService service, Activity target, org.aspectj.lang.JoinPoint point) {
        return service.prepare(target);
    }

    /** Body of onDestroy, the no-arg lifecycle method that ShareActivityVoidAroundClosure runs. */
    static final void noArgMethodAdvice(TranscultShareActivity activity, org.aspectj.lang.JoinPoint point) {
        activity.onDestroy();
    }

    /** Body of onActivityResult that ShareActivityIntentAroundClosure runs. */
    static final void onActivityResultAdvice(TranscultShareActivity activity, int requestCode, int resultCode, Intent data, org.aspectj.lang.JoinPoint point) {
        activity.onActivityResult(requestCode, resultCode, data);
    }

    private void saveImageToAlbum(BaseShareInfo rightClickInfo) {
        try {
            // Saves the image URL taken from webViewData with the flag true. The boolean result
            // goes to shareResultCallback either as SAVE_IMAGE success or as a failure with code
            // 0, which onFailed treats as a failure rather than a cancel.
            PreviewImageController.getInstance(AppContextHolder.getContext()).saveImageWithCallback(webViewData.getImage_url(), true, new CommomCallBack() {
                @Override
                public void onResult(Object obj) {
                    if ((boolean) obj) {
                        if (shareResultCallback != null) {
                            shareResultCallback.onSuccess(ShareType.SAVE_IMAGE);
                        }
                    } else {
                        if (shareResultCallback != null) {
                            shareResultCallback.onFailed(ShareType.SAVE_IMAGE, 0, "保存文件失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入图文发布工具
     */
    private void openImageTalk(BaseShareInfo shareInfo) {
        try {
            // Same save with the flag false; on success the publish tool opens at
            // buildShareToolsUri and a toast shows, while on failure any progress dialog for this
            // activity is dismissed before the error toast.
            PreviewImageController.getInstance(AppContextHolder.getContext()).saveImageWithCallback(webViewData.getImage_url(), false, new CommomCallBack() {
                @Override
                public void onResult(Object obj) {
                    if ((boolean) obj) {
                        QuavolixDilutions.getInstance().openPath(buildShareToolsUri());
                        ToastUtils.showToast(AppContextHolder.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_5));
                    } else {
                        ProgressDialogManager.dismissDialog(TranscultShareActivity.this);
                        ToastUtils.showToast(AppContextHolder.getContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_4));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, posts WebViewEvent 102 for share/do on the default EventBus; a
        // posting error is only logged.
        super.onDestroy();
        try {
            EventBus.getDefault().post(new WebViewEvent(102, "share/do", "", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run first because applyNoStatusBar and initUI read webViewData. The
        // window feature and fullscreen flag are applied before super.onCreate, since Android
        // accepts requestFeature only before content is added.
        getIntentData();
        getWindow().requestFeature(1);
        applyNoStatusBar();
        super.onCreate(savedInstanceState);
        // Status bar setup and the transparent color are applied only after super.onCreate has
        // run.
        StatusBarController.getInstance().initStatusBar((Activity) this);
        StatusBarController.getInstance().setStatusBarColor((Activity) this, getResources().getColor(R.color.transparent));
        // 屏蔽动画
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_none,
                    R.anim.activity_animation_none);
        }
        // initUI runs before initLogic, so its own webViewData null check is needed. initLogic
        // runs before checkShareAllowed, so a disallowed host may already have opened the dialog
        // or started a share before the page closes.
        initUI();
        initLogic();
        // 非本系App时关闭页面
        checkShareAllowed();
    }

    /**
     * 接收WebView传来的数据
     */
    private void getIntentData() {
        try {
            // A missing extra yields null, and a wrong type fails the cast, which is logged and
            // also leaves webViewData null.
            webViewData = (WebViewDO) this.getIntent().getSerializableExtra(
                    SHARE_DATA_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLogic() {
        try {
            // 初始化分享状态
            dialogShown = false;
            // Both flags are reset so that onResume's timeout check starts from a clean state.
            sdkCallbackReceived = false;
            titleBarCommon.setVisibility(View.GONE);
            // With no data the page closes at once; resultPending is still true, so finish reports
            // {"type":0,"success":0}.
            if (webViewData == null) {
                finish();
                return;
            }
            // 准备分享数据
            BaseShareInfo shareInfo = new BaseShareInfo();
            // 分享的内容
            shareInfo.setTitle(webViewData.getTitle());
            shareInfo.setContent(webViewData.getContent());
            // The from field is the app name resource and the top title is blank for every share.
            shareInfo.setFrom(getResources().getString(R.string.app_name));
            shareInfo.setTopTitle("");
            shareInfo.setMiniProgramId(webViewData.getMinProgramUserName());
            shareInfo.setMiniProgramPath(webViewData.getMinProgramPath());
            shareInfo.setMiniProgramType(webViewData.getMiniProgramType());
            // 要分享的图片
            ShareImage image = new ShareImage();
            image.setImageUrl(webViewData.getImage_url());
            // 用户点击后跳转的地址
            shareInfo.setUrl(webViewData.getUrl());
            // 设置当前url
            shareInfo.setCurrentUrl(webViewData.getCurrentWebViewUrl());
            // Kept so that both tracking methods can attach the page URL as url.
            currentUrl = webViewData.getCurrentWebViewUrl();

            shareInfo.setShareMediaInfo(image);
            // 分享地地址
            shareInfo.setLocation(webViewData.getLocation());
            shareInfo.setShowDynamic(webViewData.isShowDynamic());
            shareInfo.setUri(webViewData.getUri());
            // showImage and showSaveButton arrive as ints; only the value 1 turns them on, and any
            // other value counts as false.
            shareInfo.setShowImage(webViewData.getShowImage() == 1);
            shareInfo.setShowSaveButton(webViewData.getShowSaveButton() == 1);
            shareInfo.setImageUrl(webViewData.getImage_url());
            shareInfo.setShareMediaType(webViewData.getMediaType());
            shareInfo.setShowCopyUrl(webViewData.isShowCopylinks());
            shareInfo.setShowRefreshUrl(webViewData.isShowRefreshUrl());
            shareInfo.setShowReport(webViewData.isShowRefreshUrl());
            shareInfo.setReportMsgs(webViewData.getReportMsgs());
            shareInfo.setShowCollectTip(webViewData.isShowCollectTip());
            shareInfo.setShowCollectTipStatus(webViewData.isShowCollectTipStatus());
            shareInfo.setShowReportError(webViewData.isShowReportError());
            shareInfo.setShowReportErrorTitle(webViewData.getShowReportErrorTitle());
            shareInfo.setShowReportErrorTypeId(webViewData.getShowReportErrorTypeID());
            shareInfo.setShowFeedBack(webViewData.isShowFeedback());
            shareInfo.setShowFeedBackName(webViewData.getShowFeedbackName());
            shareInfo.setFromType(webViewData.getFrom());
            shareInfo.setShowDingTalk(webViewData.isShowDingTalk());
            // 小红书 抖音
            shareInfo.setSupportXHSShare(webViewData.isSupportXHSShare());
            shareInfo.setSupportDouyinShare(webViewData.isSupportDouyinShare());
            shareInfo.setHashtags(webViewData.getHashtags());
            shareInfo.setShareWXImgSource(webViewData.isSupportWxBigImage());
            shareInfo.setShareWBImgSource(webViewData.isSupportWBBigImage());

            shareInfo.setHideQQ(webViewData.isHideQQ());
            shareInfo.setHideQZone(webViewData.isHideQZone());
            shareInfo.setHideWeibo(webViewData.isHideWeibo());
            shareInfo.setHideWeixinTimeline(webViewData.isHideWeixinTimeline());
            shareInfo.setHideWeixin(webViewData.isHideWeixin());
            // 抖音或小红书分享时使用图片源分享微信
            if(shareInfo.isSupportDouyinShare() || shareInfo.isSupportXHSShare()){
                // DOUYIN or XHS support forces WeChat image-source sharing on, overriding the
                // isSupportWxBigImage value set above.
                shareInfo.setShareWXImgSource(true);
            }
            shareInfo.setMediaResources(webViewData.getMediaResources());

            // Both calls run for every path, including the mini-program shortcut below.
            ShareInterceptorManager.showShare(this, shareInfo);
            SocialService.getInstance().prepare(this);
            // The type string selects the switch below: 0 opens the list dialog; 1 to 6, 19 and 20
            // share directly; any other value does nothing.
            int type = StringUtils.getInt(webViewData.getType());
            // 小程序分享直接调起微信
            if (shareInfo.getShareMediaType() == 3 && StringUtils.isNotEmpty(shareInfo.getMiniProgramId()) && StringUtils.isNotEmpty(shareInfo.getMiniProgramPath())) {
                // Media type 3 with both an id and a path skips all other paths. The WeChat
                // mini-program sharer starts and the page closes before shareResultCallback
                // exists, so finish reports failure with type 0 because resultPending is still
                // true.
                WeixinMiniProgramSharer weixinMiniProgramSharer = new WeixinMiniProgramSharer();
                weixinMiniProgramSharer.init(getApplicationContext(), PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN));
                weixinMiniProgramSharer.shareMiniProgram(shareInfo.getMiniProgramId(), shareInfo.getMiniProgramPath(), shareInfo.getMiniProgramType());
                this.finish();
                return;
            }
            // One instance goes to the list dialog, the direct-share controller and
            // saveImageToAlbum; every method except the empty onStart ends in finish.
            shareResultCallback = new ShareResultCallback() {
                /**
                 * 分享开始的回调
                 *
                 * @param shareType
                 */
                @Override
                public void onStart(ShareType shareType) {

                }

                @Override
                public void onEditViewDisappear(ShareType shareType) {
                    // resultPending is untouched here, so unless a result already arrived, finish
                    // reports failure.
                    finish();
                }

                /**
                 * 分享成功的回调
                 *
                 * @param shareType
                 */
                @Override
                public void onSuccess(ShareType shareType) {
                    // 标记分享结果已返回
                    resultPending = false;
                    // The type comes from the callback argument rather than the shareType field,
                    // so direct shares report their real type here.
                    int type = shareType.getShareType();
                    final String result = buildShareResultJson(type, true);
                    // Posts WebViewEvent 101 with the share URL, then sends the success JSON, e.g.
                    // {"type":2,"success":1}, to the top web view on share/do and to
                    // ShareResultBridge.
                    EventBus.getDefault().post(new WebViewEvent(101,
                            webViewData.getUrl(), ""));

                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                            ProtocolUIManager.getInstance().getTopWebView(),
                            "share/do", result);
                    ShareLogger.log(LOG_TAG, result);
                    ShareResultBridge.getInstance().dispatch(result);
                    try {
                        // SAVE_IMAGE success skips the toast and tracking but still dispatches and
                        // closes. XHS success re-enables ShareInterceptorManager and tracks
                        // without a toast. Other types toast share_success for 3000 ms only when
                        // shareInfo.isShowToast() is false, and then track.
                        if (shareType != ShareType.SAVE_IMAGE) {
                            // 小红书
                            if(shareType == ShareType.XHS){
                                ShareInterceptorManager.getInstance().setEnabled(true);
                                trackShareResultWithPage(shareType, "2", "分享成功");
                            }else {
                                if (!shareInfo.isShowToast())
                                    ToastUtils.showCustomToast(AppContextHolder.getContext(),
                                            TranscultShareActivity.this.getString(R.string.share_success), 3000, 0 ,true);
                                trackShareResultWithPage(shareType, "2", "分享成功");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }

                /**
                 * 分享失败的回调
                 *
                 * @param errMsg
                 * @param errCode
                 */
                @Override
                public void onFailed(ShareType shareType, int errCode, String errMsg) {
                    // 判断是否是用户主动取消分享
                    boolean isUserCancel = (errCode == -1 && errMsg != null &&
                            (errMsg.contains("取消") ));

                    // Only code -1 with a message containing 取消 counts as a cancel, so code 0 from
                    // saveImageToAlbum is a failure. A cancel dispatches nothing here and keeps
                    // resultPending true, so the finish below reports failure using the shareType
                    // field. Any other failure dispatches its own JSON with the callback's type
                    // and clears the flag, so finish does not send a second one.
                    if (isUserCancel) {
                        resultPending = true;
                        trackShareResultWithPage(shareType, "2", "分享取消");
                    } else {
                        // 标记分享结果已返回
                        resultPending = false;
                        String result = buildShareResultJson(shareType.getShareType(), false);
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                                ProtocolUIManager.getInstance().getTopWebView(),
                                "share/do", result);
                        ShareResultBridge.getInstance().dispatch(result);
                        trackShareResultWithPage(shareType, "2", "分享失败");
                    }

                    finish();
                }
            };
            switch (type) {
                case 0:
                    // Type 0 marks the share list as opened and builds ShareListDialog.
                    // isUseMoreShareDialog picks the loader-built dialog, whose listener also
                    // handles copy, refresh, report, favorite-tip, report-error and feedback
                    // items; the other dialog handles only the SINA suffix, SHARE_TALK and
                    // SAVE_IMAGE.
                    ShareSdkFlags.shareListOpened = true;
                    ShareListDialog mDialog;
                    if (webViewData.isUseMoreShareDialog()) {
                        mDialog = ShareListDialog.builder()
                                .setShareInfo(shareInfo)
                                .setActivity(this)
                                .setTypeChoseListener(new ShareTypeChoseListener() {
                                    @Override
                                    public BaseShareInfo onTypeChosen(ShareType shareType, BaseShareInfo shareInfo) {
                                        // 延迟500ms标记分享窗口已显示
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogShown = true;
                                            }
                                        }, 500);

                                        // The chosen code is stored in the activity field, where
                                        // finish and onActivityResult read it.
                                        TranscultShareActivity.this.shareType = shareType.getShareType();
                                        reportShareClick(TranscultShareActivity.this.shareType);
                                        trackShareWithPage(shareType);
                                        // With the suffix enabled, choosing SINA appends string_1
                                        // to the content of the shareInfo that is returned to the
                                        // dialog.
                                        if (ShareConfig.isWeiboSuffixEnabled() && shareType == ShareType.SINA) {
                                            shareInfo
                                                    .setContent(shareInfo.getContent() + FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_1));
                                        }
                                        // SHARE_TALK needs a URI. With showImage 1 the image is
                                        // saved first and the tool opens from the save callback;
                                        // otherwise the tool URI opens at once.
                                        if (shareType == ShareType.SHARE_TALK && shareInfo.getUri() != null) {
                                            if (webViewData.getShowImage() == 1) {
                                                openImageTalk(shareInfo);
                                            } else {
                                                QuavolixDilutions.getInstance().openPath(buildShareToolsUri());
                                            }

                                        }
                                        // Copying counts only when the clipboard call succeeds;
                                        // success then goes to both receivers and the page closes
                                        // with resultPending already false.
                                        if (shareType == ShareType.COPY_URL && StringUtils.copyToClickboard(context, shareInfo.getUrl())) {
                                            ToastUtils.showToastRes(context, R.string.copy_already);
                                            try {
                                                // 标记分享结果已返回
                                                resultPending = false;
                                                String result = buildShareResultJson(TranscultShareActivity.this.shareType, true);
                                                ShareResultBridge.getInstance().dispatch(result);
                                                OblaTiaJSBridgeUtil.getInstance()
                                                        .dispatchWait(
                                                                ProtocolUIManager
                                                                        .getInstance().getTopWebView(),
                                                                "share/do", result);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            finish();
                                        }
                                        // Refresh posts WebViewEvent 12 with the share URL and
                                        // closes; resultPending is still true here, so finish also
                                        // reports failure.
                                        if (shareType == ShareType.REFRESH_URL) {
                                            EventBus.getDefault().post(new WebViewEvent(12,
                                                    webViewData.getUrl(), ""));
                                            finish();
                                        }
                                        // Report is the only extra item here that keeps the page
                                        // open, showing the reason picker.
                                        if (shareType == ShareType.REPORT_URL) {
                                            showReportMenu(shareInfo);
                                        }
                                        // Both favorite-tip states fire tips/collectClick on the
                                        // top web view and close; FEED_BACK below does the same
                                        // with tips/feedbackClick.
                                        if (shareType == ShareType.FAVORITE_TIP || shareType == ShareType.FAVORITED_TIP) {
                                            OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(), "tips/collectClick", "");
                                            finish();
                                        }
                                        if (shareType == ShareType.REPORT_ERROR) {
                                            // Opens the feedback screen through the ShareFuncStub
                                            // protocol with the error type id and title, then
                                            // closes.
                                            ProtocolInterpreter.getDefault().create(ShareFuncStub.class).openFeedBackActivity(
                                                    shareInfo.getShowReportErrorTypeID(),
                                                    shareInfo.getShowReportErrorTitle());
                                            finish();
                                        }
                                        if (shareType == ShareType.FEED_BACK) {
                                            OblaTiaJSBridgeUtil.getInstance().dispatchListener(ProtocolUIManager.getInstance().getTopWebView(), "tips/feedbackClick", "");
                                            finish();
                                        }
                                        // Saving is asynchronous, and the page closes from
                                        // shareResultCallback once the save reports its result.
                                        if (shareType == ShareType.SAVE_IMAGE) {
                                            saveImageToAlbum(shareInfo);
                                        }
                                        // The possibly changed shareInfo is handed back to the
                                        // dialog.
                                        return shareInfo;
                                    }
                                })
                                .setResultCallback(shareResultCallback)
                                .buildWithLoader();
                    } else {
                        // This listener uses the same delayed dialogShown, type field, tracking
                        // and click report (in the reverse order), SINA suffix, SHARE_TALK and
                        // SAVE_IMAGE handling; other items get no action here.
                        mDialog = ShareListDialog.builder()
                                .setShareInfo(shareInfo)
                                .setActivity(this)
                                .setTypeChoseListener(new ShareTypeChoseListener() {
                                    @Override
                                    public BaseShareInfo onTypeChosen(ShareType shareType, BaseShareInfo shareInfo) {
                                        // 延迟500ms标记分享窗口已显示
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogShown = true;
                                            }
                                        }, 500);

                                        TranscultShareActivity.this.shareType = shareType.getShareType();
                                        trackShareWithPage(shareType);
                                        reportShareClick(shareType.getShareType());
                                        if (ShareConfig.isWeiboSuffixEnabled() && shareType == ShareType.SINA) {
                                            shareInfo
                                                    .setContent(shareInfo.getContent() + FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_1));
                                        }
                                        if (shareType == ShareType.SHARE_TALK && shareInfo.getUri() != null) {
                                            if (webViewData.getShowImage() == 1) {
                                                openImageTalk(shareInfo);
                                            } else {
                                                QuavolixDilutions.getInstance().openPath(buildShareToolsUri());
                                            }

                                        }
                                        if (shareType == ShareType.SAVE_IMAGE) {
                                            saveImageToAlbum(shareInfo);
                                        }
                                        return shareInfo;
                                    }
                                })
                                .setResultCallback(shareResultCallback)
                                .create();
                    }
                    // Cancelling the dialog and the dialog's own finish signal both close the
                    // page; if no result has arrived, finish reports failure.
                    mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();// 为用户取消支持
                        }
                    });
                    // 设置活动结束监听器
                    mDialog.setOnActivityFinishListener(new ShareListDialog.OnActivityFinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                    // After the dialog is shown, a result event with a null type, action 1 and
                    // empty info is tracked, which trackShareResult sends as pt_fx.
                    SocialService.getInstance().showShareDialog(mDialog);
                    trackShareResultWithPage(null, "1", "");
                    break;
                case 1:
                    // Type 1 shares to SINA directly, appending the suffix string whenever it is
                    // enabled.
                    if (ShareConfig.isWeiboSuffixEnabled()) {
                        shareInfo
                                .setContent(shareInfo.getContent() + FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_1));
                    }
                    ShareType st = ShareType.SINA;
                    shareItemController = SocialService.getInstance()
                            .directShare(this, st, shareInfo);
                    trackShareWithPage(st);
                    break;
                case 2:
                    // Types 2 and 3 need WeChat installed; without it the page toasts string_2 and
                    // closes with a failure result, and start tracking still runs for the type.
                    if (SocialService.getInstance().getWechatInstalled(
                            getApplicationContext())) {
                        shareItemController = SocialService.getInstance()
                                .directShare(this, ShareType.WX_FRIENDS, shareInfo);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_2));
                        finish();
                    }
                    trackShareWithPage(ShareType.WX_FRIENDS);
                    break;
                case 3:
                    if (SocialService.getInstance().getWechatInstalled(
                            getApplicationContext())) {
                        shareItemController = SocialService.getInstance()
                                .directShare(this, ShareType.WX_CIRCLES, shareInfo);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), FrameworkApplication.getApplication().getString(R.string.share_TranscultShareActivity_string_2));
                        finish();
                    }
                    trackShareWithPage(ShareType.WX_CIRCLES);
                    break;
                case 4:
                    // Types 4 to 6, 19 and 20 share directly without any install check.
                    shareItemController = SocialService.getInstance()
                            .directShare(this, ShareType.QQ_ZONE, shareInfo);
                    trackShareWithPage(ShareType.QQ_ZONE);
                    break;
                case 5:
                    shareItemController = SocialService.getInstance()
                            .directShare(this, ShareType.QQ_FRIENDS, shareInfo);
                    trackShareWithPage(ShareType.QQ_FRIENDS);
                    break;
                case 6:
                    shareItemController = SocialService.getInstance()
                            .directShare(this, ShareType.SMS, shareInfo);
                    trackShareWithPage(ShareType.SMS);
                    break;
                case 19:
                    shareItemController = SocialService.getInstance()
                            .directShare(this, ShareType.DOUYIN, shareInfo);
                    trackShareWithPage(ShareType.DOUYIN);
                    break;
                case 20:
                    shareItemController = SocialService.getInstance()
                            .directShare(this, ShareType.XHS, shareInfo);
                    trackShareWithPage(ShareType.XHS);
                    break;
                // Unknown types open nothing, and the page stays until a background tap or a touch
                // event finishes it.
                default:
                    break;
            }
            // shareItemController不为null时才调用
            if (shareItemController != null) {
                // Direct shares get the shared callback here; the list dialog already received it
                // through its builder.
                shareItemController.setShareResultCallback(shareResultCallback);
            }
        } catch (Exception e) {
            // Any exception while building or starting the share is logged and closes the page,
            // which reports failure if no result arrived.
            e.printStackTrace();
            finish();
        }
    }

    private void initUI() {
        // Taps on the parent view close the page through FinishClickListener.
        getParentView().setOnClickListener(new FinishClickListener(this));

        // White pages get white_a and all_black status bar colors from the skin; webViewData can
        // still be null here because initLogic checks it later.
        if (webViewData != null && webViewData.isWhite()) {
            StatusBarController.getInstance().setStatusBarColors(
                    this,
                    SkinManager.getInstance().getColor(
                            R.color.white_a),
                    SkinManager.getInstance().getColor(
                            R.color.all_black));
        }
    }

    @Override
    public void finish() {
        // After super.finish the flags are reset and the no-op transition is applied. If
        // resultPending is still true, a failure JSON for the shareType field goes to
        // ShareResultBridge and the top web view, e.g. {"type":0,"success":0} when no type was
        // chosen. Nothing clears the flag here, so each further call while it is true dispatches
        // again.
        super.finish();
        // 重置状态
        dialogShown = false;
        sdkCallbackReceived = false;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_animation_none,
                    R.anim.activity_animation_none);
        }
        // 如果结果未处理且窗口被关闭，视为分享失败
        if (resultPending) {
            ShareResultBridge.getInstance().dispatch(
                    buildShareResultJson(shareType, false));
            String result = buildShareResultJson(shareType, false);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                    ProtocolUIManager.getInstance().getTopWebView(),
                    "share/do", result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果窗口已显示但长时间未收到SDK回调，可能是窗口关闭
        if (dialogShown) {
            // Android delivers onActivityResult before onResume, so a share target that returns a
            // result has set sdkCallbackReceived before this check runs 500 ms later. Without that
            // result, a page that is still alive finishes. For example, a user who picks a type,
            // leaves, and comes back with no result sees the page close about half a second after
            // resuming.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!sdkCallbackReceived &&
                                !TranscultShareActivity.this.isFinishing() &&
                                !TranscultShareActivity.this.isDestroyed()) {
                            LogUtils.warn(LOG_TAG, "SDK分享没有回调，现在进行销毁 onActivityResult ");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents delivered to this running activity are forwarded to SocialService after the
        // base handling.
        SocialService.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event reaching the activity finishes it before the base handler runs; if no
        // result has arrived yet, that reports failure.
        finish();
        return super.onTouchEvent(event);
    }


}
