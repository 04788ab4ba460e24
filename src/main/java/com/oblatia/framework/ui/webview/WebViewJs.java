package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.result.UploadResult;
import com.oblatia.framework.ui.photo.PhotoActivity;
import com.oblatia.framework.ui.photo.listener.OnSelectPhotoListener;
import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.model.PhotoModel;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.jssdk.IJsMethodCallBack;
import com.oblatia.framework.ui.webview.jssdk.JssdkModel;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewJs extends WebViewJsBase {
    /**
     * Host activity; it is used for dialogs, toasts and the photo picker, and is passed to routed
     * handlers as the "activity" attribute.
     */
    private   Activity mActivity;
    private   CustomWebView mWebView;
    private String mUrl;
    /**
     * Set by the page through getInfo(boolean) and read by the host through isFinishActivity().
     */
    private boolean isFinishActivity = false;
    /**
     * Starts at -1. getInfo(boolean) resets it to 0, and the page can set any value through
     * setBackCount or getBackCount(int).
     */
    private int mBackCount = -1;


    /**
     * JavaScript source defining runURIAction(path, params). It wraps the two arguments as {path,
     * params} and passes the JSON text to callURIBridge on a JS object named tlsj, which is the
     * shape callURIBridge below parses.
     */
    public static final String JSCODE = "function runURIAction(path, params) { var data = new Object(); data['path'] = path; data['params'] = params; tlsj.callURIBridge(JSON.stringify(data)); };";

    private static final String TAG = "WebViewJs";

    public WebViewJs(Activity activity,
                     CustomWebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    public int getBackCount() {
        return mBackCount;
    }

    @JavascriptInterface
    public void setBackCount(int mBackCount) {
        this.mBackCount = mBackCount;
    }

    /**
     * Called from the page. It stores the finish flag and also resets the back count to 0.
     */
    @JavascriptInterface
    public void getInfo(boolean flag) {
        LogUtils.i(TAG, "--isFinishActivity:" + flag);
        isFinishActivity = flag;
        mBackCount = 0;
    }

    /**
     * Despite its name, this JS-facing overload writes the back count rather than reading it.
     */
    @JavascriptInterface
    public void getBackCount(int flag) {
        LogUtils.i(TAG, "--getBackCount:" + flag);
        mBackCount = flag;
    }

    /**
     * 保存js传递过来的uri
     *
     * @param uri
     */
    @JavascriptInterface
    public void getUri(String uri) {
        // Overwrites the same URL field that setUrl and getInfo(String) also write, so the last
        // caller wins.
        mUrl = uri;
    }

    public void setUrl(String uri) {
        mUrl = uri;
    }

    public String getUrl() {
        return mUrl;
    }


    @JavascriptInterface
    public void getResult(String js) {
    }

    public boolean isFinishActivity() {
        return isFinishActivity;
    }

    public void setIsFinishActivity(boolean isFinishActivity) {
        this.isFinishActivity = isFinishActivity;
    }

    /**
     * The String overload of getInfo only stores the URL, unlike the boolean overload.
     */
    @JavascriptInterface
    public void getInfo(String info) {
        mUrl = info;
    }


    /**
     * 打开图片选择器
     */
    @JavascriptInterface
    public void getChooseImage(){

        // Opens the native photo picker. A chosen image flows on to handleUploadImage, and its URL
        // ends up in the page.
        handleChooseImage();
    }

    /**
     * Uploads one local file while a cancelable progress dialog is shown. On success, and only if
     * the user has not cancelled the dialog, it calls the page's showChooseImage with the uploaded
     * URL.
     */
    private void handleUploadImage(final String path){
        /**
         * 上传图片到服务器；然后返回地址到 web
         */

        mIsCancle = false;
        // Cancelling the dialog does not stop the upload; it only sets mIsCancle so that a later
        // success is not reported to the page.
        ProgressDialogManager.showProgress(mActivity, "正在上传", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mIsCancle =  true;
            }
        });

        //上传后，获得结果
        ImageUploadManager.getInstance().uploadPath(path,null,new ImageUploaderResultListener(){
            @Override
            public void onProcess(String path, int process) {
            }

            // On failure the dialog is dismissed. The toast tells "no network" apart from a plain
            // upload failure by checking connectivity at that moment.
            @Override
            public void onFail(UploadResult uploadResult) {
                ProgressDialogManager.dismissDialog(mActivity);
                //上传失败的时候的回调函数
                if (!NetworkUtils.isNetworkAvailable(com.oblatia.framework.app.AppContextHolder.getContext())) {
                    ToastUtils.showToast(mActivity.getApplicationContext(), "咦？网络不见了，请检查网络连接");
                } else {
                    ToastUtils.showToast(mActivity.getApplicationContext(), "上传失败");
                }
            }

            @Override
            public void onSuccess(UploadResult uploadResult)


            {
                // A success that arrives after the user cancelled is dropped silently, but the
                // dialog is still dismissed below.
                if (!mIsCancle){
                    String resultUrl = uploadResult.getUrl();

                    // The URL is placed inside single quotes in a javascript: URL, so the page
                    // receives it as a string argument to showChooseImage.
                    mWebView.loadUrl("javascript: showChooseImage(\'"+resultUrl+"\')");
                    ToastUtils.showToast(mActivity.getApplicationContext(), "上传成功");
                    //上传成功的时候的回调函数
                    LogUtils.i("WebViewJs","图片上传成功，文件名："+path+"->地址："+resultUrl);
                }
                // Dismissed in both the cancelled and the reported case, so the dialog never
                // outlives the request.
                ProgressDialogManager.dismissDialog(mActivity);

            }
        });
    }

    /**
     * Shared by every upload. Each new handleUploadImage call resets it to false before showing
     * its own dialog.
     */
    private boolean mIsCancle = false;


    /**
     * Starts the photo picker with an empty preselection list. Only the compressed-path callback
     * acts; onCancel only logs and onResultSelect does nothing.
     */
    private void handleChooseImage(){


        PhotoActivity.enterActivity(mActivity.getApplicationContext(), new ArrayList<PhotoModel>(), new PhotoConfig(1, false, 0L),
                new OnSelectPhotoListener() {
                    @Override
                    public void onCancel() {
                        LogUtils.i("WebViewJs","openFileChooser cancle or fail,the cancle flag is:isCancle");

                    }

                    @Override
                    public void onResultSelect(final List<PhotoModel> list) {


                    }

                    @Override
                    public void onResultSelectCompressPath(final List<String> list) {

                        //只取第一张
                        if (list!=null && list.size()>0){
                            // Only the first compressed path is uploaded. A null or empty list
                            // does nothing, so no dialog appears.
                            String currentPath = list.get(0);

                            handleUploadImage(currentPath);

                        }
                    }

                });

    }


    /**
     * Always answers the page with data "nativeData", code 200 and message "sucess" through
     * handleJsBack. The parsed payload is only logged.
     */
    @Deprecated
    @JavascriptInterface
    public void checkJsApi(final String json) {
        // JavaScript interface calls arrive off the UI thread, and loadUrl on the WebView must run
        // on the main thread, hence the post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = getPayload(json);
                    LogUtils.i(TAG, "checkJsApi:" + json + "==>payload:" + jsonObject);
                    handleJsBack(mWebView, json, "nativeData", 200, "sucess");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Handles runURIAction calls carrying {path, params}. An empty path or the path "request"
     * skips the domain check, and any other path must pass isAllowCallNative or the call is
     * dropped without a reply.
     */
    @JavascriptInterface
    public void callURIBridge(final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    android.util.Log.d(TAG, "callURIBridge:" + json);

                    if (json != null) {

                        JSONObject jsonObject = new JSONObject(json);
                        String path = jsonObject.optString("path");
                        if (!TextUtils.isEmpty(path) && !TextUtils.equals(path, "request")
                                && !isAllowCallNative(path)) {
                            LogUtils.i(TAG, "不允许该第三方:" + (mWebView != null ? mWebView.getUrl() : "") + " 调用该方法:" + path);
                            return;
                        }
                        // A path the JsSdk helper already knows is handled in-process by
                        // handleProtocol. Any other path is turned into a router URI.
                        boolean useJsSdk = mWebView != null && mWebView.getJsSdkHelper().getJssdkModelByMethodName(path) != null;


                        if(useJsSdk){
                            // The whole {path, params} object is passed, not only params, and
                            // callback id 0 is used because runURIAction sends none.
                            handleProtocol(path, 0, jsonObject);
                        }else{
                            String uri = "oblatia:///" + path + "?params=" + WebViewUrlUitl
                                    .base64UrlEncode(jsonObject.optString("params"));
                            QuavolixDilutions.getInstance().openPath(uri);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 走 callback 模式处理 /userInfo/get、/request 及 Concurrent 请求
     *
     * @return 是否已处理
     */
    private boolean handlePostMessage(String json) {
        // Parses the postMessage envelope: methodName, eventName, callback_id and data, with a
        // missing data object treated as empty.
        if (json == null) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String methodName = jsonObject.optString("methodName");
            String eventName = jsonObject.optString("eventName");
            final int callbackId = jsonObject.optInt("callback_id");
            JSONObject jsonObjectData = jsonObject.optJSONObject("data");
            if (jsonObjectData == null) {
                jsonObjectData = new JSONObject();
            }
            // With neither a method nor an event name there is nothing to route, so the caller's
            // other paths take over.
            if (StringUtils.isNull(methodName) && StringUtils.isNull(eventName)) {
                return false;
            }
            // The path gets a leading slash, for example "userInfo/get" becomes "/userInfo/get",
            // to match the checks and the URI below.
            String path = methodName;
            boolean methodImp;
            if (!StringUtils.isNull(methodName)) {
                if (!path.startsWith("/")) {
                    path = "/" + path;
                }
                methodImp = true;
            } else {
                methodImp = false;
            }
            boolean eventImp;
            // When both names are present, the event name replaces the method name as the path.
            // The event is registered with OblaTiaJSBridgeUtil here even if the path check below
            // returns false.
            if (!StringUtils.isNull(eventName)) {
                // 事件名优先作为 path
                path = !eventName.startsWith("/") ? "/" + eventName : eventName;
                ProtocolUIManager.getInstance().setSendProtocolWebView(mWebView);
                OblaTiaJSBridgeUtil.getInstance().handleMessageFromNativeForReceiveEvent(mWebView, jsonObject);
                eventImp = true;
            } else {
                eventImp = false;
            }
            // Callback mode applies only to /userInfo/get, /request, or any request whose data has
            // Concurrent set to true. Everything else returns false so that postMessage continues
            // with its own routing.
            if (!path.equals("/userInfo/get") && !path.equals("/request") && !jsonObjectData.optBoolean("Concurrent")) {
                return false;
            }
            LogUtils.print(TAG, "走callback模式");
            String uri = "oblatia://" + path + "?params=" + new String(ByteCodec.encode(jsonObjectData.toString().getBytes()));
            HashMap<String, Object> attributes = new HashMap<>();
            // A SoftReference made on the spot only tests whether mActivity is non-null. The
            // activity and web view are attached only then.
            if (new SoftReference<Activity>(mActivity).get() != null) {
                attributes.put("activity", mActivity);
                attributes.put("webview", mWebView);
            }
            final String callbackPath = path;
            final boolean isMethodImp = methodImp;
            final boolean isEventImp = eventImp;
            // The routed handler reports through this callback, which sends its result back to the
            // page as a method reply, an event dispatch, or both.
            attributes.put("callback", new CommomCallBack() {
                @Override
                public void onResult(Object result) {
                    try {
                        String resultString = "";
                        // A String is used as is, and an org.json or fastjson JSONObject is turned
                        // into its JSON text. Any other result type, or null, leaves an empty
                        // string.
                        if (result != null && result instanceof String) {
                            resultString = (String) result;
                        }
                        if (result != null && result instanceof JSONObject) {
                            resultString = result.toString();
                        }
                        if (result != null && result instanceof com.alibaba.fastjson.JSONObject) {
                            resultString = result.toString();
                        }
                        // The leading slash is removed for the bridge, for example "/request"
                        // becomes "request".
                        String methodPath = callbackPath;
                        if (methodPath.startsWith("/")) {
                            methodPath = callbackPath.substring(callbackPath.indexOf("/") + 1);
                        }
                        // The result is parsed as an object first, then as an array. If both fail,
                        // or the result string is empty, the page receives an empty JSON object.
                        Object dataResult = new JSONObject();
                        if (!StringUtils.isNull(resultString)) {
                            try {
                                dataResult = new JSONObject(resultString);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                try {
                                    dataResult = new JSONArray(resultString);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        // The method reply uses the callback_id captured from the original
                        // request, so the page can match it to its pending call.
                        if (isMethodImp) {
                            LogUtils.i("OblaTiaJSBridgeUtil", "handleMessageFromNative path:  " + callbackPath
                                    + " ; dataResult:  " + dataResult + ";webView.hashCode:"
                                    + (mWebView != null ? mWebView.hashCode() : 0));
                            OblaTiaJSBridgeUtil.getInstance().handleMessageFromNative(mWebView, methodPath, callbackId, dataResult);
                        }
                        if (isEventImp) {
                            OblaTiaJSBridgeUtil.getInstance().dispatchEvent(mWebView, methodPath, dataResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The web view is recorded with ProtocolUIManager before routing, so the handler knows
            // which page sent the request.
            ProtocolUIManager.getInstance().setSendProtocolWebView(mWebView);
            QuavolixDilutions.getInstance().openWithAttributes(uri, null, attributes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 交给 JsSdk 中已注册的方法处理
     */
    private void handleProtocol(String methodName, int callbackId, JSONObject jsonObject) {
        // Runs a handler registered in the web view's JsSdk helper under methodName. If none is
        // registered it only logs.
        CustomWebView webView = this.mWebView;
        if (webView == null) {
            return;
        }
        IJsMethodCallBack jsMethodCallBack = webView.getJsSdkHelper().getJsMethodCallBack(methodName);
        if (jsMethodCallBack != null) {
            // The callback id is stored on the model before the handler runs, so the handler can
            // reply to the matching page call.
            JssdkModel jssdkModel = mWebView.getJsSdkHelper().getJssdkModelByMethodName(methodName);
            if (jssdkModel != null) {
                jssdkModel.setCallbackId(callbackId);
            }
            ProtocolUIManager.getInstance().setSendProtocolWebView(mWebView);
            jsMethodCallBack.onResult(jsonObject);
        } else {
            LogUtils.i(TAG, "客户端没有注册：" + methodName);
        }
    }

    /**
     * Decides whether the current page may call a native method, using the remote
     * "h5_native_token" configuration from DoorData. Any exception counts as denied.
     */
    private boolean isAllowCallNative(String method) {
        try {
            // When that switch is off, which is not the default, every page is allowed.
            if (!DoorData.getStatus(AppContextHolder.getContext(), "h5_native_token", true)) {
                return true;
            }
            if(mWebView==null){
                return false;
            }

            String currentUrl = mWebView.getUrl();
            // On API 26 and higher, a current URL that does not start with "http" is replaced by
            // the origin URL kept by a QuavolixWebViewClient, if that is the client in use.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && (currentUrl != null && (!currentUrl.startsWith("http") && !currentUrl.startsWith("https")))) {
                if (mWebView.getWebViewClient() != null && mWebView.getWebViewClient() instanceof QuavolixWebViewClient)
                    currentUrl = ((QuavolixWebViewClient) mWebView.getWebViewClient()).getOriginUrl();
            }
            if (TextUtils.isEmpty(currentUrl) || DomainManager.getInstance().isWhiteListed(currentUrl) || "about:blank".equalsIgnoreCase(currentUrl) || currentUrl.startsWith("file://")) {
                return true;
            } else {
                if (currentUrl != null) {
                    try {
                        Uri url = Uri.parse(currentUrl);
                        JSONObject nativeJsonObject = DoorData.getJson(AppContextHolder.getContext(), "h5_native_token");
                        if (nativeJsonObject != null) {
                            JSONArray nativeJsonList = nativeJsonObject.optJSONArray("list");
                            boolean isWeb = false;
                            String h5Domain = "";
                            if (nativeJsonList != null) {
                                for (int i = 0; i < nativeJsonList.length(); i++) {
                                    // A host matches an entry exactly, or ends with the entry
                                    // preceded by a dot. For example host "m.a.b" matches entry
                                    // "a.b" or ".a.b", but host "xa.b" matches neither. The first
                                    // match wins.
                                    if (url.getHost() != null && !TextUtils.isEmpty(nativeJsonList.optString(i)) && (url.getHost().equals(nativeJsonList.optString(i)) || url.getHost().endsWith(nativeJsonList.optString(i).startsWith(".") ? nativeJsonList.optString(i) : "." + nativeJsonList.optString(i)))) {
                                        isWeb = true;
                                        h5Domain = nativeJsonList.optString(i);
                                        break;
                                    }
                                }
                            }
                            // A matched domain with no scope object, or an empty scope for that
                            // domain, may call any method. Otherwise the method name must occur as
                            // a substring of its scope string.
                            if (isWeb) {
                                JSONObject nativeJsonScope = nativeJsonObject.optJSONObject("scope");
                                if (nativeJsonScope == null) {
                                    return true;
                                }
                                if (TextUtils.isEmpty(nativeJsonScope.optString(h5Domain))) {
                                    return true;
                                } else {
                                    return nativeJsonScope.optString(h5Domain).contains(method);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // Reached when the configuration is missing or no listed domain matches the host,
                // so the call is denied.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 注册 URI 地址到 Js 中
     */
    private void registerUriIfNoRegister(String uri) {
        try {
            // Registers a TYPE_DILUTION handler under the given name without checking for an
            // existing one. postMessage does that check for method names but not for event names.
            mWebView.getJsSdkHelper().registerMethodHandler(uri,
                    new WebViewJsMethodCallBack(new SoftReference<Activity>(mActivity), 2, uri));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * H5调native接口
     */
    @JavascriptInterface
    public void postMessage(final String json) {

        // The main entry for page requests carrying methodName or eventName. After the permission
        // checks it tries callback mode first, then the JsSdk handlers, and finally subscribes the
        // page to the named event.
        try {
            LogUtils.i(TAG, "postMessage:" + json + "==>currentThread:" + Thread.currentThread());
            // Handler 跑到 UI 线程进行处理。
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        //protocol
                        jsonObject.optString("token");
                        String methodName = jsonObject.optString("methodName");
                        String eventName = jsonObject.optString("eventName");
                        int callbackId = jsonObject.optInt("callback_id");
                        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                        // A denied method gets an immediate reply with code 401 on its callback
                        // id, so the page's pending call resolves. A denied event below is dropped
                        // without a reply.
                        if (!TextUtils.isEmpty(methodName) && !TextUtils.equals(methodName, "request")
                                && !isAllowCallNative(methodName)) {
                            LogUtils.i(TAG, "不允许该第三方:" + mWebView.getUrl() + " 调用该方法:" + methodName);
                            JSONObject result = new JSONObject();
                            result.put("code", 401);
                            OblaTiaJSBridgeUtil.getInstance().handleMessageFromNative(mWebView, methodName, callbackId, result);
                            return;
                        }

                        if (!TextUtils.isEmpty(eventName) && !TextUtils.equals(eventName, "request")
                                && !isAllowCallNative(eventName)) {
                            LogUtils.i(TAG, "不允许该第三方:" + (mWebView != null ? mWebView.getUrl() : "") + " 调用该方法:" + eventName);
                            return;
                        }

                        // Requests taken by callback mode stop here, so they are never also routed
                        // through the JsSdk handlers.
                        boolean handle = handlePostMessage(json);
                        if (handle) return;

                        // 兼容 Js-sdk 方法注册逻辑。
                        String finalUri = "oblatia://" + (methodName.startsWith("/") ? methodName : "/" + methodName);

                        // A method with no JsSdk model but a router path is registered on the fly.
                        // This lets handleProtocol below find a handler that opens that path.
                        if ((mWebView == null || mWebView.getJsSdkHelper().getJssdkModelByMethodName(methodName) == null)
                                && QuavolixDilutions.getInstance().hasPath(finalUri)) {
                            registerUriIfNoRegister(methodName);
                        }

                        // The event name is registered the same way but unconditionally, even when
                        // it is empty.
                        registerUriIfNoRegister(eventName);


                        //  处理调用方法
                        if (!StringUtils.isNull(methodName)) {
                            // The data object alone is passed, together with the page's callback
                            // id, unlike callURIBridge which passes the whole envelope.
                            handleProtocol(methodName, callbackId, jsonObjectData);
                        }
                        //  处理注册事件
                        if (!StringUtils.isNull(eventName)) {
                            handleProtocol(eventName, callbackId, jsonObjectData);
                            // The page is subscribed to the event with the full envelope, and the
                            // JsSdk helper also records the subscription.
                            OblaTiaJSBridgeUtil.getInstance().handleMessageFromNativeForReceiveEvent(mWebView, jsonObject);//代表H5订阅本地事件
                            LogUtils.i(TAG, "H5注册事件名：" + eventName);
                            if (mWebView != null) {
                                // 注册回调事件
                                mWebView.getJsSdkHelper().registerEvent(eventName, jsonObject);
                            }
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


    private class WebViewJsMethodCallBack implements IJsMethodCallBack {
        /**
         * 1.跳转类型
         */
        public static final int TYPE_JUMP = 1;
        /**
         * 2.稀释类型
         */
        public static final int TYPE_DILUTION = 2;
        /**
         * 跳转方式
         */
        private int jumpType;
        /**
         * 跳转path
         */
        private String path;
        /**
         * Used only to test whether the activity is still alive. The activity attached to the
         * route is the outer class's mActivity.
         */
        private SoftReference<Activity> mActivitySoft;

        public WebViewJsMethodCallBack(int jumpType, String path) {
            this.jumpType = jumpType;
            this.path = path;
        }

        public WebViewJsMethodCallBack(SoftReference<Activity> mActivitySoft, int jumpType, String path) {
            this.jumpType = jumpType;
            this.path = path;
            this.mActivitySoft = mActivitySoft;

        }

        @Override
        public JSONObject onResult(JSONObject jsonObject) {
            try {
                // The caller's JSON object itself is marked with isFromWebView = 1 before
                // encoding, so routed handlers can tell the request came from a page.
                jsonObject.put("isFromWebView", 1);
                // Either jump type builds and opens the URI the same way; only the log message
                // differs.
                if (jumpType == TYPE_JUMP) {
                    LogUtils.i(TAG, "执行方法跳转：" + path + "==>:" + jsonObject.toString());
                    String params = new String(ByteCodec.encode(jsonObject.toString().getBytes()));
                    // The normalized path is written back to the field, so later calls start from
                    // the slashed form.
                    path = path.startsWith("/") ? path : "/" + path;
                    String uri = "oblatia://" + path + "?params=" + params;
                    HashMap<String, Object> attributes = new HashMap<>();
                    if (mActivitySoft != null && mActivitySoft.get() != null) {
                        attributes.put("activity", mActivity);
                        attributes.put("webview", mWebView);
                    }
                    QuavolixDilutions.getInstance().openWithAttributes(uri, null, attributes);
                } else {
                    LogUtils.i(TAG, "执行Dilution跳转：" + path + "==>:" + jsonObject.toString());
                    String params = new String(ByteCodec.encode(jsonObject.toString().getBytes()));

                    path = path.startsWith("/") ? path : "/" + path;
                    String uri = "oblatia://" + path + "?params=" + params;
                    HashMap<String, Object> attributes = new HashMap<>();
                    if (mActivitySoft != null && mActivitySoft.get() != null) {
                            attributes.put("activity", mActivity);
                            attributes.put("webview", mWebView);
                    }
                    QuavolixDilutions.getInstance().openWithAttributes(uri, null, attributes);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The route is opened asynchronously through the router, so no result is returned
            // here.
            return null;
        }
    }
}
