package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.ui.event.ReadonlyIntHolder;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.permission.GpsPermissionActivity;
import com.oblatia.framework.ui.utils.PermissionUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.HttpUtil;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProtocolWebViewImp extends ProtocolWebBaseImp {
    private Context mContext = AppContextHolder.getContext();

    public void handleRemoveWebPage(String like, String uri) {
        LogUtils.printLog("ProtocolWebViewImp", "handleRemoveWebPage like:" + like + " uri:" + uri);
        try {
            List<SoftReference<Activity>> cacheL = PageWatcher.getInstance().getPageTracker().getActivityStack();
            if (cacheL != null && cacheL.size() > 0 && !StringUtils2.isNull(like)) {
                int index = cacheL.size() - 1;
                for (int i = index; i >= 0; i--) {
                    SoftReference<Activity> soft = cacheL.get(i);
                    if (soft == null || soft.get() == null) {
                        continue;
                    }
                    Activity activity = soft.get();
                    if(i==index){
                        activity.finish();
                        continue;
                    }
                    if (activity instanceof WebViewActivity) {
                        String startUrl = ((WebViewActivity) activity).getStartUrl();
                        LogUtils.printLog("ProtocolWebViewImp", "遍历url:" + startUrl);
                        if (!StringUtils2.isNull(startUrl) && startUrl.contains(like)) {
                            LogUtils.printLog("ProtocolWebViewImp", "handleRemoveWebPage finish activity:" + activity.getClass().getName());
                            activity.finish();
                        } else {
                            LogUtils.printLog("ProtocolWebViewImp", "handleRemoveWebPage 不匹配，结束" + activity.getClass().getName());
                            break;
                        }
                    } else if (activity.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {//处理RN页面

                        String startUrl = "";
                        try {
                            startUrl = ProtocolInterpreter.getDefault().create(IUI.class).getRNH5Source(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtils.printLog("ProtocolWebViewImp", "遍历React startUrl:" + startUrl);
                        if (!StringUtils2.isNull(startUrl) && startUrl.contains(like)) {
                            LogUtils.printLog("ProtocolWebViewImp", "ReactActivity handleRemoveWebPage finish activity:" + activity.getClass().getName());
                            activity.finish();
                        } else {
                            LogUtils.printLog("ProtocolWebViewImp", "ReactActivity  handleRemoveWebPage 不匹配，结束" + activity.getClass().getName());
                            break;
                        }

                    }

                }
            }
            if(isDilutionUrl(uri)){
                QuavolixDilutions.getInstance().openPath(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRequest(final String orgin_url, final String method, final HashMap<String, String> headers, final HashMap<String, Object> params, final Object object, final int nocookie, final int nowrap, final CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleRequest:");
        TaskManager.getInstance().submitHttp("request", new HttpRunnable() {

            @Override
            public void run() {
                try {

                    String url = orgin_url;
                    url = HostConfig.fixHostForEnv(url);
                    Uri baseUri = null;
                    try {
                        baseUri = Uri.parse(url);
                    } catch (Exception e) {
                        baseUri = Uri.parse(HttpUtil.encodeQueryParams(url));
                    }
                    String host = baseUri.getScheme() + "://" + baseUri.getHost();
                    int port = baseUri.getPort();
                    if (port != -1) {
                        host = host + ":" + port;
                    }
                    String path = null;
                    if (!StringUtils2.isEmpty(baseUri.getPath())) {
                        path = baseUri.getPath();
                    }
                    if (!StringUtils2.isEmpty(baseUri.getEncodedQuery())) {
                        path = path + "?" + baseUri.getEncodedQuery();
                    }
                    if (StringUtils2.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }

                    String httpMethod = method;
                    if (TextUtils.isEmpty(httpMethod)) {
                        httpMethod = "GET";
                    }

                    if (httpMethod.equalsIgnoreCase("GET") || httpMethod.equalsIgnoreCase("HEAD")) {
                        if (params != null && params.size() > 0) {
                            for (String keyS : params.keySet()) {
                                if (path.contains("?")) {
                                    path = path + "&" + keyS + "=" + params.get(keyS);
                                } else {
                                    path = path + "?" + keyS + "=" + params.get(keyS);
                                }
                            }
                        }
                    }

                    RequestBuilder builder = HttpManager.createSimple(host, null).newBuilder().method(httpMethod.toUpperCase()).path(path);
                    builder.setEnabled(true);

                    Map<String, Object> headerParam = new HashMap<>();//头部参数
                    Map<String, Object> normalParam = new HashMap<>();//普通的参数
                    if (headers != null) {
                        headerParam.putAll(headers);
                    }
                    if (params != null) {
                        normalParam.putAll(params);
                    }
                    //判断头部
                    String contentType = null;
                    if (headerParam.size() > 0) {
                        for (Map.Entry<String, Object> entry : headerParam.entrySet()) {
                            try {
                                Object value = entry.getValue();
                                if (value == null) {
                                    builder.addStringHeader(entry.getKey(), "");
                                } else if (value.getClass() == int.class) {
                                    builder.addIntHeader(entry.getKey(), (Integer) value);
                                } else if (value.getClass() == long.class) {
                                    builder.addLongHeader(entry.getKey(), (Long) value);
                                } else if (value.getClass() == float.class) {
                                    builder.addFloatHeader(entry.getKey(), (Float) value);
                                } else if (value.getClass() == boolean.class) {
                                    builder.addBooleanHeader(entry.getKey(), (Boolean) value);
                                } else if (value.getClass() == String.class) {
                                    builder.addStringHeader(entry.getKey(), (String) value);
                                } else if (value.getClass() == double.class) {
                                    builder.addDoubleHeader(entry.getKey(), (Double) value);
                                } else {
                                    LogUtils.i("ProtocolWebViewImp", "不识别的参数");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtils2.equalsIgnoreCase(entry.getKey(), "content-type")) {
                                contentType = (String)entry.getValue();
                                break;
                            }

                        }
                    }
                    if (StringUtils2.containsIgnoreCase(contentType, "form")) {
                        if (normalParam.size() > 0) {
                            for (Map.Entry<String, Object> entry : headerParam.entrySet()) {
                                Object value = entry.getValue();
                                if (value == null) {
                                    builder.addStringField(entry.getKey(), null);
                                } else if (value.getClass() == int.class) {
                                    builder.addIntField(entry.getKey(), (Integer) value);
                                } else if (value.getClass() == long.class) {
                                    builder.addLongField(entry.getKey(), (Long) value);
                                } else if (value.getClass() == float.class) {
                                    builder.addFloatField(entry.getKey(), (Float) value);
                                } else if (value.getClass() == boolean.class) {
                                    builder.addBooleanField(entry.getKey(), (Boolean) value);
                                } else if (value.getClass() == String.class) {
                                    builder.addStringField(entry.getKey(), (String) value);
                                } else if (value.getClass() == double.class) {
                                    builder.addDoubleField(entry.getKey(), (Double) value);
                                } else {
                                    LogUtils.i("ProtocolWebViewImp", "不识别的参数");
                                    return;
                                }
                            }
                        }
                    } else {//json
                        builder.setBody(JSON.toJSONString(normalParam));
                        if (httpMethod.equalsIgnoreCase("GET") || httpMethod.equalsIgnoreCase("HEAD")) {
                            builder.setBody(null);
                        }
                        if (httpMethod.equalsIgnoreCase("GET") || httpMethod.equalsIgnoreCase("HEAD")) {
                            builder.setBody(null);
                        }
                    }

                    HttpResponse2 response = builder.build().execute();

                    String data = "";
                    if (response.isSuccess()) {
                        if (nowrap == 1) {
                            if (!StringUtils2.isNull(response.getRawBody())) {
                                data = response.getRawBody();
                            }
                        } else {
                            if (response.getData() == null && !TextUtils.isEmpty(response.getRawBody())) {
                                data = response.getRawBody();
                            } else {

                                data = formatResult(0, response.getData(), response.getMessage());
                            }
                        }
                    } else {
                        if (nowrap == 1) {
                            if (!StringUtils2.isNull(response.getRawBody())) {
                                data = response.getRawBody();
                            }
                        } else {
                            if (response.getData() == null && !TextUtils.isEmpty(response.getRawBody())) {
                                data = response.getRawBody();
                            } else {
                                data = formatResult(response.getCode(), response.getData(), response.getMessage());
                            }

                        }
                    }

                    if (object != null && object instanceof CommomCallBack) {
                        ((CommomCallBack) object).onResult(data);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                                getWebView(webView), "request",
                                data);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String error = formatResult(-1, null, "");

                    if (object != null && object instanceof CommomCallBack) {
                        ((CommomCallBack) object).onResult(error);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                                getWebView(webView), "request",
                                error);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 请求位置定位权限
     */
    public void handleRequestLocationPermission(final Object object, final CustomWebView webView) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleRequestPermission");
            boolean isCoarse = false;
            boolean isFile = false;
            boolean isBack = false;

            isCoarse = PermissionUtils.hasLocationPermission();//是否有获取位置权限
            isFile = PermissionUtils.isGpsEnabled(AppContextHolder.getContext());//是否开启gps
            isBack = PermissionUtils.isLocationServiceAvailable();
            Activity currentActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (currentActivity instanceof VelmefenActivity) {
                if (isCoarse && isFile && isBack) {//已有权限，无需申请
                    LogUtils.printLog("ProtocolWebViewImp", "已有权限，无需申请");
                    permissionOkAfterAllow(object, webView);
                } else {
                    if (!isCoarse) {
                        ((VelmefenActivity) currentActivity).requestPermissions(currentActivity, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, false, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                try {
                                    //有位置权限判断gps页面
                                    boolean is = PermissionUtils.isGpsEnabled(AppContextHolder.getContext());
                                    if (is) {//开启了gps
                                        permissionOkAfterAllow(object, webView);
                                    } else {
                                        GpsPermissionActivity.enterActivity(AppContextHolder.getContext(), new CommomCallBack() {
                                            @Override
                                            public void onResult(Object object) {
                                                boolean ok = (boolean) object;
                                                if (ok) {
                                                    permissionOkAfterAllow(object, webView);
                                                } else {
                                                    permissionDeny(object, webView);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onDenied(String permission) {
                                permissionDeny(object, webView);
                            }
                        });

                    } else {//有位置权限
                        if (!isFile || !PermissionUtils.isLocationServiceAvailable()) {
                            GpsPermissionActivity.enterActivity(AppContextHolder.getContext(), new CommomCallBack() {
                                @Override
                                public void onResult(Object object) {
                                    boolean ok = (boolean) object;
                                    if (ok) {
                                        permissionOkAfterAllow(object, webView);
                                    } else {
                                        permissionDeny(object, webView);
                                    }
                                }
                            });
                        }


                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态权限申请
     *
     * @param permission            权限
     * @param permissionDialogTitle 弹窗标题
     * @param permissionDialogContent 弹窗内容
     */
    public void handleRequestPermission(String permission, String permissionDialogTitle, String permissionDialogContent, final CustomWebView webView, final Object object) {
        try {
            LogUtils.printLog("ProtocolWebViewImp", "-->handleRequestPermission permission:" + permission + " permissionDialogTitle:" + permissionDialogTitle + " permissionDialogContent:" + permissionDialogContent);
            if (PermissionUtils.hasPermission(permission)) {//已有权限
                handleRequestPermissionResult("/request/permission", 2, object, webView);
                return;
            }
            Activity currentActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (currentActivity instanceof VelmefenActivity) {
                ((VelmefenActivity) currentActivity).requestPermissions(permissionDialogTitle, permissionDialogContent, new String[]{permission}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {

                        handleRequestPermissionResult("/request/permission", 2, object, webView);
                    }

                    @Override
                    public void onDenied(String permission) {
                        handleRequestPermissionResult("/request/permission", 1, object, webView);
                    }
                }, new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onOk() {
                    }

                    @Override
                    public void onCancle() {
                        handleRequestPermissionResult("/request/permission", 1, object, webView);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleShareDo(int type, String title, String content, String image_url, String url,
                              int mediaType, String location, boolean noStatusBar, int miniToolShare, int showDynamic,
                              String uri, int showImage, int showSaveButton,
                              String miniProgramUserName, String miniProgramPath, int miniProgramType,
                              int showCopylinks, int showCollectTip, int showCollectTipStatus, int isClickCallback, int reportError,
                              String reportErrorTitle, String reportErrorTypeId, int from, boolean showDingTalk,
                              int showFeedback, String showFeedbackName, int showDouyinShare, int showXHSShare, com.alibaba.fastjson.JSONArray media_resources,
                              String hashtags, boolean showWXBigImgShare, boolean showWBBigImgShare, int hideWX, int hideWXTime, int hideQQ, int hideQZone, int hideWB) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleShareDo:");
            WebViewDO wvdo = new WebViewDO();
            wvdo.setType(type + "");
            wvdo.setTitle(title);
            wvdo.setNoStatusBar(noStatusBar);
            wvdo.setContent(content);
            wvdo.setImage_url(image_url);
            wvdo.setUrl(url);
            wvdo.setLocation(location);
            wvdo.setMediaType(mediaType);
            wvdo.setSupportDouyinShare(showDouyinShare == 1);
            wvdo.setSupportXHSShare(showXHSShare == 1);
            if (media_resources != null) {
                wvdo.setMediaResources(media_resources.toString());
            }
            wvdo.setHashtags(hashtags);
            wvdo.setShowDynamic(showDynamic == 1);
            wvdo.setUri(uri);
            wvdo.setShowImage(showImage);
            wvdo.setShowSaveButton(showSaveButton);
            wvdo.showCopylinks(showCopylinks == 1);
            wvdo.showCollectTip(showCollectTip == 1);
            wvdo.setShowCollectTipStatus(showCollectTipStatus == 1);
            wvdo.showReportError(reportError == 1);
            wvdo.setShowReportErrorTitle(reportErrorTitle);
            wvdo.setShowFeedback(showFeedback == 1);
            wvdo.setShowFeedbackName(showFeedbackName);
            wvdo.setClickCallback(isClickCallback == 1);
            wvdo.setShowReportErrorTypeID(reportErrorTypeId);
            wvdo.setUseMoreShareDialog(isShowShareMoreDialog(wvdo));
            wvdo.setFrom(from);
            wvdo.setShowDingTalk(showDingTalk);
            wvdo.setSupportWxBigImage(showWXBigImgShare);
            wvdo.setSupportWBBigImage(showWBBigImgShare);
            wvdo.setHideQQ(hideQQ == 1);
            wvdo.setHideWeixinTimeline(hideWXTime == 1);
            wvdo.setHideWeibo(hideWB == 1);
            wvdo.setHideQZone(hideQZone == 1);
            wvdo.setHideWeixin(hideWX == 1);
            try {
                if (ProtocolUIManager.getInstance().getTopTitleBar() != null) {
                    View whiteLine = ProtocolUIManager.getInstance().getTopTitleBar().findViewById(R.id.line);
                    if (whiteLine != null) {
                        whiteLine.getVisibility();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            wvdo.setMinProgramPath(miniProgramPath);
            wvdo.setMinProgramUserName(miniProgramUserName);
            wvdo.setMiniProgramType(miniProgramType);
            if (miniToolShare == 1) {
                Intent fun = new Intent();
                fun.setPackage(mContext.getPackageName());
                fun.putExtra("share_data", wvdo);
                fun.setAction("com.quavolix.tool.share.MINI_TOOL_SHARE_ACTIVITY");
                fun.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(fun);
                return;
            }

            if (ProtocolInteceptor.getShareInterceptorList() != null && ProtocolInteceptor.getShareInterceptorList().size() > 0) {
                for (ProtocolInteceptor.ProtocolShareInteceptor inteceptor : ProtocolInteceptor.getShareInterceptorList()) {
                    WebViewDO tempWVDO = inteceptor.beforeShare(wvdo);
                    if (tempWVDO != null) {
                        wvdo = tempWVDO;
                    }
                }
            }
            if (getWebView() != null) {
                wvdo.setCurrentWebViewUrl(getWebView().getUrl());
            }
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    try {
                        if (ProtocolInteceptor.getShareDoActivityInterceptor() != null && ProtocolInteceptor.getShareDoActivityInterceptor().onIntercept(wvdo)) {
                            return;
                        }

                        Intent intent = new Intent();
                        intent.setClass(AppContextHolder.getContext(), TranscultShareActivity.class);
                        intent.putExtra("share_data", wvdo);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:// 复制链接
                    if (content != null && !StringUtils2.isNull(url)) {
                        if (StringUtils2.copyToClickboard(mContext, url)) {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                                    getWebView(), "share/do",
                                    getUserInfo(mContext).toString());
                            ToastUtils.showToastResSafely(mContext, R.string.copy_already);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏右上角分享按钮
     */
    public void handleShareHideTopRightButton() {
        LogUtils.i("ProtocolWebViewImp", "handleShareHideTopRightButton:");
        if (getTitleBar() == null) {
            return;
        }
        TextView tvRight = getTvRight(getTitleBar());
        if (tvRight != null) {
            tvRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示右上角分享按钮
     */
    public void handleShareShowTopRightButton() {
        LogUtils.i("ProtocolWebViewImp", "handleShareShowTopRightButton:");
        if (getTitleBar() == null) {
            return;
        }
        TextView tvRight = getTvRight(getTitleBar());
        if (tvRight != null) {
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    public void handleShiyongRefresh(int aver) {
        LogUtils.i("ProtocolWebViewImp", "handleShiyongRefresh:" + aver);
        ReadonlyIntHolder holder = new ReadonlyIntHolder(aver);
        EventBus.getDefault().post(holder);

    }

    /**
     * 显示右上角悬浮层
     */
    public void handleShowRightTopLayer() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleShowRightTopLayer:");
            WebViewController.getInstance().handleShowRightTopLayer(getCurrentActivity(), getWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
