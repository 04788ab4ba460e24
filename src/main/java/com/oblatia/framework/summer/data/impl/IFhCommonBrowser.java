/*
 * Bridges the com.talvotix.protocol.IFhCommonBrowser WebView setup interface to whatever the
 * ProtocolInterpreter has registered under the FhCommonBrowserFunction key. Each override looks
 * that key up again, forwards the method name, an integer and its arguments, and returns the cast
 * result. The two add methods return nothing. The three getters return a js interface, a web view
 * client or an int, and fall back to null or 0 when nothing is registered.
 */
package com.oblatia.framework.summer.data.impl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.FhBaseJsInterface;
import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * com.talvotix.protocol.IFhCommonBrowser
 */
public class IFhCommonBrowser extends BaseImpl implements com.talvotix.protocol.IFhCommonBrowser {
    @Override
    public void addExtraJavascriptInterface(WebView mWebView) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhCommonBrowserFunction");
        if (baseMethod != null) {
            // Only the WebView is forwarded, and the interfaces attached to it are chosen by the
            // target.
            baseMethod.invokeNoResult("addExtraJavascriptInterface", 1130320147, mWebView);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhCommonBrowser implements !!!!!!!!!!");
        }
    }

    @Override
    public void addFhJavascriptInterface(WebView mWebView, XRefreshView mRefreshView, int
            mSourceType, ViewGroup mNoNetView, TextView mReRequestBtn) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhCommonBrowserFunction");
        if (baseMethod != null) {
            // Five arguments are forwarded in declared order, with mSourceType boxed to Integer.
            // The refresh view, no-network view and retry button are handed over as they are.
            baseMethod.invokeNoResult("addFhJavascriptInterface", -223650128, mWebView,
                    mRefreshView,
                    mSourceType, mNoNetView, mReRequestBtn);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhCommonBrowser implements !!!!!!!!!!");
        }
    }

    @Override
    public FhBaseJsInterface getCustomFhBaseJsInterface(Activity mContext) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhCommonBrowserFunction");
        if (baseMethod != null) {
            // The result is cast to FhBaseJsInterface, so a null answer from the target and a
            // failed lookup both end as null for the caller.
            return (FhBaseJsInterface) baseMethod.invoke("getCustomFhBaseJsInterface", 374498249,
                    mContext);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhCommonBrowser implements !!!!!!!!!!");
        }
        // Null fallback, reached only when no implementation is registered under the key.
        return null;
    }

    @Override
    public BaseWebViewClient getCustomWebViewClient(Activity mContext, LoadingView loadingView,
                                                    com.oblatia.framework.ui.views
                                                            .LoadingView loading) {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhCommonBrowserFunction");
        if (baseMethod != null) {
            // Two different LoadingView types are forwarded, the talvotix one first, then the
            // framework ui one.
            return (BaseWebViewClient) baseMethod.invoke("getCustomWebViewClient", 455433997,
                    mContext,
                    loadingView, loading);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhCommonBrowser implements !!!!!!!!!!");
        }
        // Same null fallback as above, so callers that install the returned client on a WebView
        // receive null when nothing is registered.
        return null;
    }

    @Override
    public int getGaVipModel() {
        BaseMethod baseMethod = ProtocolInterpreter.getDefault().getImplMethod(
                "com.oblatia.framework.summer.data.method.FhCommonBrowserFunction");
        if (baseMethod != null) {
            // The result is cast to Integer and then unboxed, so a null result throws
            // NullPointerException instead of reaching the 0 fallback. ISyroRaToFhBase sends the
            // same name and number to a different implementation.
            return (Integer) baseMethod.invoke("getGaVipModel", -1050772484);
        } else {
            Log.e("summer",
                    "not found com.talvotix.protocol.IFhCommonBrowser implements !!!!!!!!!!");
        }
        return 0;
    }

    @Override
    public String getValue() {
        // Simple name of the FhCommonBrowserFunction key that every lookup in this class uses.
        return "FhCommonBrowserFunction";
    }
}
