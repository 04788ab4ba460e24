package com.oblatia.framework.ui.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.support.AbTestCache;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configcenter.ConfigResult;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.statusbar.StatusBarUtils;
import com.oblatia.framework.ui.utils.MediaSaveUtils;
import com.oblatia.framework.ui.utils.StorageUtils;
import com.oblatia.framework.ui.webview.MediaEvent;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewFloatVideoManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.download.interfaces.DownloadListener2;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProtocolWebViewImp extends ProtocolWebBaseImp {

    private Context mContext = AppContextHolder.getContext();

    /**
     * 定位_用户拒绝返回
     *
     * @param callback
     */
    private void permissionDeny(Object callback, CustomWebView webView) {
        try {
            // 1拒绝，2允许
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 1);

            CustomWebView realWebView = getWebView(webView);
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(jsonObject.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(realWebView, "request/locationpermission", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位_用户允许返回
     *
     * @param callback
     */
    private void permissionOk(Object callback, CustomWebView webView) {
        try {
            // 1拒绝，2允许
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 2);

            CustomWebView realWebView = getWebView(webView);
            if (callback != null && callback instanceof CommomCallBack) {
                ((CommomCallBack) callback).onResult(jsonObject.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(realWebView, "request/locationpermission", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始定位，定位回调后返回允许结果
     *
     * @param callback
     */
    private void permissionOkAfterAllow(final Object callback, final CustomWebView webView) {
        try {
            IUI iui = ProtocolInterpreter.getDefault().create(IUI.class);
            iui.startLocation(new CommomCallBack() {
                @Override
                public void onResult(Object data) {
                    permissionOk(data, webView);
                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
                permissionOk(callback, webView);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void saveImage(final String strSaveUrl) {
        File localDir = StorageUtils.getPicturesDir(AppContextHolder.getContext());
        if (!localDir.exists()) {
            localDir.mkdirs();
        }

        DLManager.getInstance(mContext).startDownload(strSaveUrl
                , null
                , localDir.getAbsolutePath()
                , true
                , new DownloadListener2() {
                    @Override
                    public void onFinish(File file) {
                        PhotoController.scanMediaFile(mContext, file);
                    }
                });
    }

    public void callPhone(String phoneNum) {
        try {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + phoneNum));
            AppContextHolder.getContext().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void creatFloatVideo(String videoUrl, String recordSurfix, String title, final CustomWebView webView, final Object callback) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:create()");
        WebViewFloatVideoManager.getInstance().createFloatVideo(getWebView(), videoUrl, recordSurfix, title);

        WebViewFloatVideoManager.getInstance().setFloatVideoListener(new WebViewFloatVideoManager.OnFloatVideoListener() {
            @Override
            public void onActionChange(String action) {
                LogUtils.i("ProtocolWebViewImp", "FloatVideo:onActionChange()" + action);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", action);
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView), "/FloatVideo/actionChange", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayStateChange(int oldState, int state) {
                if (oldState == state) {
                    LogUtils.i("ProtocolWebViewImp", "FloatVideo:onPlayStateChange() state never changed");
                    return;
                }

                LogUtils.i("ProtocolWebViewImp", "FloatVideo:onPlayStateChange()  oldState=" + oldState + " newState=" + state);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("oldstate", oldState);
                    jsonObject.put("newstate", state);
                    jsonObject.put("info", new JSONObject(WebViewFloatVideoManager.getInstance().getFloatVideoInfo(getWebView())));
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView), "/FloatVideo/playStateChange", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopSeek(float oldTime, float newTime) {
                LogUtils.i("ProtocolWebViewImp", "FloatVideo:seekTimeChange()  oldTime=" + oldTime + " newTime=" + newTime);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("oldTime", oldTime);
                    jsonObject.put("newTime", newTime);
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView), "/FloatVideo/seekTimeChange", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public void getFloatVideoInfo(CustomWebView webView) {
        String info = WebViewFloatVideoManager.getInstance().getFloatVideoInfo(getWebView());
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/FloatVideo/getInfo", info);
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:getFloatVideoInfo() info=" + info);
    }

    public JSONObject getUserInfo(Context mContext) {
        JSONObject tmpObj = new JSONObject();
        try {
            BizHelper bizHelper = BizHelper.getInstance();
            tmpObj.put("userid", (int) FrameworkDocker.getInstance().getUserId());
            tmpObj.put("hasLogin", FrameworkDocker.getInstance().getRealUserId() > 0);
            String usertoken = FrameworkDocker.getInstance().getToken();
            if (!StringUtils2.isNull(usertoken)) {
                tmpObj.put("userToken", usertoken);
            }
            String virtualToken = bizHelper.getVirtualToken();
            if (!StringUtils2.isNull(virtualToken)) {
                tmpObj.put("virtualToken", virtualToken);
            }

            tmpObj.put("myclient", ChannelUtil.getChannel(AppContextHolder.getContext()));
            tmpObj.put("userMode", FrameworkDocker.getInstance().getMode());
            tmpObj.put("babyBirthday", FrameworkDocker.getInstance().getBabyBirthday());
            String channelid = ChannelUtil.getChannelId(mContext);
            if (!StringUtils2.isNull(channelid)) {
                tmpObj.put("channelID", channelid);
            }
            int appid = bizHelper.getCommonCode();
            if (appid != 0) {
                tmpObj.put("app_id", appid);
            }
            String tbuid = bizHelper.getTbUid();
            if (!StringUtils2.isNull(tbuid)) {
                tmpObj.put("tbuid", tbuid);
            }

            String exp = AbTestClient.getInstance().getExp();
            String isol = AbTestClient.getInstance().getIsol();
            if (!TextUtils.isEmpty(exp)) {
                tmpObj.put("exp", exp);
            }
            if (!TextUtils.isEmpty(isol)){
                tmpObj.put("isol", isol);
            }
            if (!FrameworkDocker.getInstance().isOpenPersonalRecommand()) {
                tmpObj.put("recomm", "0");
            }
            if (FrameworkDocker.getInstance().isYoungMode()) {
                tmpObj.put("young", "1");
            }
            if (!FrameworkDocker.getInstance().isOpenAdRecommand()) {
                tmpObj.put("open-person-ad", "2");
            } else {
                tmpObj.put("open-person-ad", "1");
            }
            if (!FrameworkDocker.getInstance().isOpenEcoRecommend()) {
                tmpObj.put("open-person-eb-recomm", "2");
            } else {
                tmpObj.put("open-person-eb-recomm", "1");
            }
            tmpObj = HttpCommomHeaderController.getInstance().fillProtocolUserInfo(tmpObj, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpObj;
    }

    public void handleAbtest(String alias, Object callback, CustomWebView webView, final Object callback2) {
        try {
            CustomWebView realWebView = getReallyWebView(callback, webView);
            ABTestBean.ABTestAlias aliasBean = AbTestCache.getAlias(AppContextHolder.getContext(), alias);
            String resultString = aliasBean != null ? JSON.toJSONString(aliasBean) : "{}";
            LogUtils.s("ProtocolWebViewImp","handleAbtest key:"+alias);
            if (callback2 != null && callback2 instanceof CommomCallBack) {
                final String result = resultString;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback2).onResult(result);
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(realWebView, "/abtest", resultString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应 授权相册权限结果
     *
     * @param webView
     */
    public void handleAlbumAuthorized(final CustomWebView webView, final Object callback) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleAlbumAuthorized.");
            boolean isOpen = PermissionManager.getInstance().isGranted(AppContextHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (MediaSaveUtils.isSandboxAdapter()) {
                isOpen = true;
            }
            final JSONObject jsonObject = new JSONObject();
            if (isOpen) {
                jsonObject.put("status", 2);
            } else {
                jsonObject.put("status", 1);
            }
            if (callback != null && callback instanceof CommomCallBack) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) callback).onResult(jsonObject.toString());
                    }
                });
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "album/authorized", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应/album/selector/crop/topTip
     * 调用相册相机选择图片（带裁剪）
     *
     * @param type              调相册的方式：1打开相册，2打开相机，3启动后出现底部弹出框
     * @param rationaleTitle    权限提示窗的标题
     * @param rationaleMessage  权限提示窗的内容
     * @param negativeBtnText   权限提示窗的-按钮文案
     * @param positiveBtnText   权限提示窗的+按钮文案
     * @param maxImageNum       图片最大数量，默认是1
     * @param minImageNum       图片最少数量，默认是1
     * @param topTipMessage     顶部提示
     * @param enableMultiSelect 是否允许伸展手指多选
     * @param ext               扩展信息
     * @param width             裁剪长
     * @param height            裁剪宽
     * @param path              裁剪后本地存储的路径名（不包括后缀名：.jpg`）
     * @param outsuffix         裁剪后路径后缀名(1JPEG、2PNG)
     * @param aspectRatioX      裁剪框横轴(可选)
     * @param aspectRatioY      裁剪框纵轴(可选);
     * @param selectedUrls      选中的照片,多个从小到大排序，不传code默认是没有选中的图片
     * @param cameraRollName    显示的相册名，默认是相机胶卷
     * @param showCamera        是否显示相机，默认false
     */
    public void handleAlbumCropWithTopTips(final int type, final String rationaleTitle,
                                           final String rationaleMessage, final String negativeBtnText, final String positiveBtnText, final int maxImageNum,
                                           final int minImageNum, final String topTipMessage, final boolean enableMultiSelect,
                                           final String ext, final int width, final int height, final String path, final String outsuffix,
                                           final int aspectRatioX, final int aspectRatioY, final String selectedUrls, final String cameraRollName, final Boolean showCamera,
                                           CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleAlbumCropWithTopTips:");
        //调起相机选择图片
        doAlbumSelector(type, negativeBtnText, positiveBtnText, maxImageNum, minImageNum, topTipMessage,
                enableMultiSelect, ext, width, 10001, path, outsuffix, aspectRatioX, aspectRatioY,
                selectedUrls, cameraRollName, showCamera, webView, "/album/selector/crop/topTip");
    }

    /**
     * 响应protocol，保存图片到图库
     *
     * @param webView
     * @param imagess
     */
    public void handleAlbumSave(final String imagess, String title, String content, final CustomWebView webView, final Object callback) {
        try {
            if (MediaSaveUtils.isSandboxAdapter()) {
                handleAlbumSaveImp(imagess, webView, callback);
            } else {
                // 未授予存储权限时先请求权限，结果回调给H5
                Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                if (currentActivity instanceof VelmefenActivity && !StringUtils2.isNull(title) && !StringUtils2.isNull(content)) {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (((VelmefenActivity) currentActivity).hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        handleAlbumSaveImp(imagess, webView, callback);
                    } else {
                        ((VelmefenActivity) currentActivity).requestPermissions(title, content, permissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                handleAlbumSaveImp(imagess, webView, callback);
                            }

                            @Override
                            public void onDenied(String permission) {
                                handleAlbumSaveFail(webView, callback);
                            }

                        }, new XiuAlertDialog.onDialogClickListener() {
                            @Override
                            public void onCancle() {
                                handleAlbumSaveFail(webView, callback);
                            }

                            @Override
                            public void onOk() {
                                handleAlbumSaveFail(webView, callback);
                            }
                        });
                    }
                } else {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (PermissionManager.getInstance().isGranted(AppContextHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        handleAlbumSaveImp(imagess, webView, callback);
                    } else {
                        //申请存储空间
                        PermissionManager.getInstance().requestPermissions(mContext, permissions, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                handleAlbumSaveImp(imagess, webView, callback);
                            }

                            @Override
                            public void onDenied(String permission) {
                                handleAlbumSaveFail(webView, callback);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应/album/selector
     * 调用相册相机选择图片（带裁剪）
     *
     * @param actionType        调相册的方式：1打开相册，2打开相机，3启动后出现底部弹出框
     * @param rationaleTitle    权限提示窗的标题
     * @param rationaleMessage  权限提示窗的内容
     * @param negativeBtnText   权限提示窗的-按钮文案
     * @param positiveBtnText   权限提示窗的+按钮文案
     * @param maxImageNum       图片最大数量，默认是1
     * @param minImageNum       图片最少数量，默认是1
     * @param bizCode       认证业务 code
     * @param enableMultiSelect 是否允许伸展手指多选
     * @param ext               扩展信息
     * @param width             裁剪长
     * @param height            裁剪宽
     * @param path              裁剪后本地存储的路径名（不包括后缀名：.jpg`）
     * @param outsuffix         裁剪后路径后缀名(1JPEG、2PNG)
     * @param aspectRatioX      裁剪框横轴(可选)
     * @param aspectRatioY      裁剪框纵轴(可选);
     * @param selectedUrls      选中的照片,多个从小到大排序，不传code默认是没有选中的图片
     * @param cameraRollName    显示的相册名，默认是相机胶卷
     * @param showCamera        是否显示相机，默认false
     */
    public void handleAlbumSelector(final int actionType, final String rationaleTitle,
                                    final String rationaleMessage, final String negativeBtnText, final String positiveBtnText, final int maxImageNum,
                                    final int minImageNum, final String bizCode, final boolean enableMultiSelect,
                                    final String ext, final int width, final int height, final String path, final String outsuffix,
                                    final int aspectRatioX, final int aspectRatioY, final String selectedUrls, final String cameraRollName, final boolean showCamera,
                                    CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleAlbumSelector:");
        //调起相机选择图片
        doAlbumSelector(actionType, negativeBtnText, positiveBtnText, maxImageNum, minImageNum, bizCode,
                enableMultiSelect, ext, width, height, path, outsuffix, aspectRatioX, aspectRatioY,
                selectedUrls, cameraRollName, showCamera, webView, "/album/selector");
    }

    public void handleApm(String type, String body) {
        try {
            LogUtils.m("ApmTag", "handleApm type：" + type + " body:" + body);
            ApmBean apmBean = new ApmBean();
            apmBean.type = type;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(body);
                jsonObject.put("page", "" + PageWatcher.getInstance().getPageTracker().getPageId());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (jsonObject != null) {
                apmBean.body = jsonObject.toString();
            }
            ApmController.getInstance().onEvent(apmBean);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 响应/App/InfoGet
     *
     * @param key
     * @param callback
     * @param webView
     */
    public void handleAppInfoGet(final String key, final Object callback, final CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleAppInfoGet:");
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {

            @Override
            public void run() {
                doAppInfoGet(key, callback, webView);
            }
        });
    }

    /**
     * 响应/app-setting
     */
    public void handleAppSetting() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleAppSetting.");
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * audio/pause
     */
    public void handleAudioPause() {
        List<CustomWebView> webViews = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendProtocolWebView = ProtocolUIManager.getInstance().getSendProtocolWebView();
        if (webViews != null && webViews.size() > 0 && sendProtocolWebView != null) {
            for (CustomWebView view : webViews) {
                if (view != sendProtocolWebView) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(view, "/audio/pause/listen", "");
                }
            }
        }
        EventBus.getDefault().post(new MediaEvent(1));
    }

    /**
     * audio/resume
     */
    public void handleAudioResume() {
        List<CustomWebView> webViews = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendProtocolWebView = ProtocolUIManager.getInstance().getSendProtocolWebView();
        if (webViews != null && webViews.size() > 0 && sendProtocolWebView != null) {
            for (CustomWebView view : webViews) {
                if (view != sendProtocolWebView) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(view, "/audio/resume/listen", "");
                }
            }
        }
    }

    /**
     * 设置返回按钮的显示与隐藏
     *
     * @param x5WebView
     * @param isHidden  true 隐藏 false 显示
     */
    public void handleBackButtonHidden(Object x5WebView, boolean isHidden) {
        if (x5WebView != null && x5WebView instanceof WebViewActivity) {
            ((WebViewActivity) x5WebView).setBackButtonHidden(isHidden);
        }
    }

    /**
     * 响应/canOpen
     *
     * @param url     web传递过来的网址
     * @param webView
     */
    public void handleCanOpen(String url, CustomWebView webView) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleCanOpen:" + url);
            if (TextUtils.isEmpty(url)) return;
            if (mContext == null) return;
            Uri test = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, test);
            boolean canOpen = canOpenIntent(AppContextHolder.getContext(), intent);
            String param = canOpen ? "1" : "0";
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/canOpen", param);
        } catch (Exception e) {
            e.printStackTrace();
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/canOpen", "0");
        }
    }

    /**
     * 响应状态栏变色
     *
     * @param color
     */
    public void handleChangeStatusBar(String color, int black) {
        Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
        if (currentActivity == null) return;
        int mColor = 0;
        if (!StringUtils2.isNull(color)) {
            mColor = Color.parseColor(color);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && mColor != 0) {
            StatusBarUtils.setStatusBarColor(currentActivity, mColor, black);
        }
    }

    /**
     * 跳转至圈子
     */
    public void handleCirclesFind() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleCirclesFind:");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("community_category_tab", "1");

            String className = "com.velmefen.seeyou.ui.activity.main.SeeyouActivity";
            Class<?> clazz = Class.forName(className);
            Intent intent = new Intent(mContext, clazz);

            intent.putExtra("uri-call-path", "/circles");
            intent.putExtra("uri-call-param", jsonObject.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应/collect/statusUpdate
     *
     * @param collectTip
     * @param collectTipStatus
     */
    public void handleCollectStatusUpdate(int collectTip, int collectTipStatus, int reportError, String reportErrorTitle) {
        LogUtils.i("ProtocolWebViewImp", "handleCollectStatusUpdate: collectTip=" + collectTip + " collectTipStatus="
                + collectTipStatus + " , reportError : " + reportError + " , reportErrorTitle : " + reportErrorTitle);
        Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
    }

    /**
     * 响应 configs get （对应 /configs/get）
     *
     * @param type             不用
     * @param request_callback 结果分发的WebView
     * @param callback         结果回调，为CommomCallBack时直接回调
     * @param project_key      集中配置系统的project_key
     * @param group_key        集中配置系统的group_key
     */
    public void handleConfigsGet(final String type, final CustomWebView request_callback, final Object callback, final String project_key, final String group_key) {
        try {
            LogUtils.s("ProtocolWebViewImp", "handleConfigsGet project_key:" + project_key + " group_key:" + group_key);
            ConfigCenterSDK.getInstance().getObjectAsync(AppContextHolder.getContext(), project_key, group_key, new OnConfigCenterCallback() {
                @Override
                public void onResult(@Nullable ConfigResult result) {
                    // 不用result，重新按key取结果
                    JSONObject jsonObject = ConfigCenterSDK.getInstance().getJsonObject(AppContextHolder.getContext(), project_key, group_key);
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    String protocolstring = jsonObject.toString();
                    if (callback != null && callback instanceof CommomCallBack) {
                        ((CommomCallBack) callback).onResult(protocolstring);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(request_callback), "/newconfigs/get", protocolstring);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
