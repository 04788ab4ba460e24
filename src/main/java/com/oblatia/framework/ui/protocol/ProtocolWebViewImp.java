/*
 * Carries out protocol calls made by web pages and native callers: each public handle method takes
 * arguments already decoded from a call and acts on the app, from title bar buttons, status bar,
 * swipe gestures and loading views to permissions, payments, uploads, HTTP requests, shares and
 * opening new web pages. Replies are built as JSON or plain strings, and the target CustomWebView
 * is resolved through getWebView or getReallyWebView, which prefer the view passed in unless the
 * "disableWebViewProtocolOpt" config switch is on. Instance state is small: mContext, taken from
 * AppContextHolder when the object is built, two pay-in-progress flags that handleisPaying reads
 * back, and the hasSelectd toggle shared by title bar text buttons. Many handlers move work to
 * TaskManager or ThreadUtil pools or post to the main looper, so the reply often arrives after the
 * handler returns, on another thread.
 */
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
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UniqueIdUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.support.AbTestCache;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.framework.abtest.AbTestClient;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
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
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewFloatVideoManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.download.interfaces.DownloadListener2;
import com.oblatia.sdk.common.task.TaskManager;
import java.io.File;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Bitmap;
import android.view.WindowManager;
import com.quavolix.media.player.client.util.Utils;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.keyboard.KeyboardController;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.PayController;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.framework.ui.subscribe.SubscribeManager;
import com.oblatia.framework.ui.utils.PermissionUtils;
import com.oblatia.framework.ui.utils.QrCodeUtils;
import com.oblatia.framework.ui.webview.MyhFollowEvent;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.impl.PhotoPreviewController;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.framework.util.ImageDiskCache;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import java.util.ArrayList;
import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.dilutions.utils.ParamsDecoder;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.ui.utils.ScreenOrientationHelper;
import com.oblatia.framework.ui.webview.webmodule.WebCache;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.notifications_permission.NotificationUtils;
import java.io.FileOutputStream;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.ui.event.ReadonlyIntHolder;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.permission.GpsPermissionActivity;
import com.oblatia.framework.ui.utils.HttpUtil;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.wrapper.task.HttpRunnable;
import java.lang.ref.SoftReference;
import android.content.DialogInterface;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.webview.WebViewBirthdayEvent;
import com.oblatia.framework.ui.webview.WebViewParamsExtra;
import com.oblatia.framework.ui.webview.WebViewParamsTrans;
import com.oblatia.framework.ui.webview.WebViewToolParams;
import com.oblatia.framework.ui.webview.WebViewTransActivity;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import android.widget.FrameLayout;
import com.oblatia.framework.ui.flutter.IFlutterProtocol;
import com.oblatia.framework.ui.statusbar.StatusBarManager;
import com.oblatia.framework.ui.utils.AudioHelper;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 前端共同协议类
 * <p>
 * Description: 暴露给web端JS的协议类
 * <p>
 * Handlers for protocol calls from web pages. When the caller passes a CommomCallBack, the reply
 * goes to it; otherwise the same JSON is dispatched to the web view over the JS bridge under the
 * route named in each handler.
 */
public class ProtocolWebViewImp extends ProtocolWebBaseImp {

    /**
     * Route for the pay-return reply; handlePay dispatches to the same "pay/goback" text as a
     * literal, so the two must stay equal.
     */
    public static final String PATH_PAY_GO_BACK = "pay/goback";
    private static final String TAG = "ProtocolWebViewImp";
    /**
     * 1 while a PayController payment on channel 2 is outstanding, otherwise 0. Both pay entry
     * points reset it before starting, its pay listener clears it when a result comes back, and
     * handleisPaying reports it for type 1.
     */
    private int isWechatPaying; // 是否为微信支付
    /**
     * Same role as isWechatPaying for in-app channel 1 payments; handleisPaying reports it for
     * type 2. The outside-app jump in handleOblatiaPay never sets it.
     */
    private int isZfbPaying = 0;// 是否正在打开支付宝
    /**
     * Selection toggle shared by every text button on the title bar. Each rebuild of left or right
     * buttons resets it to false, and each click passes its current value on and then flips it.
     */
    boolean hasSelectd = false;
    /**
     * Application context captured when the object is created. Several handlers return without a
     * reply when it is null, and activities started from it need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = AppContextHolder.getContext();

    /**
     * Top activity as reported by the base class; it hosts photo choosers, gesture changes,
     * orientation changes and the right-top layer.
     */
    private Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** A link without a scheme gets "http://". */
    private String fixUrl(String url) {
        return url != null && !url.startsWith("http") ? "http://" + url : url;
    }


