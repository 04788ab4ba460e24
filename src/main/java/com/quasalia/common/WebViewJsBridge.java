/*
 * Pushes data from native code into page functions by loading javascript: URLs into WebViews. Each
 * method skips a null WebView. Most send the same script to both views, while
 * reloadMessageToWebView sends it to one.
 */
package com.quasalia.common;

import android.webkit.WebView;

import com.quasalia.entity.CommonH5Entity;
import com.google.gson.Gson;
import com.library.util.EmptyCheckUtil;

public class WebViewJsBridge {

    /**
     * 发送剪贴板的信息到WebViews
     *
     * @param normalWebViews
     * @param lowerWebViews
     * @param dataString 剪贴板内容
     */
    public static void sendClipboardToWebViews(WebView normalWebViews, WebView lowerWebViews, String dataString) {
        // 转成转义后的JS字符串字面量，避免剪贴板内容破坏或注入脚本
        String jsArgument = new Gson().toJson(String.valueOf(dataString)).replace("%", "\\x25");
        // jsArgument is a quoted JSON string literal. String.valueOf turns a null clipboard into
        // the text null, and inside the literal \x25 still reads as %, so the page receives the
        // original characters.
        if (normalWebViews != null) {
            normalWebViews.loadUrl("javascript:getClipboard(" + jsArgument + ")");
        }
        if (lowerWebViews != null) {
            lowerWebViews.loadUrl("javascript:getClipboard(" + jsArgument + ")");
        }
    }

    /**
     * 通知WebView弹出提示
     *
     * @param normalWebViews
     * @param lowerWebViews
     * @param type
     */
    public static void alertMessageToWebViews(WebView normalWebViews, WebView lowerWebViews, int type) {
        if (normalWebViews != null) {
            // type is inserted as a bare number literal.
            normalWebViews.loadUrl("javascript:alertMessage(" + type + ")");
        }
        if (lowerWebViews != null) {
            lowerWebViews.loadUrl("javascript:alertMessage(" + type + ")");
        }
    }

    /**
     * 回调H5发送成功或取消
     *
     * @param normalWebViews
     * @param lowerWebViews
     * @param type 1、成功 3、取消 其他、失败
     * @param callback H5回调方法名，为空时改用alertMessage
     */

    public static void callbackToWebViews(WebView normalWebViews, WebView lowerWebViews, int type, String callback) {
        // An empty callback name falls back to alertMessage with the raw type.
        if (EmptyCheckUtil.isNotEmpty(callback)) {
            CommonH5Entity commonH5Entity = new CommonH5Entity();
            int rt = 0;
            String msg = "失败";
            // type 1 gives rt 1 with 成功, and 3 gives rt 1 with 取消. Any other value, such as 2,
            // keeps rt 0 with 失败.
            switch (type) {
                case 1:
                    rt = 1;
                    msg = "成功";
                    break;
                case 3:
                    rt = 1;
                    msg = "取消";
                    break;
            }
            commonH5Entity.setRt(rt);
            commonH5Entity.setMsg(msg);
            // The entity's JSON object text becomes the callback's only argument.
            String data = new Gson().toJson(commonH5Entity);
            if (normalWebViews != null) {
                normalWebViews.loadUrl("javascript:" + callback + "(" + data + ")");
            }
            if (lowerWebViews != null) {
                lowerWebViews.loadUrl("javascript:" + callback + "(" + data + ")");
            }
        } else {
            alertMessageToWebViews(normalWebViews, lowerWebViews, type);
        }
    }

    /**
     * 通知WebView刷新状态
     *
     * @param normalWebViews
     * @param type
     */
    public static void reloadMessageToWebView(WebView normalWebViews, int type) {
        // Only one WebView is notified here.
        if (normalWebViews != null) {
            normalWebViews.loadUrl("javascript:reloadMessage(" + type + ")");
        }
    }
}
