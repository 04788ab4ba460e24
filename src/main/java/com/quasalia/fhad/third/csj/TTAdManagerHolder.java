package com.quasalia.fhad.third.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.quasalia.fhad.config.model.FhAdConfigModel;
import com.quasalia.fhad.controller.FhAdController;
import com.quasalia.fhad.listener.FhAdInitCallback;
import com.quasalia.fhad.listener.param.InitCallbackFailParam;
import com.quasalia.fhad.listener.param.InitCallbackSuccessParam;
import com.quasalia.fhad.listener.param.InitParam;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 穿山甲广告管理器：以广告配置的appId初始化SDK（只初始化一次），并把结果告诉初始化回调
 */
public class TTAdManagerHolder {
    public static final TTAdManagerHolder instance = new TTAdManagerHolder();
    private static final JoinPoint.StaticPart initPoint;
    private boolean initialized;

    static {
        Factory factory = new Factory("TTAdManagerHolder.java", TTAdManagerHolder.class);
        initPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "init", "com.bytedance.sdk.openadsdk.TTAdSdk", "android.content.Context:com.bytedance.sdk.openadsdk.TTAdConfig", "arg0:arg1", "", "boolean"), 40);
    }

    /** null until the SDK is initialised. */
    public TTAdManager getTtAdManager() {
        return initialized ? TTAdSdk.getAdManager() : null;
    }

    /**
     * Initialises the SDK with the config's app id if that has not happened yet; a null param only
     * initialises it (preload), with the kept config.
     */
    public synchronized void setCallback(InitParam param) {
        FhAdConfigModel model = param == null ? FhAdController.getInstance().getModel() : param.getAdConfigModel();
        if (!initialized && model != null && model.getData() != null) {
            Context context = AppContextHolder.getContext();
            TTAdConfig config = new TTAdConfig.Builder().appId(model.getData().getAppId()).build();
            JoinPoint jp = Factory.makeJP(initPoint, null, null, context, config);
            initialized = Conversions.booleanValue(AspectjUtil.aspectOf().handleSDKInit(
                    new TTAdManagerInitClosure(new Object[]{context, config, jp}).linkClosureAndJoinPoint(16)));
        }
        FhAdInitCallback callback = param == null ? null : param.getInitCallback();
        if (callback == null) {
            return;
        }
        if (initialized) {
            callback.onInitSuccess(new InitCallbackSuccessParam(model));
        } else {
            callback.onInitError(new InitCallbackFailParam(-1, "ad sdk not initialised"));
        }
    }

    static final boolean initAroundBody(Context context, TTAdConfig config, JoinPoint joinPoint) {
        return TTAdSdk.init(context, config);
    }
}