    // TITLEBAR操作==============================================================start
    private LinearLayout getTopbarLeftButtonLayout(RelativeLayout topbar) {
        // Each lookup helper below returns null for a null title bar and otherwise finds a view by
        // id inside it, so callers need only check the returned view.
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
        // The web title bar and the base layout use different ids; when the web id is absent the
        // base layout title is tried, so the same handlers work with either layout.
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
        // Same fallback as the title: the base layout id is tried when the web right text view is
        // missing.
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
        // The right image view also falls back to the base layout id.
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
        // The bottom divider has a second id in the base layout; handleTopbarBottomLine relies on
        // this fallback to find it in either layout.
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
        // A null layout returns null without adding anything; the list handlers look up and check
        // their layout before calling this.
        if (topbar == null)
            return null;
        TextView tv = new TextView(topbar.getContext());
        tv.setTextSize(16);
        tv.setTextColor(topbar.getContext().getResources()
                .getColor(R.color.black_at));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 45 px left margin is added unless the last child is an ImageView. In an empty layout
        // getChildAt(-1) returns null, which is not an ImageView, so the first text button gets
        // the margin too.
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
        // The button height is the title_height dimension, so an image button always spans the
        // title bar height.
        int height = (int) mContext.getResources().getDimension(
                R.dimen.title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.height = height;
        // A width of 0 makes the button square, as wide as it is tall. Any other width is taken as
        // dp: a width of 30 becomes DensityUtil.dp2px(30) pixels.
        if (commonWidget == 0) {
            params.width = height;
        } else {
            params.width = DensityUtil.dp2px(commonWidget);
        }
        iv.setLayoutParams(params);
        // Each new view is appended to the end of the row, so buttons appear in the order they are
        // added.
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
        // Null or empty input is never a route URL.
        if (StringUtils.isNull(url))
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
        // If building the JSON fails, the result stays the empty string, so a caller may forward
        // "" rather than an object.
        String result = "";
        try {
            JSONObject rs = new JSONObject();
            rs.put("code", code);
            // Null data and message become empty strings, so all three keys are always present;
            // formatResult(-1, null, "") gives an object with code -1 and empty data and message.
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
            // When the "disableWebViewProtocolOpt" switch reads true, the view passed by the
            // caller is ignored and the view is resolved from obj through the deprecated
            // one-argument overload. Otherwise the passed view wins and obj is consulted only when
            // that view is null; an exception while reading the switch also falls back to obj.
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
            // Same switch as getReallyWebView: when it is true, when the read throws, or when no
            // view is passed, the base class getWebView() result is used instead of the view from
            // the call.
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
        // Asks the package manager for activities that can handle the intent; flags 0 applies no
        // extra filtering, and any single match counts.
        PackageManager packageManager = _context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                _intent, 0);
        return list.size() > 0;
    }

    /**
     * 网络是否可用
     */
    public static int getEnableByNet(Context context) {
        // Reported to pages as 1 when NetworkUtils considers the network usable, else 0.
        return NetworkUtils.isNetworkOK(context) ? 1 : 0;
    }

    public static int getStatusByNet(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        // Translates NetworkUtils types into the numbers pages expect: 0 stays 0, 1 becomes 2, 2
        // becomes 3, 3 becomes 4, 4 becomes 1, and any other type is reported as 0. For example a
        // type of 4 is sent as state 1.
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
            if (!StringUtils.isEmpty(paramsStr)) {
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
        // Null data never needs the extended share dialog.
        if (webViewDO == null)
            return false;
        // Any one of copy link, collect tip, refresh or report error turns the extended dialog on;
        // handleShareDo calls this only after those four flags are set on the object.
        return webViewDO.isShowCopylinks() || webViewDO.isShowCollectTip()
                || webViewDO.isShowRefreshUrl()
                || webViewDO.isShowReportError();
    }

    private void doGetUserInfo(String params, Object handlerClass, CustomWebView webView) {
        // Runs on the "opt" task pool, started by handleUserInfoGet. With no context the caller
        // gets no reply at all.
        if (mContext == null)
            return;
        try {
            // Starts from the full local user info, then lets the SDK's map add or overwrite keys;
            // a failure to reach the SDK leaves the local info as it is.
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
                // params is a JSON array of wanted keys. Only keys present in the info are copied,
                // and if none match, the full info is sent instead of an empty object. For example
                // ["userid","unknown"] returns only userid, while ["unknown"] returns everything.
                JSONArray itemArr;
                try {
                    // Invalid JSON in params throws here; it is caught below and the unfiltered
                    // info is sent.
                    itemArr = new JSONArray(params);
                    int arrayLength = itemArr.length();
                    JSONObject returnData = new JSONObject();
                    for (int i = 0; i < arrayLength; i++) {
                        String key = itemArr.optString(i);
                        if (!StringUtils.isNull(key)) {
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
            // A CommomCallBack is called on this worker thread, not posted to the main looper.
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
        // No context or an empty key ends the call with no reply.
        if (mContext == null)
            return;
        try {
            if (StringUtils.isNull(key)) {
                return;
            }

            // The reply defaults to "{}" and carries only the "list" object of the stored config.
            // A config of {"list":{"a":1},"v":2} replies {"a":1}; a config without "list" replies
            // "{}".
            String result = (new JSONObject()).toString();
            JSONObject jsonObject = ConfigHelper.reader.getConfigObject(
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
            // An empty key list replies with every field from getAllParams.
            if (!StringUtils.isNotEmpty(data)) {
                if (handlerClass != null
                        && handlerClass instanceof CommomCallBack) {
                    ((CommomCallBack) handlerClass).onResult(getAllParams().toString());
                } else {
                    OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                            "/appInfo/get", getAllParams().toString());
                }
                return;
            }
            // data is a JSON array of wanted keys. Each key is tested against every name below, so
            // unknown keys are ignored and a repeated key just writes the same field again.
            JSONArray itemArr = new JSONArray(data);
            int arrayLength = itemArr.length();
            JSONObject returnData = new JSONObject();
            for (int i = 0; i < arrayLength; i++) {
                String key = itemArr.optString(i);

                // device_id
                if (key.equals("device_id")) {
                    returnData.put("device_id",
                            DeviceUtils.getDeviceId(mContext));
                }
                // openudid
                if (key.equals("openudid")) {
                    returnData.put("openudid",
                            DeviceUtils.getOpenUdid(mContext));
                }
                // mac_real
                if (key.equals("mac_real")) {
                    returnData.put("mac_real",
                            UniqueIdUtils.getUniqueId(mContext, UniqueIdUtils.DEVICES_INFO.MAC));
                }
                // channel
                if (key.equals("statinfo")) {
                    // statinfo is left out when the stat host is on StatInfoAesManager's ignore
                    // list.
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
                            DeviceUtils.getUserAgent(mContext));
                }
                // sdkversion
                if (key.equals("sdkversion")) {
                    returnData.put("sdkversion", Build.VERSION.SDK_INT);
                }
                // resolution
                if (key.equals("resolution")) {
                    returnData.put("resolution", DeviceUtils
                            .getScreenWidth(mContext)
                            + ","
                            + DeviceUtils.getScreenHeight(mContext));
                }
                // themeid
                if (key.equals("themeid")) {
                    // themeid is always reported as 0.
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
                    returnData.put("platform", DeviceUtils.getPlatform());
                }
                if (key.equals("isnotch")) {
                    // The notch check prefers the newest tracked activity and falls back to the
                    // application context when there is none.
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
            // The SDK map is merged after the requested keys, so it can overwrite them and adds
            // its keys even when the page did not ask for them.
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
            // Any failure, including invalid JSON in data, falls back to the full getAllParams
            // set, sent the same way as a normal reply.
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
        // Builds every app field without a key list. An exception stops filling at that point, and
        // the fields gathered so far are returned.
        JSONObject returnData = new JSONObject();
        try {
            returnData.put("device_id",
                    DeviceUtils.getDeviceId(mContext));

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
                    DeviceUtils.getUserAgent(mContext));
            // sdkversion
            returnData.put("sdkversion", Build.VERSION.SDK_INT);
            // platform
            returnData.put("platform", DeviceUtils.getPlatform());

            returnData.put("session_id", SessionCreator.getInstance().getSessionId());
            // resolution
            returnData.put("resolution", DeviceUtils
                    .getScreenWidth(mContext)
                    + ","
                    + DeviceUtils.getScreenHeight(mContext));

            Activity topActivity = PageWatcher.getInstance().getPageTracker().getActivity(0);
            if (topActivity != null) {
                returnData.put("isnotch", NotchScreenUtils.hasNotch(topActivity));
            } else {
                returnData.put("isnotch", NotchScreenUtils.hasNotch(mContext));
            }
            // Here the SDK map is merged before is-em, openudid and mac_real, so those three keys
            // win over SDK values of the same name; in doAppInfoGet the SDK map is merged last and
            // wins instead.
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
                    DeviceUtils.getOpenUdid(mContext));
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
            // The controller gets the top activity, the resolved web view and the route to reply
            // on, so the selection result goes back to the page under callbackPath.
            PhotoChooseController controller = new PhotoChooseController(getCurrentActivity(),
                    getWebView(webView), callbackPath, mode, maxCount);
            controller.setStyle(style);
            controller.setChooseText(chooseText);
            controller.setCallbackInt(callbackInt);
            controller.setIdentifys(identifys);
            controller.setBabyInfo(babyInfo);
            // The app name is read once and placed in front of whichever default permission text
            // is used.
            String appName = AppContextHolder.getApplication().getResources().getString(R.string.app_name);
            // 未传入权限说明时使用默认文案
            controller.handleChooseImage(data, showCamera, count, width, height,
                    StringUtils.isNull(storagePermissionText)
                            ? appName + "\u8bf7\u6c42\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4e0a\u4f20\u76f8\u518c\u76f8\u7247"
                            : storagePermissionText,
                    StringUtils.isNull(cameraPermissionText)
                            ? appName + "\u8bf7\u6c42\u62cd\u6444\u6743\u9650\uff0c\u7528\u4e8e\u62cd\u6444\u7167\u7247"
                            : cameraPermissionText,
                    tipTitle, tipContent, showOriginal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAlbumSaveFail(CustomWebView webView, final Object handlerClass) {
        // Failure reply: success is 0 and error tells why.
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("success", 0);
        // 用户拒绝且不再提示时为1，否则为2
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                PageWatcher.getInstance().getPageTracker().getCurrentActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // shouldShowRequestPermissionRationale is also false before the permission was ever
            // requested, so error 1 covers that case as well.
            map.put("error", 1);
        } else {
            map.put("error", 2);
        }
        if (handlerClass != null
                && handlerClass instanceof CommomCallBack) {
            // A callback is posted to the main looper and runs after this method returns; the
            // bridge dispatch below happens at once.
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
            // images is a JSON array of URLs; invalid JSON throws here before any download starts.
            JSONArray imageArr = new JSONArray(images);
            LogUtils.i(TAG, "handleAlbumSave:");
            for (int i = 0; i < imageArr.length(); i++) {
                // Each saveImage call only queues a download, so the success reply below is sent
                // once all downloads are queued, not when the files are written.
                saveImage(imageArr.optString(i));
            }
            final HashMap<String, Object> map = new HashMap<String, Object>();
            // Success reply: success 1 with error 0.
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
            // On failure the user also sees a fixed toast, and the page gets success 0 with error
            // 3, distinct from the permission errors 1 and 2.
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
            // Image button clicks carry an empty JSON object, "{}", with no selection state.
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
                // Sent with dispatchListener, as an event on path, rather than with dispatchWait
                // as a reply.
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
            // isSelected is the state before the click. False shows unselectedText and reports
            // selected 1; true shows selectedText and reports 0. The title bar callers pass the
            // button title as selectedText and its selected text as unselectedText, so the first
            // click shows the selected text with 1 and the second restores the title with 0.
            if (isSelected) {
                if (!StringUtils.isNull(selectedText)) {
                    textView.setText(selectedText);
                }
                obj.put("selected", 0);
            } else {
                if (!StringUtils.isNull(unselectedText)) {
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
            // The reply is {"result":n}; the permission handlers pass 2 for granted and 1 for
            // denied or cancelled.
            JSONObject obj = new JSONObject();
            obj.put("result", result);
            if (handlerClass != null
                    && handlerClass instanceof CommomCallBack) {
                ((CommomCallBack) handlerClass).onResult(obj.toString());
            } else {
                // With no view passed, this falls back to ProtocolUIManager's top web view rather
                // than to getWebView().
                CustomWebView targetWebView = webView == null
                        ? ProtocolUIManager.getInstance().getTopWebView() : webView;
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(targetWebView, path, obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
                // Both location replies use the route "request/locationpermission"; only the
                // status value differs.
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
            // Starts location first and reports allowed only when its callback fires; if the IUI
            // proxy or the start call throws, allowed is reported at once without waiting.
            IUI iui = ProtocolInterpreter.getDefault().create(IUI.class);
            iui.startLocation(new CommomCallBack() {
                @Override
                public void onResult(Object data) {
                    permissionOk(callback, webView);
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
        // The public pictures directory is created on demand before each download.
        File localDir = StorageUtils.getPicturesDir(AppContextHolder.getContext());
        if (!localDir.exists()) {
            localDir.mkdirs();
        }

        // Downloads the URL into that directory; a finished file is passed to
        // PhotoController.scanMediaFile. Only onFinish is overridden here, so other download
        // outcomes trigger nothing in this class.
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
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            // NEW_TASK is required because the activity is started from the application context.
            // Any Throwable, such as having no dialer, is only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + phoneNum));
            AppContextHolder.getContext().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void creatFloatVideo(String videoUrl, String recordSurfix, String title, final CustomWebView webView, final Object callback) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:create()");
        // Creates the floating player for videoUrl, then registers a listener that forwards player
        // events to the page.
        WebViewFloatVideoManager.getInstance().createFloatVideo(getWebView(), videoUrl, recordSurfix, title);

        WebViewFloatVideoManager.getInstance().setFloatVideoListener(new WebViewFloatVideoManager.OnFloatVideoListener() {
            @Override
            public void onActionChange(String action) {
                LogUtils.i("ProtocolWebViewImp", "FloatVideo:onActionChange()" + action);

                // Each player event goes out with dispatchListener on its own route: action
                // changes, play state changes and seeks.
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
                    // The player's current info string is parsed and nested as "info"; if it is
                    // not valid JSON, the catch drops the whole event.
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
                    // Seek times are sent as the floats the player reported.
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
        // The info string from the manager is sent as is, without parsing.
        String info = WebViewFloatVideoManager.getInstance().getFloatVideoInfo(getWebView());
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/FloatVideo/getInfo", info);
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:getFloatVideoInfo() info=" + info);
    }

    public JSONObject getUserInfo(Context mContext) {
        // Each optional key below is added only when it has a value, so pages must treat a missing
        // key as not set.
        JSONObject tmpObj = new JSONObject();
        try {
            BizHelper bizHelper = BizHelper.getInstance();
            // The user id is narrowed to int; hasLogin is true only when the real user id is
            // positive.
            tmpObj.put("userid", (int) FrameworkDocker.getInstance().getUserId());
            tmpObj.put("hasLogin", FrameworkDocker.getInstance().getRealUserId() > 0);
            String usertoken = FrameworkDocker.getInstance().getToken();
            if (!StringUtils.isNull(usertoken)) {
                tmpObj.put("userToken", usertoken);
            }
            String virtualToken = bizHelper.getVirtualToken();
            if (!StringUtils.isNull(virtualToken)) {
                tmpObj.put("virtualToken", virtualToken);
            }

            tmpObj.put("myclient", ChannelUtil.getChannel(AppContextHolder.getContext()));
            tmpObj.put("userMode", FrameworkDocker.getInstance().getMode());
            tmpObj.put("babyBirthday", FrameworkDocker.getInstance().getBabyBirthday());
            String channelid = ChannelUtil.getChannelId(mContext);
            if (!StringUtils.isNull(channelid)) {
                tmpObj.put("channelID", channelid);
            }
            int appid = bizHelper.getCommonCode();
            // An app id of 0 is left out.
            if (appid != 0) {
                tmpObj.put("app_id", appid);
            }
            String tbuid = bizHelper.getTbUid();
            if (!StringUtils.isNull(tbuid)) {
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
            // recomm appears only, as "0", when personal recommendations are off; young appears
            // only, as "1", in young mode.
            if (!FrameworkDocker.getInstance().isOpenPersonalRecommand()) {
                tmpObj.put("recomm", "0");
            }
            if (FrameworkDocker.getInstance().isYoungMode()) {
                tmpObj.put("young", "1");
            }
            // The ad and e-commerce recommend flags are always sent, as "1" when on and "2" when
            // off.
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
            // HttpCommomHeaderController gets the final say and may return a different object,
            // which becomes the result. An exception anywhere returns the fields filled so far.
            tmpObj = HttpCommomHeaderController.getInstance().fillProtocolUserInfo(tmpObj, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpObj;
    }

    public void handleAbtest(String alias, Object callback, CustomWebView webView, final Object handlerClass) {
        try {
            // The web view is resolved before the lookup so the bridge reply targets the page that
            // asked.
            CustomWebView realWebView = getReallyWebView(callback, webView);
            ABTestBean.ABTestAlias aliasBean = AbTestCache.getAlias(AppContextHolder.getContext(), alias);
            // A missing alias replies "{}"; a found alias is serialized with fastjson.
            String resultString = aliasBean != null ? JSON.toJSONString(aliasBean) : "{}";
            LogUtils.s("ProtocolWebViewImp","handleAbtest key:"+alias);
            if (handlerClass != null && handlerClass instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) handlerClass).onResult(resultString);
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
            // Granted when write storage permission is held, or always under the sandbox storage
            // adapter.
            boolean isOpen = PermissionManager.getInstance().isGranted(AppContextHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (MediaSaveUtils.isSandboxAdapter()) {
                isOpen = true;
            }
            final JSONObject jsonObject = new JSONObject();
            // status 2 means allowed and 1 not allowed, matching the location replies.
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
            // This bridge dispatch runs even when a callback was given, so both the callback and
            // the page receive the status.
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
            // Under the sandbox adapter images are saved without asking for storage permission.
            if (MediaSaveUtils.isSandboxAdapter()) {
                handleAlbumSaveImp(imagess, webView, callback);
            } else {
                // 未授予存储权限时先请求权限，结果回调给H5
                Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                // With a title, content and a VelmefenActivity on top, that activity's own request
                // is used, showing the given rationale dialog; otherwise PermissionManager asks
                // with the application context.
                if (currentActivity instanceof VelmefenActivity && !StringUtils.isNull(title) && !StringUtils.isNull(content)) {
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
                            // Either button of the activity's dialog reports failure through
                            // handleAlbumSaveFail.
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
                    // Already granted: saving starts at once without a prompt.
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
            // type is copied as is; body becomes the page's JSON plus a "page" key holding the
            // current page id as text.
            ApmBean apmBean = new ApmBean();
            apmBean.type = type;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(body);
                jsonObject.put("page", "" + PageWatcher.getInstance().getPageTracker().getPageId());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // If body is not valid JSON, the bean is still sent with only its type set.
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
        // Runs doAppInfoGet on the "opt" task pool, so the reply is sent from that worker after
        // this call returns.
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
            // Opens the system settings home screen; NEW_TASK is needed when starting from the
            // application context.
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
        // Nothing is sent unless there are cached web views and the sending view is known. Every
        // cached view other than the sender gets a "/audio/pause/listen" event with an empty
        // payload.
        if (webViews != null && webViews.size() > 0 && sendProtocolWebView != null) {
            for (CustomWebView view : webViews) {
                if (view != sendProtocolWebView) {
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(view, "/audio/pause/listen", "");
                }
            }
        }
        // MediaEvent(1) is posted on every pause call, even when no web view was told.
        EventBus.getDefault().post(new MediaEvent(1));
    }

    /**
     * audio/resume
     */
    public void handleAudioResume() {
        List<CustomWebView> webViews = ProtocolUIManager.getInstance().getCacheWebView();
        CustomWebView sendProtocolWebView = ProtocolUIManager.getInstance().getSendProtocolWebView();
        // Resume mirrors pause for the other views but posts no MediaEvent.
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
        // Only a WebViewActivity caller can hide or show its back button; any other object is
        // ignored.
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
            // An empty url or a missing context ends the call with no reply.
            if (TextUtils.isEmpty(url)) return;
            if (mContext == null) return;
            Uri test = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, test);
            // The url is wrapped in an ACTION_VIEW intent; the page gets "1" if some installed
            // activity handles it, else "0", and an exception also replies "0".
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
        // mColor stays 0 for a null or empty color, and 0 skips the change. An explicit color that
        // parses to 0, such as "#00000000", is skipped the same way.
        int mColor = 0;
        if (!StringUtils.isNull(color)) {
            mColor = Color.parseColor(color);
        }
        // The color is applied only above KITKAT, and black is passed through to StatusBarUtils
        // unchanged.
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
            // The target tab is passed as JSON text under "uri-call-param", with "/circles" as the
            // call path.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("community_category_tab", "1");

            String className = "com.velmefen.seeyou.ui.activity.main.SeeyouActivity";
            // The main activity is loaded by name; if the class cannot be found, the exception is
            // printed and nothing opens.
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
            // The fetch is asynchronous; the reply is sent from the callback, on whatever thread
            // ConfigCenterSDK uses for it.
            ConfigCenterSDK.getInstance().getObjectAsync(AppContextHolder.getContext(), project_key, group_key, new OnConfigCenterCallback() {
                @Override
                public void onResult(@Nullable ConfigResult result) {
                    // 不用result，重新按key取结果
                    JSONObject jsonObject = ConfigCenterSDK.getInstance().getJsonObject(AppContextHolder.getContext(), project_key, group_key);
                    if (jsonObject == null) {
                        // A missing group replies "{}"; the bridge route is "/newconfigs/get".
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

	/**
	 * 生成二维码图片并上传，回调图片地址
	 */
	public void handleCreateQrcode(final String QR_text, final int size, final int floatDiameter, final CustomWebView view) {
		LogUtils.i("ProtocolWebViewImp", "handleCreateQrcode:" + QR_text + ",width:" + size + ",height:" + floatDiameter);
		// QR creation and saving run off the calling thread in onExcute. The upload and the reply
		// follow in onFinish.
		ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {

			@Override
			public Object onExcute() {
				try {
					// QrCodeUtils builds the bitmap from the text, the size and the float diameter
					// exactly as passed.
					Bitmap bm = QrCodeUtils.createQrCode(QR_text, size, floatDiameter);
					// The file name is the base64 of the QR text, so the same text always maps to
					// the same name. onFinish rebuilds the path from ImageDiskCache's cache dir
					// plus this name, so the two must agree.
					String encrypt = Utils.base64(QR_text);
					boolean result = BitmapUtil.saveBitmap(AppContextHolder.getContext(), bm, encrypt, 0, 2147483647L);
					if (result) {
						return encrypt;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed save or any exception yields null, which onFinish reports to the page
				// as an error.
				return null;
			}

			@Override
			public void onFinish(Object object) {
				try {
					if (object == null) {
						LogUtils.i("ProtocolWebViewImp", "二维码路径：null");
						JSONObject obj = new JSONObject();
						obj.put("error", "Create QrCode error in client.");
						OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "qrcode/create", obj.toString());
					} else {
						LogUtils.i("ProtocolWebViewImp", "二维码路径：" + object.toString());
						File file = new File(ImageDiskCache.getCacheDirPath(AppContextHolder.getContext()), object.toString());
						UnUploadPicModel pic = new UnUploadPicModel();
						pic.setStrFilePathName(file.getAbsolutePath());
						pic.setStrFileName(object.toString());
						// Whether the upload fails or succeeds, the reply goes on the same
						// "qrcode/create" route, carrying either an "error" or a "url" key.
						ImageUploadManager.getInstance().uploadPicWithResult(pic, null, null, new ImageUploaderResultListener() {

							@Override
							public void onFail(UploadResult ur) {
								try {
									JSONObject obj = new JSONObject();
									obj.put("error", ur.getErrorMessage());
									OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(view), "qrcode/create", obj.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onProcess(String strFileName, int nPos) {
							}

							@Override
							public void onSuccess(UploadResult ur) {
								try {
									String url = ur.getUrl();
									JSONObject obj = new JSONObject();
									obj.put("url", url);
									OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(view), "qrcode/create", obj.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 获取网络状态和网络是否可用
	 */
	public void handleDeviceNetwork(final CustomWebView view, final Object object) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleDeviceNetwork:");
			HashMap<String, Object> map = new HashMap<String, Object>();
			// state uses the getStatusByNet mapping and enable is 1 or 0, so a type-1 network with
			// connectivity gives {"state":2,"enable":1}.
			int state = getStatusByNet(mContext);
			int enable = getEnableByNet(mContext);
			map.put("state", state);
			map.put("enable", enable);
			// The callback is posted to the main looper, so it runs after this method returns.
			if (object != null && object instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) object;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callBack.onResult(JSON.toJSONString(map));
					}
				});
			} else {
				// Without a callback, the bridge reply goes out at once on the calling thread.
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(view), "/device/network", JSON.toJSONString(map));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 禁止设备返回键（Android）
	 */
	public void handleDisalbeBackPress(int enable) {
		try {
			LogUtils.s("ProtocolWebViewImp", "handleDisalbeBackPress enable:" + enable);
			Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			if (activity instanceof VelmefenActivity) {
				// Only 0 disables back press. Any other value enables it.
				if (enable == 0) {
					((VelmefenActivity) activity).enableBackPress = false;
				} else {
					((VelmefenActivity) activity).enableBackPress = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取door配置数据
	 */
	public void handleDoor(final String key, final Object object) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleDoor:");
			// DoorData is read by key with the application context.
			String data = DoorData.getString(mContext, key);
			// A null or empty door value becomes "{}", so the page always receives a JSON object.
			if (StringUtils.isNull(data)) {
				data = "{}";
			}
			if (object != null && object instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) object;
				final String callBackData = data;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callBack.onResult(callBackData);
					}
				});
			} else {
				// The bridge reply goes to getWebView(), since this handler is not given a web
				// view.
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/door", data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关注状态改变通知
	 * 
	 * @param followUserID
	 *            用户id
	 * @param followStatus
	 *            关注状态码
	 * @param extra
	 *            附加数据
	 */
	public void handleFollowStatusChanged(int followUserID, int followStatus, com.alibaba.fastjson.JSONObject extra) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleFollowStatusChanged:");
			String jsonExtraInfo = null;
			// A null extra stays null; otherwise its JSON text travels with the event.
			if (extra != null) {
				jsonExtraInfo = extra.toString();
			}
			// Statuses 1 and 4 send event type 0. Every other status sends type 1.
			if (followStatus == 1 || followStatus == 4) {
				EventBus.getDefault().post(new MyhFollowEvent(0, followUserID, true, jsonExtraInfo, false));
			} else {
				EventBus.getDefault().post(new MyhFollowEvent(1, followUserID, true, jsonExtraInfo, false));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启、关闭滑动返回功能
	 */
	public void handleFullPopGesture(int enable) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleFullPopGesture:");
			if (getCurrentActivity() instanceof FrameworkActivity) {
				FrameworkActivity activity = (FrameworkActivity) getCurrentActivity();
				// Other values of enable leave the swipe setting unchanged.
				if (enable == 1) {
					activity.setSwipeEdgeSize(0);
				} else if (enable == 0) {
					activity.forceSwipeEdge();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 统计事件
	 */
	public void handleGA(String key, HashMap<String, Object> params) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleGA.");
			// The key and params go to GaController unchanged.
			GaController.getInstance(mContext).onEvent(key, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看文章中图片
	 */
	public void handleGallery(int attachNum, String jsonList) {
		try {
			// Invalid JSON throws here before anything is opened. Each entry is read with
			// optString, so non-string entries are passed on in string form.
			JSONArray array = new JSONArray(jsonList);
			LogUtils.i("ProtocolWebViewImp", "handleGallery:");
			ArrayList<String> allList = new ArrayList<String>();
			for (int i = 0, len = array.length(); i < len; i++) {
				allList.add(array.optString(i));
			}
			// attachNum and the full list go to the preview controller together with the
			// application context.
			PhotoPreviewController.getInstance().handlePreview(mContext, attachNum, allList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取相应的数据
	 */
	public void handleGetConfig(final String key, final Object object, final CustomWebView webView) {
		LogUtils.i("ProtocolWebViewImp", "handleGetConfig:" + key);
		// Runs on the "opt" task queue, so doGetConfig never blocks the caller.
		TaskManager.getInstance().submitRunnable("opt", new Runnable() {
			@Override
			public void run() {
				doGetConfig(key, object, webView);
			}
		});
	}

	/**
	 * 获取键盘状态和高度
	 */
	public void handleGetKeyboardStatus(Object objecct, CustomWebView webView) {
		LogUtils.i("ProtocolWebViewImp", "handleGetKeyboardStatus");
		try {
			Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			JSONObject object = new JSONObject();
			// isShow is sent as 1 or 0, not as a boolean.
			object.put("isShow", KeyboardController.getInstance().isKeyboardShowing(activity) ? 1 : 0);
			// Both values are measured on the tracker's current activity; the height comes from
			// KeyboardController's measure without the navigation bar.
			object.put("height", KeyboardController.getInstance().getKeyboardHeightWithoutNav(activity));

			if (objecct != null && objecct instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) objecct;
				final String callBackData = object.toString();
				// Unlike handleDeviceNetwork, the callback runs right away on the calling thread.
				callBack.onResult(callBackData);
			} else {
				CustomWebView h5 = getWebView(webView);
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(h5, "keyboard/getStatus", object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用客户端Goback键返回
	 */
	public void handleGoback(int type) {
		LogUtils.i("ProtocolWebViewImp", "handleGoback:");
		// mContext is taken from AppContextHolder when the object is created. If it was null then,
		// these goback calls do nothing.
		if (mContext == null) {
			return;
		}
		// A type of 0 is treated as 1.
		if (type == 0) {
			type = 1;
		}
		ProtocolUIManager.getInstance().handleGoBack(type);
	}

	/**
	 * 关闭当前窗口
	 */
	public void handleGobackDismiss() {
		LogUtils.i("ProtocolWebViewImp", "handleGobackDismiss:");
		if (mContext == null) {
			return;
		}
		// Same context guard as handleGoback; the dismiss itself is done by ProtocolUIManager.
		ProtocolUIManager.getInstance().handleGoBackDismiss();
	}

	/**
	 * 调用客户端Goback键返回顶层页面
	 */
	public void handleGobackTop() {
		LogUtils.i("ProtocolWebViewImp", "handleGobackTop:");
		if (mContext == null) {
			return;
		}
		ProtocolUIManager.getInstance().handleGoBackTop();
	}

	/**
	 * 获取GPS授权状态
	 */
	public void handleGpsAuthorized(final Object objecct, CustomWebView webView) {
		try {
			boolean isGpsEnable = PermissionUtils.isGpsEnabled();
			boolean hasPermission = PermissionUtils.hasLocationPermission(AppContextHolder.getContext());
			boolean localServiceOn = PermissionUtils.isLocationServiceOn();
			boolean isValid = isGpsEnable && hasPermission && localServiceOn;
			JSONObject object = new JSONObject();
			// Status is 2 only when GPS is enabled, location permission is granted and the
			// location service is on. Any one missing gives 1.
			if (isValid == false) {
				object.put("status", 1);
			} else {
				object.put("status", 2);
			}
			if (objecct != null && objecct instanceof CommomCallBack) {
				final CommomCallBack callBack = (CommomCallBack) objecct;
				final String callBackData = object.toString();
				callBack.onResult(callBackData);
			} else {
				CustomWebView h5 = getWebView(webView);
				OblaTiaJSBridgeUtil.getInstance().dispatchWait(h5, "gps/authorized", object.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏头顶自定义按钮
	 */
	public void handleHideRightTopLayer() {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleHideRightTopLayer:");
			// Delegates to WebViewController; any exception is only printed.
			WebViewController.getInstance().handleHideRightTopLayer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置保持屏幕常亮
	 */
	public void handleKeepScreenOn() {
		try {
			// With no current activity, the exception is caught and the flag is simply not set.
			PageWatcher.getInstance().getPageTracker().getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开本地webview
	 */
	public void handleLocalWeb(String url, CustomWebView webView, Object object, String params) {
		try {
			LogUtils.s("ProtocolWebViewImp", "handleLocalWeb keyPath:" + params);
			// params is passed to WebViewActivity.enterActivity with the application context as
			// the page to open.
			WebViewActivity.enterActivity(mContext, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取共享内存数据
	 */
	public void handleMapGet(final String key, final Object objecct, final CustomWebView webView, boolean isArray) {
		try {
			// A fresh MapGetSetManager is made for each call. Its callback result is cast to
			// String and delivered at once on the thread that calls it, not posted to the main
			// looper.
			new MapGetSetManager(mContext).handleMapGet(key, isArray, new CommomCallBack() {

				@Override
				public void onResult(Object object) {
					String data = (String) object;
					if (objecct != null && objecct instanceof CommomCallBack) {
						final CommomCallBack callBack = (CommomCallBack) objecct;
						final String callBackData = data;
						callBack.onResult(callBackData);
					} else {
						CustomWebView h5 = getWebView(webView);
						OblaTiaJSBridgeUtil.getInstance().dispatchWait(h5, "/map/get", data);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存共享内存数据
	 */
	public void handleMapSet(String JsonStr) {
		LogUtils.i("ProtocolWebViewImp", "handleMapSet:" + JsonStr);
		// Storing is done by a fresh MapGetSetManager; no reply is sent.
		new MapGetSetManager(mContext).handleMapSet(JsonStr);
	}

	/**
	 * 设置半透明的蒙板的透明度
	 */
	public void handleMaskViewAlpha(double alpha, CustomWebView webView) {
		LogUtils.i("ProtocolWebViewImp", "handleMaskViewAlpha:");
		// alpha is scaled from the 0–1 range to 0–255 and truncated when cast. For example, 0.5
		// gives 127.5, which becomes 127.
		double compatibleAlpha = alpha * 255;
		CustomWebView h5 = getWebView(webView);
		if (h5 != null) {
			// setBackgroundColor(0) installs a transparent color background first, so
			// getBackground() is not null when the alpha is set.
			h5.setBackgroundColor(0);
			h5.getBackground().setAlpha((int) compatibleAlpha);
		}
	}

	/**
	 * 调起支付（微信、支付宝）
	 */
	public void handleOblatiaPay(final int type, String order_info, int zfbType, String public_info, String public_type, final CustomWebView webView,
			final Object object) {
		try {
			// Both flags are cleared on every call, so a pay call that never reported back does
			// not leave them stuck at 1.
			isWechatPaying = 0;
			isZfbPaying = 0;
			LogUtils.i("ProtocolWebViewImp", "handleOblatiaPay:");
			// The pay is hosted on the tracker's current activity; handlePay uses the top activity
			// instead.
			final Activity activity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
			// Type 1 goes to PayController as channel 2 and type 2 as channel 1. Any other type,
			// or a null current activity, returns with no reply at all.
			if (type == 1) {
				// 微信支付
				SubmitOrderModel model = new SubmitOrderModel(new JSONObject(order_info));
				if (activity != null) {
					isWechatPaying = 1;
					PayController.getInstance().pay(activity, 2, model, new OnPayListener() {

						@Override
						public void onResult(final SubmitOrderModel submitOrderModel) {
							// The flag is cleared as soon as a result arrives, before the reply is
							// built.
							isWechatPaying = 0;
							final HashMap<String, Object> map = new HashMap<String, Object>();
							// A null result model is reported as errorCode -1 with empty errorMsg
							// and result.
							if (submitOrderModel == null) {
								map.put("errorCode", -1);
								map.put("errorMsg", "");
								map.put("result", "");
							} else {
								// errorCode carries out_trade_no. errorMsg is filled from
								// pay_result only when that code is non-zero, while result always
								// carries pay_result.
								map.put("errorCode", submitOrderModel.out_trade_no);
								map.put("errorMsg", submitOrderModel.out_trade_no != 0 ? submitOrderModel.pay_result : "");
								map.put("result", submitOrderModel.pay_result);
							}
							if (object != null && object instanceof CommomCallBack) {
								final CommomCallBack callBack = (CommomCallBack) object;
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										callBack.onResult(JSON.toJSONString(map));
									}
								});
							} else {
								OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/oblatia/pay", JSON.toJSONString(map));
							}
						}
					});
				}
			} else if (type == 2) {
				// 支付宝
				final SubmitOrderModel model = new SubmitOrderModel();
				// The same order string is used as both order_info and html.
				model.order_info = order_info;
				model.html = order_info;
				if (activity != null) {
					// zfbType 1 hands order_info to the Alipay app as an outside jump. That path
					// never sets isZfbPaying and never sends a pay result. Any other zfbType pays
					// in-app through PayController.
					if (zfbType == 1) {
						// 跳转支付宝客户端支付
						if (!DeviceUtils.isPackageInstalled(mContext, "com.eg.android.AlipayGphone")) {
							ToastUtils.showToast(AppContextHolder.getContext(), "您未安装支付宝");
							// The -5 code reaches only a CommomCallBack; without one the user sees
							// the toast and the page gets nothing.
							final HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("errorCode", -5);
							if (object != null && object instanceof CommomCallBack) {
								final CommomCallBack callBack = (CommomCallBack) object;
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										callBack.onResult(JSON.toJSONString(map));
									}
								});
							}
						} else {
							if (!WebViewActivity.enterActivityOutsideBoolean(AppContextHolder.getContext(), order_info)) {
								ToastUtils.showToast(AppContextHolder.getContext(), "跳转失败，请稍后重试");
								final HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("errorCode", -5);
								if (object != null && object instanceof CommomCallBack) {
									final CommomCallBack callBack = (CommomCallBack) object;
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											callBack.onResult(JSON.toJSONString(map));
										}
									});
								}
							} else {
								// 统计事件
								HashMap<String, Object> hashMap = new HashMap<String, Object>();
								hashMap.put("action", "1");
								hashMap.put("event", "dy_zdxf");
								// subscribe_type carries SubscribeManager's last buy time;
								// public_type and public_info are sent as text, so a null value
								// becomes "null".
								hashMap.put("subscribe_type", SubscribeManager.getInstance().getLastBuyTime());
								hashMap.put("public_type", "" + public_type);
								hashMap.put("public_info", "" + public_info);
								GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", hashMap);
							}
						}
					} else {
						// 支付宝支付
						isZfbPaying = 1;
						PayController.getInstance().pay(activity, 1, model, new OnPayListener() {

							@Override
							public void onResult(final SubmitOrderModel submitOrderModel) {
								isZfbPaying = 0;
								// The Alipay result map is built on the main thread, and the
								// callback is then posted to the main looper a second time.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										HashMap<String, Object> map = new HashMap<String, Object>();
										if (submitOrderModel == null) {
											map.put("errorCode", -1);
											map.put("errorMsg", "");
											map.put("result", "");
										} else {
											map.put("errorCode", submitOrderModel.out_trade_no);
											map.put("errorMsg", submitOrderModel.out_trade_no != 0 ? submitOrderModel.pay_result : "");
											map.put("result", submitOrderModel.pay_result);
										}
										if (object != null && object instanceof CommomCallBack) {
											final CommomCallBack callBack = (CommomCallBack) object;
											new Handler(Looper.getMainLooper()).post(new Runnable() {
												@Override
												public void run() {
													callBack.onResult(JSON.toJSONString(map));
												}
											});
										} else {
											OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView), "/oblatia/pay",
													JSON.toJSONString(map));
										}
									}
								});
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
	 * 选择默认就诊医院
	 */
	public void handleMineHospital() {
		try {
			// Delegates to the IUI proxy; a failure to create it or to jump is only printed.
			ProtocolInterpreter.getDefault().create(IUI.class).jumpToSetHospital();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 小助手功能列表JSON对象
	 */
	public void handleMiniToolMore(Object object, String jsonData) {
		// Only a WebViewActivity receives the list. Entries that are not JSON objects are skipped,
		// and a missing "name" adds an empty string.
		if (object != null) {
			if (object instanceof WebViewActivity) {
				ArrayList<String> list = new ArrayList<String>();
				try {
					JSONArray array = new JSONArray(jsonData);
					int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject json = array.optJSONObject(i);
						if (json != null) {
							list.add(json.optString("name"));
						}
					}
					((WebViewActivity) object).updateMiniToolMore(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 小助手顶部按钮
	 */
	public void handleMiniToolTopBar(Object object, HashMap<String, String> map) {
		// Only a WebViewActivity caller receives the map, unchanged.
		if (object != null) {
			if (object instanceof WebViewActivity) {
				((WebViewActivity) object).updateMiniToolTopbar(map);
			}
		}
	}

	/**
	 * 自定义的行为统计
	 */
	public void handleMobClick(String key, String attributes) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleMobClick:" + key + "==>attributes:" + attributes);
			// Non-empty attributes must parse to a JSON object. Anything else fails the Map cast,
			// which is caught, and no event is sent.
			if (TextUtils.isEmpty(attributes)) {
				StatisticsAgent.onEvent(mContext, key);
			} else {
				Map map = (Map) JSON.parse(attributes);
				StatisticsAgent.onEvent(mContext, key, map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载我的收藏页
	 */
	public void handleMyFavor(String enterUrl) {
		LogUtils.i("ProtocolWebViewImp", "handleMyFavor:");
		// An empty url is ignored. The page is opened with the application context.
		if (!StringUtils.isEmpty(enterUrl)) {
			WebViewParams params = WebViewParams.newBuilder().withUrl(enterUrl).withTitle("我的收藏").withUseWebTitle(false).withIgnoreNight(true).withRefresh(false)
					.withShowTitleBar(true).build();
			WebViewActivity.enterActivity(mContext.getApplicationContext(), params);
		}
	}

	/**
	 * 跳转新闻评论
	 */
	public void handleNewsCommentOpen(int newsId) {
		try {
			LogUtils.i("ProtocolWebViewImp", "handleNewsCommentOpen:");
			// Ids of zero or below are ignored. The id is sent to WebViewEvent as a string.
			if (newsId > 0) {
				EventBus.getDefault().post(new WebViewEvent(18, newsId + "", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 是否可以交互通知
     */
    public void handleNotificationEnabled(final CustomWebView webview, final Object object) {
        LogUtils.i("ProtocolWebViewImp", "handleNotificationEnabled:");
        try {
            boolean enabled = NotificationUtils.isNotificationEnabled(AppContextHolder.getContext());
            final JSONObject jsonObject = new JSONObject();
            // The page receives {"enable":1} or {"enable":0} under "device/remotePush".
            jsonObject.put("enable", enabled ? 1 : 0);
            if (object != null && object instanceof CommomCallBack) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((CommomCallBack) object).onResult(jsonObject.toString());
                    }
                });
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webview),
                        "device/remotePush", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置页面中不响应侧滑返回的区域（range 中的 top/bottom 单位为 dp）
     */
    public void handleNoSwipeRange(String range, boolean noTopBar, boolean noRealTopBar) {
        try {
            LogUtils.s("ProtocolWebViewImp", "/h5/disablePop/size SwipeLayout " + "handleNoSwipeRange：" + range);
            // A null or empty range is ignored.
            if (StringUtils.isNull(range)) {
                return;
            }
            JSONArray array = new JSONArray(range);
            if (array.length() > 0) {
                // Only the first entry of the array is used; if it is not a JSON object, reading
                // from the null entry throws and the exception is printed.
                JSONObject json = array.optJSONObject(0);
                int top = json.optInt("top");
                int bottom = json.optInt("bottom");
                // Both top and bottom at zero or below leave the swipe range unchanged.
                if (top <= 0 && bottom <= 0) {
                    return;
                }
                LogUtils.s("ProtocolWebViewImp", "top:" + top + " bottom:" + bottom);
                int topPx = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), top);
                // heightPx is the converted height of the band, bottom minus top, not the
                // converted bottom.
                int heightPx = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), bottom - top);
                LogUtils.s("ProtocolWebViewImp", "转换为px后：top:" + topPx + " bottom:" + bottom);
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                // Only a FrameworkActivity on top can take the range; any other activity is left
                // as is.
                if (activity instanceof FrameworkActivity) {
                    LogUtils.s("ProtocolWebViewImp", "SwipeLayout ActivityName：" + activity.getClass()
                            .getSimpleName());
                    // The band starts at topPx, shifted down by a 44 dp title bar unless noTopBar,
                    // and by the status bar height unless noRealTopBar. For top 100 and bottom 300
                    // with both bars, the range runs from px(100)+px(44)+statusBar to that plus
                    // px(200).
                    if (!noTopBar) {
                        int titlebarHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 44.0F);
                        int x = topPx + titlebarHeight;
                        if (!noRealTopBar) {
                            int statusBar = DeviceUtils.getStatusBarHeight(PageWatcher.getInstance()
                                    .getPageTracker()
                                    .getTopActivity());
                            x += statusBar;
                            LogUtils.s("ProtocolWebViewImp", "有标题栏和状态栏 SwipeLayout设置FromY:" + x + " toY:" + (x +
                                    heightPx) + " titlebarHeight:" + titlebarHeight + " statusBar:" + statusBar);
                        } else {
                            LogUtils.s("ProtocolWebViewImp", "有标题栏,无状态栏，SwipeLayout设置FromY:" + x + " toY:" + (x + heightPx) +
                                    " titlebarHeight:" + titlebarHeight);
                        }
                        ((FrameworkActivity) activity).setNoSwipeRange(x, x + heightPx);
                    } else {
                        if (!noRealTopBar) {
                            int statusBar = DeviceUtils.getStatusBarHeight(PageWatcher.getInstance()
                                    .getPageTracker()
                                    .getTopActivity());
                            int x = topPx + statusBar;
                            LogUtils.s("ProtocolWebViewImp", "无标题栏，有状态栏 SwipeLayout设置FromY:" + x + " toY:" + (x +
                                    heightPx) + " statusBar:" + statusBar);
                            ((FrameworkActivity) activity).setNoSwipeRange(x, x + heightPx);
                        } else {
                            int x = topPx;
                            LogUtils.s("ProtocolWebViewImp", "无标题栏，无状态栏，SwipeLayout设置FromY:" + x + " toY:" + (x + heightPx));
                            ((FrameworkActivity) activity).setNoSwipeRange(x, x + heightPx);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleOnShared() {
        // WebViewEvent 17 is posted on EventBus with no payload.
        EventBus.getDefault().post(new WebViewEvent(17));
    }

    /**
     * 检测是否安装支付宝
     */
    public void handlePayInstallAlipay(final CustomWebView webview, final Object object) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handlePayInstallAlipay:");
            // The reply is "1" when the checked package is installed and "0" otherwise. It is
            // posted through the current web view, and a CommomCallBack is posted once more to the
            // main looper; with no current web view, neither the callback nor the page gets a
            // reply.
            if (DeviceUtils.isPackageInstalled(mContext, "com.eg.android.AlipayGphone")) {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (object != null && object instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) object).onResult("1");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webview),
                                        "/pay/install/alipay", "1");
                            }
                        }
                    });
                }
            } else {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (object != null && object instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) object).onResult("0");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webview),
                                        "/pay/install/alipay", "0");
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否安装微信
     */
    public void handlePayInstallWechat(final CustomWebView webview, final Object object) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handlePayInstallWechat:");
            // 微信判断app是否安装
            if (DeviceUtils.isPackageInstalled(mContext, "com.tencent.mm")) {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (object != null && object instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) object).onResult("1");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webview),
                                        "/pay/install/wechat", "1");
                            }
                        }
                    });
                }
            } else {
                if (getWebView() != null) {
                    getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            if (object != null && object instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) object).onResult("0");
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webview),
                                        "/pay/install/wechat", "0");
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 前端调用native支付，payType 1：支付宝，2：微信
     */
    public void handlePay(int payType, String orderInfo, String html, String payData, final CustomWebView webView) {
        try {
            // Both flags are cleared first, as in handleOblatiaPay.
            isWechatPaying = 0;
            isZfbPaying = 0;
            LogUtils.i("ProtocolWebViewImp", "handlePay:");
            // Pays from the top activity; with none, nothing starts and no reply is sent.
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            // payType 1 pays on channel 1 with orderInfo and html; payType 2 parses payData into
            // the order and pays on channel 2. Any other type does nothing.
            if (payType == 1) {
                SubmitOrderModel model = new SubmitOrderModel();
                model.order_info = orderInfo;
                model.html = html;
                if (activity != null) {
                    isZfbPaying = 1;
                    PayController.getInstance().pay(activity, 1, model, new OnPayListener() {
                        @Override
                        public void onResult(SubmitOrderModel result) {
                            isZfbPaying = 0;
                            // The reply is "1" after a channel-1 pay and "0" after channel 2,
                            // whatever the pay result; the value tells which branch ran. It is
                            // posted through the current web view and skipped when there is none.
                            if (getWebView() != null) {
                                getWebView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                                                "pay/goback", "1");
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (payType == 2) {
                // Invalid payData JSON throws here and is caught at the end, with no reply and the
                // flag left at 0.
                SubmitOrderModel model = new SubmitOrderModel(new JSONObject(payData));
                if (activity != null) {
                    isWechatPaying = 1;
                    PayController.getInstance().pay(activity, 2, model, new OnPayListener() {
                        @Override
                        public void onResult(SubmitOrderModel result) {
                            isWechatPaying = 0;
                            if (getWebView() != null) {
                                getWebView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(webView),
                                                "pay/goback", "0");
                                    }
                                });
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleOpen(final String cls, final CustomWebView webView) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleOpen:" + cls);
            // An empty class name or a missing context ends the call with no reply.
            if (TextUtils.isEmpty(cls)) {
                return;
            }
            if (mContext == null) {
                return;
            }
            // cls is passed to enterActivityOutside, and "1" is sent once that call returns; any
            // exception replies "0" to the current web view.
            WebViewActivity.enterActivityOutside(mContext, cls);
            CustomWebView jsWebView = getWebView(webView);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(jsWebView, "/open", "1");
        } catch (Exception e) {
            e.printStackTrace();
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getWebView(), "/open", "0");
        }
    }

    public void handleOrientation(int orientation) {
        Activity currentActivity = getCurrentActivity();
        // The orientation value is passed to ScreenOrientationHelper for the top activity
        // unchanged.
        ScreenOrientationHelper.getInstance().setOrientation(currentActivity, orientation);
    }

    public void handleRemoveSelf(final Object data, final Object object) {
        // data wins when it is an Activity. Otherwise a View's context is finished only when it is
        // itself an Activity, so a view inside a wrapped context closes nothing.
        if (data != null && data instanceof Activity) {
            ((Activity) data).finish();
        } else if (object != null && object instanceof View) {
            View view = (View) object;
            if (view.getContext() != null && view.getContext() instanceof Activity) {
                ((Activity) view.getContext()).finish();
            }
        }
    }

    public void handlePopGesture(int enable, int direction, int range) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handlePopGesture:");
            if (getCurrentActivity() instanceof FrameworkActivity) {
                final FrameworkActivity activity = (FrameworkActivity) getCurrentActivity();
                // enable 0 turns swipe-back off; enable 1 turns it on and then picks the edge:
                // direction 1 sets edge size 0, otherwise range 0 forces the edge and any other
                // range becomes the edge size. enable 1, direction 0, range 40 gives
                // setSwipeEdgeSize(40); any other enable value changes nothing.
                if (enable == 0) {
                    activity.setSwipeBackEnable(false);
                } else if (enable == 1) {
                    activity.setSwipeBackEnable(true);
                    if (direction == 1) {
                        activity.setSwipeEdgeSize(0);
                    } else if (range == 0) {
                        activity.forceSwipeEdge();
                    } else {
                        activity.setSwipeEdgeSize(range);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载接口数据：优先使用 apiUrl，否则从 uri 的 params 参数中取出 url
     */
    public void handlePrefetch(String apiUrl, String uri) {
        try {
            // A non-empty apiUrl is preloaded as is, and uri is then ignored.
            if (!StringUtils.isNull(apiUrl)) {
                WebCache.getInstance().handlePreloadApiData(AppContextHolder.getContext(), apiUrl);
            } else if (!StringUtils.isNull(uri)) {
                // The "params" query value of uri is decoded by ParamsDecoder and must be JSON
                // with a "url" key; a missing or invalid value throws and is printed, and an empty
                // url preloads nothing.
                String params = ParamsDecoder.decode(Uri.parse(uri).getQueryParameter("params"));
                String url = new JSONObject(params).optString("url");
                if (!StringUtils.isNull(url)) {
                    WebCache.getInstance().handlePreloadApiData(AppContextHolder.getContext(), url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePullRefreshClose() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handlePullRefreshClose:");
            // Only the topmost pull-to-refresh view is changed; with none, the call does nothing.
            if (ProtocolUIManager.getInstance().getTopPullToRefreshView() != null) {
                ProtocolUIManager.getInstance().getTopPullToRefreshView().setPullToRefreshEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePullRefreshOpen() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handlePullRefreshOpen:");
            if (ProtocolUIManager.getInstance().getTopPullToRefreshView() != null) {
                ProtocolUIManager.getInstance().getTopPullToRefreshView().setPullToRefreshEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePushSystem() {
        LogUtils.i("ProtocolWebViewImp", "handlePushSystem:");
        // Opens the notification settings for this app, passing the app name along.
        NotificationUtils.openNotificationSetting(AppContextHolder.getContext(),
                AppContextHolder.getContext().getString(R.string.app_name));
    }

    public void handleRNPreload(String data, String extra) {
        try {
            // Nothing is preloaded when both data and extra are null or empty; otherwise both go
            // to the IReactProtocol proxy.
            if (StringUtils.isNull(data) && StringUtils.isNull(extra)) {
                return;
            }
            ProtocolInterpreter.getDefault().create(IReactProtocol.class).handleRNPreload(data, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRegisterNetworkChange(final CustomWebView webView, final Object object) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleRegisterNetworkChange:");
            // The network state is read once on a ThreadUtil worker and sent back; this call
            // itself sends no later updates.
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    final Map<String, Integer> map = new HashMap<String, Integer>();
                    int state = getStatusByNet(mContext);
                    int able = getEnableByNet(mContext);
                    map.put("state", state);
                    map.put("enable", able);
                    // A callback is posted to the main looper, and the page also gets a
                    // "/register/networkchange" listener event in either case.
                    if (object != null && object instanceof CommomCallBack) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((CommomCallBack) object).onResult(JSON.toJSONString(map));
                            }
                        });
                    }
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView),
                            "/register/networkchange", JSON.toJSONString(map));
                    return null;
                }

                @Override
                public void onFinish(Object result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传文件到 OSS：identify 为空时把 base64 内容写入缓存文件再上传，否则直接上传 identify 指向的本地文件
     */
    public void handleOssUpload(final String name, final String base64, final String identify,
            final int uploadType, final String extra, final Object object, final CustomWebView webViewParams) {
        // Runs on a ThreadUtil worker with a loading indicator; onFinish does nothing, so every
        // reply comes from the upload listener.
        ThreadUtil.addTaskWithLoading(mContext, true, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    File file = null;
                    // With no identify, the base64 content is written to a cache file named name;
                    // otherwise identify must be the path of an existing local file.
                    if (StringUtils.isNull(identify)) {
                        try {
                            file = ImageUploadUtils.getCacheFile(mContext, name);
                            // A file left from an earlier upload with the same name is deleted and
                            // recreated, so the new content replaces it.
                            if (null != file && file.exists()) {
                                file.delete();
                            }
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(file);
                                // ByteCodec turns the base64 text into the bytes written to the
                                // file.
                                byte[] bytes = ByteCodec.decode(base64);
                                fos.write(bytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (fos != null) {
                                    fos.close();
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.i("ProtocolWebViewImp", "handleOssUpload failed, occurs exception:" + e);
                            // A failure creating the cache file ends the task with no reply.
                            return null;
                        }
                    } else {
                        file = new File(identify);
                        if (!file.exists()) {
                            LogUtils.s("ProtocolWebViewImp", "handleOssUpload " + "文件不存在：" + identify);
                            // A missing local file also ends the task with no reply.
                            return null;
                        }
                    }
                    UnUploadPicModel model = new UnUploadPicModel();
                    model.strFileName = file.getName();
                    model.strFilePathName = file.getAbsolutePath();
                    // The upload goes through the OSS loader with the caller's uploadType and asks
                    // for a result.
                    ImageUploaderOptions listener = ImageUploaderOptions.newBuilder()
                            .setLoaderType(ImageupLoaderType.OSS.value())
                            .setUploadType(uploadType)
                            .setWithResult(true)
                            .build();
                    // The web view is resolved before the upload starts, so replies go to the page
                    // that asked.
                    final CustomWebView webView = getWebView(webViewParams);
                    ImageUploadManager.getInstance().uploadPicWithResult(model, listener, null, new ImageUploaderResultListener() {
                        @Override
                        public void onProcess(String id, int process) {

                        }

                        @Override
                        public void onFail(UploadResult result) {
                            final Map<String, Object> rmap = new HashMap<String, Object>();
                            try {
                                if (result != null) {
                                    // Both outcomes report success from result.isSuccess() and add
                                    // the url when there is one; only the failure path adds an
                                    // error message. A null result replies "{}".
                                    rmap.put("success", result.isSuccess() ? 1 : 0);
                                    String errorMsg = result.getErrorMsg();
                                    String url = result.getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        rmap.put("url", url);
                                    }
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        rmap.put("error", errorMsg);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // 如果有callback传入，则执行
                            if (object != null && object instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) object).onResult(JSON.toJSONString(rmap));
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView,
                                        "/oss/upload", JSON.toJSONString(rmap));
                            }
                        }

                        @Override
                        public void onSuccess(UploadResult result) {
                            final Map<String, Object> rmap = new HashMap<String, Object>();
                            try {
                                if (result != null) {
                                    rmap.put("success", result.isSuccess() ? 1 : 0);
                                    String url = result.getUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        rmap.put("url", url);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // 如果有callback传入，则执行
                            if (object != null && object instanceof CommomCallBack) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CommomCallBack) object).onResult(JSON.toJSONString(rmap));
                                    }
                                });
                            } else {
                                OblaTiaJSBridgeUtil.getInstance().dispatchWait(webView,
                                        "/oss/upload", JSON.toJSONString(rmap));
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.i("ProtocolWebViewImp", "handleOssUpload failed, occurs exception:" + e);
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
            }
        });
    }

    public void handleRemoveWebPage(String like, String uri) {
        LogUtils.printLog("ProtocolWebViewImp", "handleRemoveWebPage like:" + like + " uri:" + uri);
        try {
            // Walks the tracked activity stack from the newest entry down.
            List<SoftReference<Activity>> cacheL = PageWatcher.getInstance().getPageTracker().getActivityStack();
            // An empty like finishes nothing, not even the top page, though uri is still opened
            // below.
            if (cacheL != null && cacheL.size() > 0 && !StringUtils.isNull(like)) {
                int index = cacheL.size() - 1;
                for (int i = index; i >= 0; i--) {
                    SoftReference<Activity> soft = cacheL.get(i);
                    // Cleared references are skipped before the top test, so when the newest entry
                    // is cleared, the next live one is treated as below the top rather than as the
                    // top.
                    if (soft == null || soft.get() == null) {
                        continue;
                    }
                    Activity activity = soft.get();
                    // The live entry at the top index is always finished, whether or not it
                    // matches like.
                    if(i==index){
                        activity.finish();
                        continue;
                    }
                    // Below the top, web and React pages whose start URL contains like are
                    // finished, and the first such page that does not match stops the walk; other
                    // activity types are passed over. For web pages "x/a", "y/b", "y/c" (top) and
                    // like "y", "y/c" and "y/b" close and "x/a" stays.
                    if (activity instanceof WebViewActivity) {
                        String startUrl = ((WebViewActivity) activity).getStartUrl();
                        LogUtils.printLog("ProtocolWebViewImp", "遍历url:" + startUrl);
                        if (!StringUtils.isNull(startUrl) && startUrl.contains(like)) {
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
                        if (!StringUtils.isNull(startUrl) && startUrl.contains(like)) {
                            LogUtils.printLog("ProtocolWebViewImp", "ReactActivity handleRemoveWebPage finish activity:" + activity.getClass().getName());
                            activity.finish();
                        } else {
                            LogUtils.printLog("ProtocolWebViewImp", "ReactActivity  handleRemoveWebPage 不匹配，结束" + activity.getClass().getName());
                            break;
                        }

                    }

                }
            }
            // After the removals, uri is opened when it is a route URL; other values are ignored.
            if(isDilutionUrl(uri)){
                QuavolixDilutions.getInstance().openPath(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRequest(final String orgin_url, final String method, final HashMap<String, String> headers, final HashMap<String, Object> params, final Object object, final int nocookie, final int nowrap, final CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleRequest:");
        // The request runs on TaskManager's "request" HTTP pool, so the reply is sent from that
        // worker.
        TaskManager.getInstance().submitHttp("request", new HttpRunnable() {

            @Override
            public void run() {
                try {

                    String url = orgin_url;
                    // The URL is first rewritten for the current environment by HostConfig.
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
                    if (!StringUtils.isEmpty(baseUri.getPath())) {
                        path = baseUri.getPath();
                    }
                    if (!StringUtils.isEmpty(baseUri.getEncodedQuery())) {
                        path = path + "?" + baseUri.getEncodedQuery();
                    }
                    if (StringUtils.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }

                    String httpMethod = method;
                    // An empty method means GET.
                    if (TextUtils.isEmpty(httpMethod)) {
                        httpMethod = "GET";
                    }

                    if (httpMethod.equalsIgnoreCase("GET") || httpMethod.equalsIgnoreCase("HEAD")) {
                        // For GET and HEAD, params are appended to the path as key=value with each
                        // value's string form, first after "?" and then after "&". Path "a/b" with
                        // {x:1} becomes "a/b?x=1"; several keys follow HashMap iteration order.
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

                    // The builder is bound to the host; the method is upper-cased and the path is
                    // relative to that host.
                    RequestBuilder builder = HttpManager.createSimple(host, null).newBuilder().method(httpMethod.toUpperCase()).path(path);
                    builder.setEnabled(true);

                    // Headers and params are copied into fresh maps before use.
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
                                // A null header value is sent as an empty string and a String
                                // value goes through addStringHeader. A value no branch accepts is
                                // only logged, and one header's failure does not stop the others.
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
                            // The content-type header is matched case-insensitively and its value
                            // is read as a String.
                            if (StringUtils.equalsIgnoreCase(entry.getKey(), "content-type")) {
                                contentType = (String)entry.getValue();
                            }

                        }
                    }
                    // A content type containing "form", such as "multipart/form-data", sends
                    // params as form fields; a value no branch accepts throws, and the outer catch
                    // turns that into the -1 error reply.
                    if (StringUtils.containsIgnoreCase(contentType, "form")) {
                        if (normalParam.size() > 0) {
                            for (Map.Entry<String, Object> entry : normalParam.entrySet()) {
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
                                    throw new IllegalArgumentException("不识别的参数");
                                }
                            }
                        }
                    } else {//json
                        // Otherwise params become a JSON body, which is cleared again for GET and
                        // HEAD because their params are already in the query.
                        builder.setBody(JSON.toJSONString(normalParam));
                        if (httpMethod.equalsIgnoreCase("GET") || httpMethod.equalsIgnoreCase("HEAD")) {
                            builder.setBody(null);
                        }
                        if (httpMethod.equalsIgnoreCase("GET") || httpMethod.equalsIgnoreCase("HEAD")) {
                            builder.setBody(null);
                        }
                    }

                    // The request executes synchronously on this worker.
                    HttpResponse response = builder.build().execute();

                    String data = "";
                    if (response.isSuccess()) {
                        // nowrap 1 sends the raw body, or "" when it is empty, whether or not the
                        // response succeeded. Otherwise a raw body is passed through only when no
                        // data was parsed; else the result is wrapped by formatResult with code 0
                        // on success or the response code on failure.
                        if (nowrap == 1) {
                            if (!StringUtils.isNull(response.getRawBody())) {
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
                            if (!StringUtils.isNull(response.getRawBody())) {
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

                    // A callback is invoked directly on the worker thread.
                    if (object != null && object instanceof CommomCallBack) {
                        ((CommomCallBack) object).onResult(data);
                    } else {
                        OblaTiaJSBridgeUtil.getInstance().dispatchWait(
                                getWebView(webView), "request",
                                data);
                    }
                    // Returning here leaves the error reply below to the exception path only.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Any exception above replies code -1 with empty data and message through the
                    // same channel; a failure while sending that reply is swallowed.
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

            // Three checks: location permission, GPS on, and location service available. All three
            // must hold to skip prompting.
            isCoarse = PermissionUtils.hasLocationPermission();//是否有获取位置权限
            isFile = PermissionUtils.isGpsEnabled(AppContextHolder.getContext());//是否开启gps
            isBack = PermissionUtils.isLocationServiceAvailable();
            Activity currentActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            // Only a VelmefenActivity on top can prompt; otherwise no reply is sent.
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
                                            public void onResult(Object result) {
                                                boolean ok = (boolean) result;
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
                        // With permission held, GpsPermissionActivity opens when GPS is off or a
                        // fresh service check fails; its result again decides the reply.
                        if (!isFile || !PermissionUtils.isLocationServiceAvailable()) {
                            GpsPermissionActivity.enterActivity(AppContextHolder.getContext(), new CommomCallBack() {
                                @Override
                                public void onResult(Object result) {
                                    boolean ok = (boolean) result;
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
            // An already held permission replies 2 at once, without any dialog.
            if (PermissionUtils.hasPermission(permission)) {//已有权限
                handleRequestPermissionResult("/request/permission", 2, object, webView);
                return;
            }
            Activity currentActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            // Only a VelmefenActivity on top can ask; otherwise no reply is sent.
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
            // The share type is stored as text, and each int flag below becomes true only when it
            // is exactly 1.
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
            // Set after the copy, collect, refresh and report flags, because isShowShareMoreDialog
            // reads those flags from the object.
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
            // miniToolShare 1 hands the data to the mini tool share activity by action and returns
            // before any share interceptor runs.
            if (miniToolShare == 1) {
                Intent fun = new Intent();
                fun.setPackage(mContext.getPackageName());
                fun.putExtra("share_data", wvdo);
                fun.setAction("com.quavolix.tool.share.MINI_TOOL_SHARE_ACTIVITY");
                fun.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(fun);
                return;
            }

            // Each share interceptor sees the current data in turn and may return a replacement;
            // null keeps the current data.
            if (ProtocolInteceptor.getShareInterceptorList() != null && ProtocolInteceptor.getShareInterceptorList().size() > 0) {
                for (ProtocolInteceptor.ProtocolShareInteceptor inteceptor : ProtocolInteceptor.getShareInterceptorList()) {
                    WebViewDO tempWVDO = inteceptor.beforeShare(wvdo);
                    if (tempWVDO != null) {
                        wvdo = tempWVDO;
                    }
                }
            }
            // The URL of the current web view is attached when there is one.
            if (getWebView() != null) {
                wvdo.setCurrentWebViewUrl(getWebView().getUrl());
            }
            // Types 0 to 6 open TranscultShareActivity with the data unless the share-do
            // interceptor consumes it; type 7 copies the link; any other type does nothing.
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
                    // Type 7 needs non-null content and a non-empty url. After a successful copy,
                    // the page gets the user info under "share/do" and a copied toast is shown.
                    if (content != null && !StringUtils.isNull(url)) {
                        if (StringUtils.copyToClickboard(mContext, url)) {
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
        // INVISIBLE keeps the button's space in the layout; a missing title bar or text view makes
        // the call do nothing.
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
        // The value is wrapped in a ReadonlyIntHolder and posted on EventBus.
        ReadonlyIntHolder holder = new ReadonlyIntHolder(aver);
        EventBus.getDefault().post(holder);

    }

    /**
     * 显示右上角悬浮层
     */
    public void handleShowRightTopLayer() {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleShowRightTopLayer:");
            // The right-top layer is shown for the top activity and the current web view.
            WebViewController.getInstance().handleShowRightTopLayer(getCurrentActivity(), getWebView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One navigation bar button parsed from a JSON object. Missing keys become empty strings and
     * width becomes 0.
     */
    class TopbarButton {
        String title;      // 按钮显示标题信息，可以为字符串
        String image;      // 按钮图片路径
        String callbackid; // 点击按钮后回调的协议; 若为空则默认响应topbar/rightButton事件
        String selected;   // 按钮点击后的选中状态
        int width;               // 按钮宽度，默认值为0
        public TopbarButton() {}
        public TopbarButton(String json) throws JSONException {
            // Invalid JSON throws JSONException out to the list handlers, which end their loop on
            // it.
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.optString("title");
            callbackid = jsonObject.optString("callbackID");
            selected = jsonObject.optString("selected");
            image = jsonObject.optString("image");
            // A width of 0 is passed on to addTopbarIvButton unchanged.
            width = jsonObject.optInt("width", 0);

        }
    }

    public void handleStatusBar(int hide_status_bar, int inverse_color) {
        LogUtils.i("ProtocolWebViewImp", "handleStatusBar: hide=" + hide_status_bar + " style=" + inverse_color);
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (null == activity) {
            return;
        }
        // Any non-zero value hides the status bar and ignores inverse_color. Otherwise 2 and 1
        // pick the two styles, and any other value leaves the style unchanged.
        if (hide_status_bar != 0) {
            StatusBarController.getInstance().hideStatusBar(activity,true);
        } else {
            if (inverse_color == 2) {
                StatusBarController.getInstance().setStatusBarStyle(activity,false, true);
            } else if (inverse_color == 1) {
                StatusBarController.getInstance().setStatusBarStyle(activity,true, true);
            }
        }
    }


    public void handleStatusBarInfo(final Object object, CustomWebView webview, final Object callBack) {
        int status_bar_height = StatusBarUtils.getStatusBarHeight(AppContextHolder.getContext());
        // The result is a single-key object; a height of 72 gives {"height":72}.
        final HashMap<String, Integer> map = new HashMap<>();
        map.put("height", Integer.valueOf(status_bar_height));
        // A native callback gets the result on the main thread. Otherwise the result goes to the
        // page through the "/statusbar/info/get" bridge call.
        if (callBack != null && callBack instanceof CommomCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((CommomCallBack) callBack).onResult(JSON.toJSONString(map));
                }
            });
        } else {
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(getReallyWebView(object, webview), "/statusbar/info/get", JSON.toJSONString(map));
        }

    }

    public void handleTemplateCacheHtml(CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "handleTemplateCacheHtml:");
        try {
            // Nothing is saved when no web view can be resolved. Any exception is only printed.
            CustomWebView customWebView = getWebView(webView);
            if (customWebView != null) {
                customWebView.getWebModule().saveHtml(getWebView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleToast(String message) {
        LogUtils.i("ProtocolWebViewImp", "handleToast message :" + message);
        // Empty messages are ignored rather than shown as a blank toast.
        if (StringUtils.isEmpty(message)) return ;
            ToastUtils.showToast(AppContextHolder.getContext(), message);
    }

    public void handleToastHide() {
        // Only a dialog on the current top activity is dismissed.
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        if (null != activity) {
            ProgressDialogManager.dismissDialog(activity);
        }
    }

    public void handleToastShow(String text, boolean pending) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handleToastShow text :" + text+"==>loading:"+pending);
            if (pending) {
                // An empty text still shows the progress dialog, just without a message.
                // Cancelling the dialog triggers no callback.
                if (StringUtils.isEmpty(text))
                    text = "";
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                if (null != activity) {
                    ProgressDialogManager.showProgressDialog(activity, text,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {

                                }
                            });
                }
            } else {
                // Without pending, an empty text shows nothing.
                if (StringUtils.isEmpty(text)) return;
                ToastUtils.showToast(AppContextHolder.getContext(), text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleToolAbtest(final Object object, CustomWebView webview, final Object callBack) {
        try {
            final CustomWebView reallyWebView = getReallyWebView(object, webview);
            // The lookup runs on the main thread. A CommomCallBack result is posted once more, so
            // it arrives in a later main-loop pass.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, Integer> map = new HashMap<>();

                        String inner = ProtocolInterpreter.getDefault().create(ToolsProxyUIStub.class).getPeriodToolInnerABString();
                        // A numeric value like "3" gives {"tool":3}. An empty or non-numeric value
                        // leaves the key out, so the result is "{}".
                        try {
                            if (!TextUtils.isEmpty(inner)) {
                                map.put("tool", Integer.parseInt(inner));
                            }
                        } catch (Exception e) {

                        }

                        if (callBack != null && callBack instanceof CommomCallBack) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ((CommomCallBack) callBack).onResult(JSON.toJSONString(map));
                                }
                            });
                        } else {
                            OblaTiaJSBridgeUtil.getInstance().dispatchWait(reallyWebView, "/tool/abtest", JSON.toJSONString(map));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTopbarBottomLine(boolean line) {
        try {
            LogUtils.s("ProtocolWebViewImp", "handleTopbarBottomLine:" + line);
            View lineView = getLineView(getTitleBar());
            // A true value hides the line. INVISIBLE keeps its space in the layout. The same
            // choice is passed on as 1 or 0 to a WebViewActivity's fragment.
            if (lineView != null) lineView.setVisibility(line ? View.INVISIBLE : View.VISIBLE);
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
            if (line) {
                if (activity != null && activity instanceof WebViewActivity)
                    ((WebViewActivity) activity).webViewFragment.setHideNavBarBottomLine(1);
            } else {
                if (activity != null && activity instanceof WebViewActivity)
                    ((WebViewActivity) activity).webViewFragment.setHideNavBarBottomLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleTopbarButtonItem(final TopbarButton button, LinearLayout buttonLayout, final CustomWebView webView, final Object callBack) {

        LogUtils.i("ProtocolWebViewImp", "handleTopbarRightButtonItem");
        // 按钮是文字
        if (StringUtils.isNull(button.image) && StringUtils.isNotEmpty(button.title)) {
            final TextView textView = addTopbarTvButton(buttonLayout);
            textView.setText(button.title);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClickTitleBarView(hasSelectd, button.title, button.selected, button.callbackid, textView, webView, callBack);
                    // hasSelectd is one flag shared by every text button on this object and reset
                    // to false whenever a button set is rebuilt. The click handler receives the
                    // state before the click, then the flag flips, so the first click passes
                    // false.
                    hasSelectd = !hasSelectd;
                }
            });
        }
        if (StringUtils.isNull(button.title) && StringUtils.isNotEmpty(button.image)) {
            // In an activity whose class name contains SynchroActivity, and in contexts on the
            // ignore list, image buttons are not added at all. Text buttons above are still added.
            if(
                    buttonLayout.getContext() instanceof Activity
                            && ((Activity) buttonLayout.getContext()).getClass().getSimpleName().contains("SynchroActivity")
                    ){
                return;
            }
            if(ProtocolUIManager.getInstance().isInIgnoreTitleBarList(buttonLayout.getContext())){
                return;
            }
            // 按钮是图片
            final ImageView imageView = addTopbarIvButton(buttonLayout, button.width);
            // This name maps to a bundled drawable instead of a loaded image. Its width becomes
            // wrap content with dp_15 horizontal padding, so the requested width is overridden.
            if (StringUtils.equals(button.image, "nav_btn_back_black")) {
                imageView.setImageResource(R.drawable.nav_btn_back_black);
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int padding = (int)mContext.getResources().getDimension(R.dimen.dp_15);
                imageView.setPadding(padding, 0, padding, 0);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleClickTitleBarRightView(button.callbackid, webView, callBack);
                    }
                });
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                DisplayOptions options = new DisplayOptions();
               // The click listener is attached only when a bitmap arrives. A failed load leaves
               // the added view without an image or a click handler.
               ImageLoader2.getInstance().loadImage(mContext, button.image, options, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onSuccess(ImageView view, Bitmap bmp, String url, Object... params) {
                        if (null != bmp) {
                            imageView.setImageBitmap(bmp);
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClickTitleBarRightView(button.callbackid, webView, callBack);
                                }
                            });
                        }
                    }

                    @Override
                    public void onExtend(Object... params) {

                    }

                    @Override
                    public void onFail(String error, Object... params) {

                    }
                });
            }

        }
    }

    public void handleTopbarLeftBtn(final String image, String title, String selected, String callbackID, final CustomWebView webView, final Object callBack) {
        LogUtils.i("ProtocolWebViewImp", "handleTopbarLeftBtn:");
        // Without a callback id, clicks report the default "topbar/leftButton".
        if (StringUtils.isEmpty(callbackID))
            callbackID = "topbar/leftButton";
        final RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null)
            return;
        // The shared selection toggle is reset so the new left button starts unselected.
        hasSelectd = false;
        final String callbackID2 = callbackID;
        Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        // The activity receives the callback id before the ignore-list check. It keeps the id even
        // when the icon itself is left unchanged.
        if (activity instanceof WebViewActivity)
            ((WebViewActivity) activity).setLeftButtonCallbackId(callbackID);
        // Without a left icon view in this bar, nothing more is done.
        final ImageView ivLeft = getIvLeft(titleBar);
        if (ivLeft == null)
            return;
        if(ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivLeft.getContext())){
            return;
        }
        // When no image is given, the existing left icon and its click handler are kept as they
        // are.
        if (!StringUtils.isNull(image)) {
            DisplayOptions options = new DisplayOptions();
            ImageLoader2.getInstance().loadImage(mContext, image, options, new AbstractImageLoader.onCallBack() {
                @Override
                public void onProgress(int progress, int total) {

                }

                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap, String imgPath,
                                      Object... params) {
                    if (bitmap != null && ivLeft != null) {
                        ivLeft.setImageBitmap(bitmap);
                        ivLeft.setVisibility(View.VISIBLE);
                        ivLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleClickTitleBarRightView(callbackID2, webView, callBack);
                            }
                        });
                    }
                }

                // On failure the old icon stays, but clicks now go to the new callback id.
                @Override
                public void onFail(String error, Object... params) {
                    if (ivLeft != null) {
                        ivLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handleClickTitleBarRightView(callbackID2, webView, callBack);
                            }
                        });
                    }
                }

                @Override
                public void onExtend(Object... params) {

                }
            });
        }
    }

    public void handleTopbarLeftButtonList(String jsonStr, CustomWebView customWebView, Object webView) {
        final RelativeLayout titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        if (titleBar == null)
            return;
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int size = jsonArray.length();
            LinearLayout buttonLayout = getTopbarLeftButtonLayout(titleBar);
            if (buttonLayout == null) return;
            // Old buttons are cleared before the new list is added. An empty array therefore
            // leaves the layout empty, with its visibility unchanged and the default buttons
            // untouched.
            buttonLayout.removeAllViews();
            // A malformed item throws out of the loop. Buttons added before it stay in the layout,
            // and the default left and close buttons are not hidden.
            for (int i = 0; i < size; i++) {
                String buttonItemJsonStr = jsonArray.optString(i);
                TopbarButton iAction = new TopbarButton(buttonItemJsonStr);
                if (StringUtils.isEmpty(iAction.callbackid))
                    iAction.callbackid = "topbar/leftButton";
                // The reset runs per item, so every button in the list starts unselected. All of
                // them still share the same flag afterwards.
                hasSelectd = false;
                handleTopbarButtonItem(iAction, buttonLayout, customWebView, webView);
            }
            // 有按钮列表时隐藏默认的左侧按钮和关闭按钮
            if (size > 0) {
                buttonLayout.setVisibility(View.VISIBLE);
                ImageView ivLeft = getIvLeft(titleBar);
                if (ivLeft != null)
                    ivLeft.setVisibility(View.GONE);
                View itvClose = getTopbarTvCloseButton(titleBar);
                if (itvClose != null) itvClose.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleTopbarRightButton(String img, String titile, String selected, String callbackID, Object object, int size, final CustomWebView webView, final Object callBack) {
        LogUtils.i("ProtocolWebViewImp", "handleTopbarRightButton:");
        // Without a callback id, clicks report the default "topbar/rightButton".
        if (StringUtils.isEmpty(callbackID))
            callbackID = "topbar/rightButton";
        RelativeLayout titleBar = null;
        // The fragment's custom title bar of a WebViewActivity takes precedence. The top title bar
        // is the fallback.
        if(object != null && object instanceof  WebViewActivity ){
            WebViewFragment webViewFragment = ((WebViewActivity)object).webViewFragment;
            if(webViewFragment !=null  ){
                titleBar = webViewFragment.rl_custom_title_bar;

            }
        }
        if(titleBar == null ){

            titleBar = ProtocolUIManager.getInstance().getTopTitleBar();
        }
        if (titleBar == null)
            return;
        // The right text button starts unselected on every call.
        hasSelectd = false;

        //导航栏 右边按钮拦截
        try {
            // Interceptors see the views in their previous state, before they are hidden or
            // changed below.
            List<ProtocolInteceptor.ProtocolRightBtnInterceptor> intercepts = ProtocolInteceptor.getRightBtnInterceptors();
            if(intercepts!= null && intercepts.size() > 0){


                TextView tvRight =getTvRight(titleBar);
                ImageView ivRight = getIvRight(titleBar);
                for (ProtocolInteceptor.ProtocolRightBtnInterceptor intercept: intercepts) {
                    intercept.before( tvRight,ivRight, img, titile, selected, callbackID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        final TextView tvRight = getTvRight(titleBar);
        if (tvRight != null) {
            // Both right views are hidden first, so a call with neither text nor image clears the
            // right side.
            tvRight.setVisibility(View.GONE);
            // 如果右边按钮是文字
            if (StringUtils.isNull(img)) {
                // With no image the text is set and shown even when empty; a non-empty title gets
                // the toggling click handler and an empty one loses its handler.
                tvRight.setText(titile);
                tvRight.setVisibility(View.VISIBLE);
                if (!StringUtils.isNull(titile)) {
                    final String callbackIDnew = callbackID;
                    tvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleClickTitleBarView(hasSelectd, titile, selected, callbackIDnew, tvRight, webView, callBack);
                            hasSelectd = !hasSelectd;
                        }
                    });
                    //导航栏 右边按钮拦截
                    try {
                        List<ProtocolInteceptor.ProtocolRightBtnInterceptor> intercepts = ProtocolInteceptor.getRightBtnInterceptors();
                        if(intercepts!= null && intercepts.size() > 0){

                            ImageView ivRight = getIvRight(titleBar);
                            for (ProtocolInteceptor.ProtocolRightBtnInterceptor intercept: intercepts) {
                                intercept.aftrer( tvRight, ivRight);
                            }
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvRight.setOnClickListener(null);
                }
            } else {
                tvRight.setVisibility(View.GONE);
            }
        }
        final ImageView ivRight = getIvRight(titleBar);
        if (ivRight != null) {
            ivRight.setVisibility(View.GONE);
            // Returning here happens after the text button is handled. Only the image path is
            // skipped for SynchroActivity and ignored contexts.
            if(ivRight.getContext() instanceof Activity
                    && ((Activity) ivRight.getContext()).getClass().getSimpleName().contains("SynchroActivity")){
                return;
            }

            if(ProtocolUIManager.getInstance().isInIgnoreTitleBarList(ivRight.getContext())){
                return;
            }
            if (!StringUtils.isNull(img)) {
                DisplayOptions options = new DisplayOptions();
                final String callbackIDnew = callbackID;
                ImageLoader2.getInstance().loadImage(mContext, img, options, new AbstractImageLoader.onCallBack() {
                    @Override
                    public void onProgress(int progress, int total) {

                    }

                    @Override
                    public void onSuccess(ImageView imageView, Bitmap bitmap, String imgPath,
                                          Object... params) {
                        // The image view stays hidden until a bitmap loads, and after() runs only
                        // then. On failure the right side keeps no image.
                        if (bitmap != null) {
                            ivRight.setImageBitmap(bitmap);
                            ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            ivRight.setVisibility(View.VISIBLE);
                            ivRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClickTitleBarRightView(callbackIDnew, webView, callBack);
                                }
                            });
                            //导航栏 右边按钮拦截
                            try {
                                List<ProtocolInteceptor.ProtocolRightBtnInterceptor> intercepts = ProtocolInteceptor.getRightBtnInterceptors();
                                if(intercepts!= null && intercepts.size() > 0){


                                    for (ProtocolInteceptor.ProtocolRightBtnInterceptor intercept: intercepts) {
                                        intercept.aftrer( tvRight, ivRight);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFail(String error, Object... params) {

                    }

                    @Override
                    public void onExtend(Object... params) {

                    }
                });
            }
        }

    }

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
                if (StringUtils.isEmpty(button.callbackid)) {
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
                        OblaTiaJSBridgeUtil.getInstance().dispatchListener(getWebView(webView), "/topbar/title", "");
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
            // Only posts the event when StringUtils.isNull reports the birthday as present.
            if (!StringUtils.isNull(birthday)){
                EventBus.getDefault().post(new WebViewBirthdayEvent(birthday));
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
        EventBus.getDefault().post(new WebViewEvent(6));
    }

    /**
     * 处理签到成功的通知刷新柚币
     */
    public void handleUserInfoYouBiSigned() {
        LogUtils.i("ProtocolWebViewImp", "handleUserInfoYouBiSigned:");
        EventBus.getDefault().post(new WebViewEvent(6));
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
        // A missing context or an empty url opens nothing.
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
            if(!StringUtils.isEmpty(downloadKey)) {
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
        // The page opens from the application context with the params built above.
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
            // A null web view throws here and is printed, so the call does nothing.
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
        if (!StringUtils.isEmpty(url) && url.contains("/photo-book/")) {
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
                String toolRightButtonStyle = toolTitle.get("style") != null ? toolTitle.get("style") + "" : null;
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
        // Opens from the application context; all tool settings travel in webViewToolParams.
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
        // The sheet always refreshes and hides the native title bar; navTitle is passed as the
        // title, and the page opens from the application context.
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
        if (!StringUtils.isNull(topUrl)) {
            QuavolixDilutions.getInstance().openPath(topUrl);
        } else if (!StringUtils.isNull(lastUrl) && lastActivity != null && lastActivity.getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
            // The reload URL is handed to the controller rather than loaded here.
            WebViewController.getInstance().setTempReloadUrl(lastUrl);
        }
    }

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
            if (!ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "disalbe_webpure_opt1")) {
                loadingView = ProtocolUIManager.getInstance().getWebViewTopLoadingView();
            }
            if (loadingView != null) {
                // When "disalbe_webpure_opt" is absent and the chosen view sits in a
                // SeeyouActivity, the web view's loading view is used instead. The simple class
                // name is compared case-insensitively.
                if (!ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "disalbe_webpure_opt") && loadingView.getContext().getClass().getSimpleName().equalsIgnoreCase("SeeyouActivity")) {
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
        boolean isOpt = ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "disaleWebRemoveSelfOpt");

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
        // Seek time, location, size, hide and url are handed as strings to the float video manager
        // for the resolved web view.
        WebViewFloatVideoManager.getInstance().setFloatVideoInfo(getWebView(webView), seekTime, location, size, hide, url);
    }

    public void setFloatVideoAction(String actionService, CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:setFloatVideoAction() ");
        // The action string is passed to doActionChange for the resolved web view.
        WebViewFloatVideoManager.getInstance().doActionChange(getWebView(webView), actionService);
    }

    public void invlidFloatVideo(CustomWebView webView) {
        LogUtils.i("ProtocolWebViewImp", "FloatVideo:invlidFloatVideo() ");
        // Destroys the floating player bound to the resolved web view.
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
            if (!StringUtils.isEmpty(downloadTag)) {
                WebViewController.getInstance().putDownloadCallback(downloadTag, callback);
            } else {
                WebViewController.getInstance().putDownloadCallback(url, callback);
            }
        }
        // The web title is used only when webTitle is 0 and StringUtils.isNull(title) holds.
        // Autoplay is inverted here as in handleWebRemoveSelf. useWebviewPreload is passed as the
        // from-type.
        viewParams = WebViewParams.newBuilder().withIsFromWebPureProtocol(false).withIsAutoPlay(!(isAutoPlay == 1)).withDilutionUri(dilutionUri).withIsDownloadApk(isDownloadApk == 1).withDownloadKey(downloadTag).withUrl(url).withUseWebTitle(webTitle == 0 && StringUtils.isNull(title)).withTitle(title).withShowTitleBar(isShowTitle).withShowLeftCool(!(showLeftCool == 1))
                .withFinishIfClickBack(finishIfClickBack == 1).withSharePageInfo(info).withNavBarStyle(howiteview).withHideNavBarBottomLine(hideNavBarBottomLine)
                .withWebViewParamsExtra(webViewParamsExtra).withOrientation(orientation).withIsImmersive(immersive == 1).withPageLoadStatistics(pageLoadinfo)
                .withIsThirdUrl(isThirdUrl == 1||isThirdUrl ==3).withIsThirdUrlInt(isThirdUrl).withIsNoUseNewWebviewStyle(isThirdUrl == 2).withStatusBarAlpha(statusBarAlpha).withStatusBarColor(statusBarColor)
                .withStatusBarInfo(statusBarInfo).withIsHideBottomNavigationBar(isHideBottomNavigation == 1).withGestureFinish(gestureFinish == 1).withAdPageLoadStatistics(adPageLoadStatistics).withEmbedJsCode(isEmbedJsCode).withSpecialJsEmbedurl(specialJsEmbedurl)
                .withHideDownloadUi(hideDownloadUi == 1).withVerticalAnim(verticalAnim == 1).withSearchKey(searchKey).withAdKey(adKey).withIsCheckUrl(isCheckUrl == 1).withShowLoading(showLoading == 1).withNotComplianceApk(notComplianceApk == 1).withRightBtnText(peerageName).withRightBtnUrl(peerageRedirectUrl).withRightBtnImage(peerageIcon).withFromType(useWebviewPreload).withTitleBarColor(titleBgColor).build();
        // Opens from the application context; this call passes false as a third argument, unlike
        // the two-argument enterActivity used by the other open handlers.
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


}
