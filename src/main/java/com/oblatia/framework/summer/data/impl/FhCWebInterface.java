/*
 * Implements the web-view protocol interface by forwarding each call to a method object that
 * ProtocolInterpreter resolves from a fixed class name, so the implementing class is never
 * referenced directly. Every method follows the same path: look up the BaseMethod, then call
 * invoke or invokeNoResult with the method name, a fixed number and the arguments in declared
 * order. Nothing is kept in fields, so the lookup runs again on every call. When the lookup
 * returns null, the call is logged under the "summer" tag, and methods that return a value fall
 * back to null or false.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tencent.smtt.sdk.WebView;

public class FhCWebInterface extends BaseImpl implements com.talvotix.common.webview.protocol.FhCWebInterface {
    @Override
    public void checkStarComment(Context context, String json) {
        // Every method in this class resolves this same class name, and getValue reports its short
        // form, so a rename has to be made in all of them together.
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        // Apart from the arguments, the name string and the number are all that identify the
        // target call, so both travel together and neither is computed at runtime.
        if (method != null)
            method.invokeNoResult("checkStarComment", 33927309, context, json);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
    }

    @Override
    public void fetchUrl(String url) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        if (method != null)
            method.invokeNoResult("fetchUrl", -445059372, url);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
    }

    @Override
    public String getUserInfo() {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        // On success the cast String is returned at once, so the trailing return is reached only
        // when the lookup failed.
        if (method != null)
            return (java.lang.String) method.invoke("getUserInfo", 1811096719);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
        // Reached only when no method was found; the caller gets null, and the log entry is the
        // only other trace.
        return null;
    }

    @Override
    public void handlerEcoTaeItemShareDialogShow(Activity activity, String params) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        if (method != null)
            method.invokeNoResult("handlerEcoTaeItemShareDialogShow", -1294639894, activity, params);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
    }

    @Override
    public boolean isInterceptStartThirdApp(FragmentActivity activity, String url, String scheme) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        // The Boolean result is unboxed into the primitive return; when the lookup fails the
        // answer is false, so the call reports no interception.
        if (method != null)
            return (java.lang.Boolean) method.invoke("isInterceptStartThirdApp", -1952411778, activity, url, scheme);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
        return false;
    }

    @Override
    public void loadImageToView(FragmentActivity fragmentActivity, ImageView imageView, String url, int defaultIconRes, int errorIconRes) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        // The two int resource ids are forwarded in declared order, default icon first and error
        // icon second.
        if (method != null)
            method.invokeNoResult("loadImageToView", -2115353835, fragmentActivity, imageView, url, defaultIconRes, errorIconRes);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
    }

    @Override
    public boolean loadOrignUrl(String url, CustomWebView webView) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        if (method != null)
            return (java.lang.Boolean) method.invoke("loadOrignUrl", -1999975935, url, webView);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
        return false;
    }

    @Override
    public java.lang.String sheepShouldOverrideUrlLoading(WebView webView, String url) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        // Null comes back both when the resolved method yields null and when the lookup fails, so
        // the result alone does not tell the two apart.
        if (method != null)
            return (java.lang.String) method.invoke("sheepShouldOverrideUrlLoading", 993664197, webView, url);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
        return null;
    }

    @Override
    public void updatePermissionEvent(String json) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.FhBaseCommonWebSummer");
        if (method != null)
            method.invokeNoResult("updatePermissionEvent", -1144932153, json);
        else
            Log.e("summer", "not found com.talvotix.common.webview.protocol.FhCWebInterface implements !!!!!!!!!!");
    }

    @Override
    public String getValue() {
        // The short name of the class that every method here resolves, without its package prefix.
        return "FhBaseCommonWebSummer";
    }
}
