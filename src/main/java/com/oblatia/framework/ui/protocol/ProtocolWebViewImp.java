package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.ValueHolder;
import com.oblatia.framework.device.NormalManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.stat.StatInfoAesManager;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.impl.PhotoChooseController;
import com.oblatia.framework.ui.webview.protocol.Schema;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.NotchScreenUtils;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.StringUtils2;
import com.oblatia.sdk.core.UniqueIdUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolWebViewImp extends ProtocolWebBaseImp {

    public static final String PATH_PAY_GO_BACK = "pay/goback";
    private static final String TAG = "ProtocolWebViewImp";
    private int isWechatPaying; // 是否为微信支付
    private int isZfbPaying = 0;// 是否正在打开支付宝
    boolean hasSelectd = false;
    private Context mContext = AppContextHolder.getContext();


    // TITLEBAR操作==============================================================start
    private LinearLayout getTopbarLeftButtonLayout(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        return (LinearLayout) topbar
                .findViewById(R.id.web_leftbutton_layout);
    }

    private LinearLayout getTopbarRightButtonLayout(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        return (LinearLayout) topbar
                .findViewById(R.id.web_rightbutton_layout);
    }

    private View getTopbarTvCloseButton(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        return topbar.findViewById(R.id.web_tv_close);
    }

    private ViewGroup getLayoutTitle(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        return (ViewGroup) topbar
                .findViewById(R.id.web_title_layout);
    }

    private TextView getTvTitle(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        TextView text = (TextView) topbar.findViewById(R.id.web_tv_title);
        if (text == null) {
            text = (TextView) topbar
                    .findViewById(R.id.baselayout_tv_title);
        }
        return text;
    }

    private TextView getTvRight(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        TextView text = (TextView) topbar.findViewById(R.id.web_tv_right);
        if (text == null) {
            text = (TextView) topbar
                    .findViewById(R.id.baselayout_tv_right_yunqi);
        }
        return text;
    }

    private LoaderImageView getIvTitle(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        return (LoaderImageView) topbar
                .findViewById(R.id.web_img_title);
    }

    private ImageView getIvRight(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        ImageView view = (ImageView) topbar
                .findViewById(R.id.web_iv_right);
        if (view == null) {
            view = (ImageView) topbar.findViewById(R.id.baselayout_iv_right);
        }
        return view;
    }

    private ImageView getIvLeft(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        return (ImageView) topbar.findViewById(R.id.web_iv_left);
    }

    private View getLineView(RelativeLayout topbar) {
        if (topbar == null)
            return null;
        View lineView = topbar.findViewById(R.id.line);
        if (lineView == null) {
            lineView = topbar.findViewById(R.id.baselayout_bottom_line);
        }
        return lineView;
    }


    /**
     * 添加头部按钮文字
     *
     * @param topbar 头部布局
     * @return 头部文字控件
     */
    private TextView addTopbarTvButton(ViewGroup topbar) {
        if (topbar == null)
            return null;
        TextView tv = new TextView(topbar.getContext());
        tv.setTextSize(16);
        tv.setTextColor(topbar.getContext().getResources()
                .getColor(R.color.black_at));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!(topbar.getChildAt(topbar.getChildCount() - 1) instanceof ImageView)) {
            params.setMargins(45, 0, 0, 0);
        }
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
        topbar.addView(tv);
        return tv;
    }

    /**
     * 添加头部按钮图片
     *
     * @param layout       头部布局
     * @param commonWidget 提供图片宽度
     * @return 头部图片控件
     */
    private ImageView addTopbarIvButton(ViewGroup layout, int commonWidget) {
        if (layout == null)
            return null;
        ImageView iv = new ImageView(layout.getContext());
        int height = (int) mContext.getResources().getDimension(
                R.dimen.title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.height = height;
        if (commonWidget == 0) {
            params.width = height;
        } else {
            params.width = DensityUtil.dp2px(commonWidget);
        }
        iv.setLayoutParams(params);
        iv.setBackgroundResource(R.drawable.selector_trans_grey_bg);
        layout.addView(iv);
        return iv;
    }

    // TITLEBAR操作================================================================end

    /**
     * 是否为语义url
     *
     * @param url 语义url
     * @return 是语义url时返回true
     */
    private boolean isDilutionUrl(String url) {
        if (StringUtils2.isNull(url))
            return false;
        boolean isDilutionUrl = false;
        if (!url.startsWith("http")
                && (url.startsWith("oblatia:///") || Schema
                .isQuavolixAppSchema(url))) {
            isDilutionUrl = true;
        }
        return isDilutionUrl;
    }

    /**
     * 格式化返回字符串
     *
     * @param code    返回码
     * @param data    返回数据
     * @param message 返回字符串
     */
    private String formatResult(int code, Object data, String message) {
        String result = "";
        try {
            JSONObject rs = new JSONObject();
            rs.put("code", code);
            rs.put("data", data == null ? "" : data);
            rs.put("message", message == null ? "" : message);
            result = rs.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取正确的webview
     *
     * @param obj     传入webview获取的对象
     * @param webView 传入的webview，为空时通过obj获取
     */
    private CustomWebView getReallyWebView(Object obj, CustomWebView webView) {

        try {
            if (ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableWebViewProtocolOpt"/*降级开关key*/)) { // 降级
                return getReallyWebView(obj);
            } else {
                if (webView == null) {
                    return getReallyWebView(obj);
                } else {
                    return webView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getReallyWebView(obj);
    }

    private CustomWebView getWebView(CustomWebView webView) {
        try {
            if (ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableWebViewProtocolOpt")/*降级开关key*/) { // 降级
                return getWebView();
            } else {
                if (webView == null) {
                    return getWebView();
                } else {
                    return webView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getWebView();
    }

    /**
     * 判断是否能跳转
     */
    private boolean canOpenIntent(Context _context, Intent _intent) {
        PackageManager packageManager = _context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                _intent, 0);
        return list.size() > 0;
    }

    /**
     * 网络是否可用
     */
    public static int getEnableByNet(Context context) {
        return NetworkUtils.isNetworkOK(context) ? 1 : 0;
    }

    public static int getStatusByNet(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    private HashMap<String, Object> getMap(String paramsStr) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            if (!StringUtils2.isEmpty(paramsStr)) {
                JSONObject jsonObject = new JSONObject(paramsStr);
                JSONObject paramsJson = jsonObject.optJSONObject("params");
                Iterator<String> keys = paramsJson.keys();
                String key = "";
                while (keys.hasNext()) {
                    key = keys.next();
                    map.put(key, paramsJson.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    private boolean isShowShareMoreDialog(WebViewDO webViewDO) {
        if (webViewDO == null)
            return false;
        return webViewDO.isShowCopylinks() || webViewDO.isShowCollectTip()
                || webViewDO.isShowRefreshUrl()
                || webViewDO.isShowReportError();
    }

    private void doGetUserInfo(String params, Object handlerClass, CustomWebView webView) {
        if (mContext == null)
            return;
        try {
            JSONObject userInfo = getUserInfo(mContext);
            Map<String, Object> sdkUserInfo = null;
            try {
                sdkUserInfo = ProtocolInterpreter.getDefault().create(IUI.class).getUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (sdkUserInfo != null) {
                for (Map.Entry<String, Object> entry : sdkUserInfo.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        userInfo.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // params为需要返回的字段列表，如 ["token","user_id"]
            if (params != null) {
                JSONArray itemArr;
                try {
                    itemArr = new JSONArray(params);
                    int arrayLength = itemArr.length();
                    JSONObject returnData = new JSONObject();
                    for (int i = 0; i < arrayLength; i++) {
                        String key = itemArr.optString(i);
                        if (!StringUtils2.isNull(key)) {
                            if (userInfo.opt(key) != null) {
                                returnData.put(key, userInfo.opt(key));
                            }
                        }
                    }
                    if (returnData.length() > 0) {
                        userInfo = returnData;
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                ((CommomCallBack) handlerClass).onResult(userInfo.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                        "userInfo/get", userInfo.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void doGetConfig(final String key, final Object handlerClass, CustomWebView webView) {
        if (mContext == null)
            return;
        try {
            if (StringUtils2.isNull(key)) {
                return;
            }

            String result = (new JSONObject()).toString();
            JSONObject jsonObject = ConfigHelper.reader.getConfigJson(
                    AppContextHolder.getContext(), key);
            if (jsonObject != null) {
                JSONObject body = jsonObject.optJSONObject("list");
                if (body != null) {
                    result = body.toString();
                }
            }


            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                ((CommomCallBack) handlerClass).onResult(result);
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                        "common/config", result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doAppInfoGet(String data, Object handlerClass, CustomWebView webView) {
        try {
            if (!StringUtils2.isNotEmpty(data)) {
                if (handlerClass != null
                        && handlerClass instanceof CommomCallBack) {
                    ((CommomCallBack) handlerClass).onResult(getAllParams().toString());
                } else {
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                            "/appInfo/get", getAllParams().toString());
                }
                return;
            }
            JSONArray itemArr = new JSONArray(data);
            int arrayLength = itemArr.length();
            JSONObject returnData = new JSONObject();
            for (int i = 0; i < arrayLength; i++) {
                String key = itemArr.optString(i);

                // device_id
                if (key.equals("device_id")) {
                    returnData.put("device_id",
                            DeviceUtils2.getDeviceId(mContext));
                }
                // openudid
                if (key.equals("openudid")) {
                    returnData.put("openudid",
                            DeviceUtils2.getOpenUdid(mContext));
                }
                // mac_real
                if (key.equals("mac_real")) {
                    returnData.put("mac_real",
                            UniqueIdUtils.getUniqueId(mContext, UniqueIdUtils.DEVICES_INFO.MAC));
                }
                // channel
                if (key.equals("statinfo")) {
                    if (!StatInfoAesManager.INSTANCE.isIgnoredHost("data.app.example")) {
                        returnData.put("statinfo",
                                ChannelUtil.getStatInfo(mContext,
                                        "data.app.example"));
                    }
                }

                // myclient
                if (key.equals("myclient")) {
                    returnData.put("myclient",
                            ChannelUtil.getMyClient(mContext));
                }
                // ua
                if (key.equals("ua")) {
                    returnData.put("ua",
                            DeviceUtils2.getUserAgent(mContext));
                }
                // sdkversion
                if (key.equals("sdkversion")) {
                    returnData.put("sdkversion", Build.VERSION.SDK_INT);
                }
                // resolution
                if (key.equals("resolution")) {
                    returnData.put("resolution", DeviceUtils2
                            .getScreenWidth(mContext)
                            + ","
                            + DeviceUtils2.getScreenHeight(mContext));
                }
                // themeid
                if (key.equals("themeid")) {
                    returnData.put("themeid", 0);
                }

                // auth
                if (key.equals("auth")) {
                    returnData.put("auth",
                            FrameworkDocker.getInstance().getRealToken());
                }
                // v_auth
                if (key.equals("v_auth")) {
                    returnData.put("v_auth",
                            FrameworkDocker.getInstance().getVirtualToken());
                }
                // source
                if (key.equals("source")) {
                    returnData.put("source",
                            ChannelUtil.getSource());
                }
                if (key.equals("platform")) {
                    returnData.put("platform", DeviceUtils2.getPlatform());
                }
                if (key.equals("isnotch")) {
                    Activity topActivity = PageWatcher.getInstance().getPageTracker().getActivity(0);
                    if (topActivity != null) {
                        returnData.put("isnotch", NotchScreenUtils.hasNotch(topActivity));
                    } else {
                        returnData.put("isnotch", NotchScreenUtils.hasNotch(mContext));
                    }
                }
                if (key.equals("session_id")) {
                    String transcationId = SessionCreator.getInstance().getSessionId();
                    returnData.put("session_id", transcationId);

                }

                if (key.equals("is-em")) {
                    // s为空则没有get到，不插入key
                    ValueHolder<String> s = NormalManager.getInstance().loadAsync(mContext);
                    if (s != null) {
                        if (s.isFlag()) {
                            returnData.put("is-em", s.getData());
                        }
                    }
                }

            }
            Map<String, Object> sdkAppInfo = null;
            try {
                sdkAppInfo = ProtocolInterpreter.getDefault().create(IUI.class).getAppInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (sdkAppInfo != null) {
                for (Map.Entry<String, Object> entry : sdkAppInfo.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        returnData.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                ((CommomCallBack) handlerClass).onResult(returnData.toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                        "/appInfo/get", returnData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                ((CommomCallBack) handlerClass).onResult(getAllParams().toString());
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                        "/appInfo/get", getAllParams().toString());
            }
        }
    }

    // 获取所有的数据
    private JSONObject getAllParams() {
        JSONObject returnData = new JSONObject();
        try {
            returnData.put("device_id",
                    DeviceUtils2.getDeviceId(mContext));

            // channel
            if (!StatInfoAesManager.INSTANCE.isIgnoredHost("data.app.example")) {
                returnData.put("statinfo",
                        ChannelUtil.getStatInfo(mContext,
                                "data.app.example"));
            }

            // myclient
            returnData.put("myclient",
                    ChannelUtil.getMyClient(mContext));
            // ua
            returnData.put("ua",
                    DeviceUtils2.getUserAgent(mContext));
            // sdkversion
            returnData.put("sdkversion", Build.VERSION.SDK_INT);
            // platform
            returnData.put("platform", DeviceUtils2.getPlatform());

            returnData.put("session_id", SessionCreator.getInstance().getSessionId());
            // resolution
            returnData.put("resolution", DeviceUtils2
                    .getScreenWidth(mContext)
                    + ","
                    + DeviceUtils2.getScreenHeight(mContext));

            Activity topActivity = PageWatcher.getInstance().getPageTracker().getActivity(0);
            if (topActivity != null) {
                returnData.put("isnotch", NotchScreenUtils.hasNotch(topActivity));
            } else {
                returnData.put("isnotch", NotchScreenUtils.hasNotch(mContext));
            }
            Map<String, Object> sdkAppInfo = null;
            try {
                sdkAppInfo = ProtocolInterpreter.getDefault().create(IUI.class).getAppInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (sdkAppInfo != null) {
                for (Map.Entry<String, Object> entry : sdkAppInfo.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        returnData.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            ValueHolder<String> s = NormalManager.getInstance().loadAsync(mContext);
            // s为空则没有get到，不插入key
            if (s != null) {
                if (s.isFlag()) {
                    returnData.put("is-em", s.getData());
                }
            }

            // openudid
            returnData.put("openudid",
                    DeviceUtils2.getOpenUdid(mContext));
            // mac_real
            returnData.put("mac_real",
                    UniqueIdUtils.getUniqueId(mContext, UniqueIdUtils.DEVICES_INFO.MAC));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnData;
    }

    private void doAlbumSelector(int mode, String storagePermissionText, String cameraPermissionText, int width,
            int height, String data, boolean showCamera, String chooseText, int maxCount, int style,
            String identifys, String babyInfo, int callbackInt, int count, String tipTitle, String tipContent,
            boolean showOriginal, CustomWebView webView, String callbackPath) {
        try {
            PhotoChooseController controller = new PhotoChooseController(getCurrentActivity(),
                    getWebView(webView), callbackPath, mode, maxCount);
            controller.setStyle(style);
            controller.setChooseText(chooseText);
            controller.setCallbackInt(callbackInt);
            controller.setIdentifys(identifys);
            controller.setBabyInfo(babyInfo);
            String appName = AppContextHolder.getApplication().getResources().getString(R.string.app_name);
            // 未传入权限说明时使用默认文案
            controller.handleChooseImage(data, showCamera, count, width, height,
                    StringUtils2.isNull(storagePermissionText)
                            ? appName + "\u8bf7\u6c42\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4e0a\u4f20\u76f8\u518c\u76f8\u7247"
                            : storagePermissionText,
                    StringUtils2.isNull(cameraPermissionText)
                            ? appName + "\u8bf7\u6c42\u62cd\u6444\u6743\u9650\uff0c\u7528\u4e8e\u62cd\u6444\u7167\u7247"
                            : cameraPermissionText,
                    tipTitle, tipContent, showOriginal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAlbumSaveFail(CustomWebView webView, final Object handlerClass) {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("success", 0);
        // 用户拒绝且不再提示时为1，否则为2
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                PageWatcher.getInstance().getPageTracker().getCurrentActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            map.put("error", 1);
        } else {
            map.put("error", 2);
        }
        if (handlerClass != null
                && handlerClass instanceof CommomCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((CommomCallBack) handlerClass).onResult(JSON.toJSONString(map));
                }
            });
        } else {
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                    "album/save", JSON.toJSONString(map));
        }
    }

    private void handleAlbumSaveImp(String images, CustomWebView webView, final Object handlerClass) {
        try {
            JSONArray imageArr = new JSONArray(images);
            LogUtils.i(TAG, "handleAlbumSave:");
            for (int i = 0; i < imageArr.length(); i++) {
                saveImage(imageArr.optString(i));
            }
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("success", 1);
            map.put("error", 0);
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) handlerClass).onResult(JSON.toJSONString(map));
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                        "album/save", JSON.toJSONString(map));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("success", 0);
            map.put("error", 3);
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) handlerClass).onResult(JSON.toJSONString(map));
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                        "album/save", JSON.toJSONString(map));
            }
        }
    }

    private void handleClickTitleBarRightView(String path, CustomWebView webView, final Object handlerClass) {
        try {
            final JSONObject obj = new JSONObject();
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) handlerClass).onResult(obj.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView),
                        path, obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleClickTitleBarView(boolean isSelected, String selectedText, String unselectedText, String path,
            TextView textView, CustomWebView webView, final Object handlerClass) {
        try {
            final JSONObject obj = new JSONObject();
            if (isSelected) {
                if (!StringUtils2.isNull(selectedText)) {
                    textView.setText(selectedText);
                }
                obj.put("selected", 0);
            } else {
                if (!StringUtils2.isNull(unselectedText)) {
                    textView.setText("" + unselectedText);
                }
                obj.put("selected", 1);
            }
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) handlerClass).onResult(obj.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView),
                        path, obj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleRequestPermissionResult(String path, int result, Object handlerClass, CustomWebView webView) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("result", result);
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                ((CommomCallBack) handlerClass).onResult(obj.toString());
            } else {
                CustomWebView targetWebView = webView == null
                        ? ProtocolUIManager.getInstance().getTopWebView() : webView;
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(targetWebView, path, obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
