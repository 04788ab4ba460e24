package com.oblatia.framework.ui.protocol;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.dilutions.utils.ParamsDecoder;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.imageuploader.ImageUploadListener2;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploadUtils;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.pay.OnPayListener;
import com.oblatia.framework.ui.pay.PayController;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.framework.ui.utils.ScreenOrientationHelper;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.webmodule.WebCache;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.notifications_permission.NotificationUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils2;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 前端共同协议类
 */
public class ProtocolWebViewImp extends ProtocolWebBaseImp {

    private Context mContext = AppContextHolder.getContext();

    private int isZfbPaying = 0;

    private int isWechatPaying;

    /**
     * 是否可以交互通知
     */
    public void handleNotificationEnabled(final CustomWebView webview, final Object object) {
        LogUtils.i("ProtocolWebViewImp", "handleNotificationEnabled:");
        try {
            boolean enabled = NotificationUtils.isNotificationEnabled(AppContextHolder.getContext());
            final JSONObject jsonObject = new JSONObject();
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
            if (StringUtils2.isNull(range)) {
                return;
            }
            JSONArray array = new JSONArray(range);
            if (array.length() > 0) {
                JSONObject json = array.optJSONObject(0);
                int top = json.optInt("top");
                int bottom = json.optInt("bottom");
                if (top <= 0 && bottom <= 0) {
                    return;
                }
                LogUtils.s("ProtocolWebViewImp", "top:" + top + " bottom:" + bottom);
                int topPx = DeviceUtils2.dpToPxScaled(AppContextHolder.getContext(), top);
                int heightPx = DeviceUtils2.dpToPxScaled(AppContextHolder.getContext(), bottom - top);
                LogUtils.s("ProtocolWebViewImp", "转换为px后：top:" + topPx + " bottom:" + bottom);
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                if (activity instanceof FrameworkActivity) {
                    LogUtils.s("ProtocolWebViewImp", "SwipeLayout ActivityName：" + activity.getClass()
                            .getSimpleName());
                    if (!noTopBar) {
                        int titlebarHeight = DeviceUtils2.dpToPxScaled(AppContextHolder.getContext(), 44.0F);
                        int x = topPx + titlebarHeight;
                        if (!noRealTopBar) {
                            int statusBar = DeviceUtils2.getStatusBarHeight(PageWatcher.getInstance()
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
                            int statusBar = DeviceUtils2.getStatusBarHeight(PageWatcher.getInstance()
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
        EventBus.getDefault().post(new WebViewEvent(17));
    }

    /**
     * 检测是否安装支付宝
     */
    public void handlePayInstallAlipay(final CustomWebView webview, final Object object) {
        try {
            LogUtils.i("ProtocolWebViewImp", "handlePayInstallAlipay:");
            if (DeviceUtils2.isPackageInstalled(mContext, "com.eg.android.AlipayGphone")) {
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
            if (DeviceUtils2.isPackageInstalled(mContext, "com.tencent.mm")) {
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
            isWechatPaying = 0;
            isZfbPaying = 0;
            LogUtils.i("ProtocolWebViewImp", "handlePay:");
            Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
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
            if (TextUtils.isEmpty(cls)) {
                return;
            }
            if (mContext == null) {
                return;
            }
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
        ScreenOrientationHelper.getInstance().setOrientation(currentActivity, orientation);
    }

    public void handleRemoveSelf(final Object data, final Object object) {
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
            if (!StringUtils2.isNull(apiUrl)) {
                WebCache.getInstance().handlePreloadApiData(AppContextHolder.getContext(), apiUrl);
            } else if (!StringUtils2.isNull(uri)) {
                String params = ParamsDecoder.decode(Uri.parse(uri).getQueryParameter("params"));
                String url = new JSONObject(params).optString("url");
                if (!StringUtils2.isNull(url)) {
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
        NotificationUtils.openNotificationSetting(AppContextHolder.getContext(),
                AppContextHolder.getContext().getString(R.string.app_name));
    }

    public void handleRNPreload(String data, String extra) {
        try {
            if (StringUtils2.isNull(data) && StringUtils2.isNull(extra)) {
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
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    final Map<String, Integer> map = new HashMap<String, Integer>();
                    int state = getStatusByNet(mContext);
                    int able = getEnableByNet(mContext);
                    map.put("state", state);
                    map.put("enable", able);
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
        ThreadUtil.addTaskWithLoading(mContext, true, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                try {
                    File file = null;
                    if (StringUtils2.isNull(identify)) {
                        try {
                            file = ImageUploadUtils.getCacheFile(mContext, name);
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
                            return null;
                        }
                    } else {
                        file = new File(identify);
                        if (!file.exists()) {
                            LogUtils.s("ProtocolWebViewImp", "handleOssUpload " + "文件不存在：" + identify);
                            return null;
                        }
                    }
                    UnUploadPicModel model = new UnUploadPicModel();
                    model.strFileName = file.getName();
                    model.strFilePathName = file.getAbsolutePath();
                    ImageUploadListener2 listener = ImageUploadListener2.newBuilder()
                            .setLoaderType(ImageupLoaderType.OSS.value())
                            .setUploadType(uploadType)
                            .setWithResult(true)
                            .build();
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
}
