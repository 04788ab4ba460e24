package com.oblatia.framework.ui.webview.jssdk;

/** A JS SDK method registered by the page: its name, the handler, and the id of the pending callback. */
public class JssdkModel {
    private String methodName;
    private int callbackId;
    private IJsMethodCallBack onJsMethodCallBack;

    public String getMethodName() { return methodName; }

    public void setMethodName(String methodName) { this.methodName = methodName; }

    public int getCallbackId() { return callbackId; }

    public void setCallbackId(int callbackId) { this.callbackId = callbackId; }

    public IJsMethodCallBack getOnJsMethodCallBack() { return onJsMethodCallBack; }

    public void setOnJsMethodCallBack(IJsMethodCallBack callback) { this.onJsMethodCallBack = callback; }
}
