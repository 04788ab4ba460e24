/*
 * Calls fixed or named functions on a web page through javascript: URLs, each skipping the call
 * when the view is null. The permission variant turns a numeric type into an rt/msg JSON object
 * for a named callback and falls back to alertMessage when no name is given. Calls run on the
 * caller's thread.
 */
package com.talvotix.webclient;

import android.webkit.WebView;

import com.talvotix.entity.CommonH5Entity;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;

import java.util.regex.Pattern;

/**
 * 通知H5回调
 */
public class LoadJSControl {

    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    private static boolean isCallbackName(String callback) {
        return callback != null && CALLBACK_NAME.matcher(callback).matches();
    }

    public static void loadJsClipboard(WebView mWebView, String content) {
        if (mWebView != null) {
            // 转义后作为 JS 字符串字面量传入
            String escaped = content == null ? null : content.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
            // Backslashes are doubled first so those added before quotes and newlines stay single,
            // e.g. a"b becomes a\"b; % becomes \x25 because a javascript: URL is percent-decoded
            // before it runs. Null content reaches the page as the string "null".
            mWebView.loadUrl("javascript:getClipboard(\"" + escaped + "\")");
        }
    }

    /**
     * 调用H5的 alertMessage
     *
     * @param mWebView
     * @param type
     */
    public static void loadJsMethod(WebView mWebView, int type) {
        if (mWebView != null) {
            // type goes in as a bare number literal to the page's global alertMessage.
            mWebView.loadUrl("javascript:alertMessage(" + type + ")");
        }
    }

    /**
     * 调用H5的 reloadMessage
     *
     * @param mWebView
     * @param type
     */
    public static void loadReleadMessage(WebView mWebView, int type) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:reloadMessage(" + type + ")");
        }
    }

    /**
     * Native调用H5的 setUserVisibleHint
     *
     * @param mWebView
     */
    public static void setUserVisibleHint(WebView mWebView) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setUserVisibleHint()");
        }
    }

    /**
     * Native 调用H5权限回调，无回调函数名时改用 alertMessage
     *
     * @param mWebView
     * @param type               type=1 成功 type=3 取消 其它 失败
     * @param permissionCallback 前端js函数名
     */
    public static void loadJsMethod(WebView mWebView, int type, String permissionCallback) {
        if (EmptyCheckUtil.isNotEmpty(permissionCallback)) {
            CommonH5Entity entity = new CommonH5Entity();
            // Types 1 and 3 both count as rt 1, with msg 成功 or 取消; any other value gives rt 0 and
            // 失败, e.g. type 2.
            entity.setRt((type == 1 || type == 3) ? 1 : 0);
            entity.setMsg(type == 1 ? "成功" : (type == 3 ? "取消" : "失败"));
            String data = new Gson().toJson(entity);
            // A non-empty name that fails CALLBACK_NAME sends nothing, not even the alertMessage
            // fallback.
            if (mWebView != null && isCallbackName(permissionCallback)) {
                mWebView.loadUrl("javascript:" + permissionCallback + "(" + data + ")");
            }
        } else {
            // Null or empty name: falls back to alertMessage with the raw type.
            loadJsMethod(mWebView, type);
        }
    }

}
