package com.lorradex.rd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's WebView. Settings changes may come from any thread: each setter records the value
 * in a field (so it can be read back) and applies it through a task posted to the UI thread;
 * getters that need the live settings wait for the UI thread to answer.
 */
public class WebViewImpl extends WebView {
    private static JoinPoint.StaticPart tjpSettings, tjpService;
    private static final long WAIT_MS = 2000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Map<String, Object> javascriptInterfaces;

    public volatile int cacheMode = WebSettings.LOAD_DEFAULT, defaultFontSize = 16, mixedContentMode = -1;
    public volatile boolean appCacheEnabled, displayZoomControls = true, domStorageEnabled, javaScriptEnabled,
            mediaPlaybackRequiresUserGesture = true, javaScriptCanOpenWindowsAutomatically, savePassword,
            supportZoom = true, allowUniversalAccessFromFileURLs, builtInZoomControls, loadWithOverviewMode,
            databaseEnabled, allowFileAccess = true, blockNetworkImage, allowFileAccessFromFileURLs,
            useWideViewPort, loadsImagesAutomatically = true;
    public volatile WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
    public volatile String defaultTextEncodingName = "UTF-8";

    public WebViewImpl(Context context) {
        super(context);
        runOnUi(new WebSettingsInitTask(this));
    }

    static final WebSettings getSettings_aroundBody2(WebViewImpl self, WebViewImpl target, JoinPoint point) {
        return target.getSettings();
    }

    static final WebSettings getSettings_aroundBody4(WebViewImpl self, WebViewImpl target, JoinPoint point) {
        return target.getSettings();
    }

    static final WebSettings getSettings_aroundBody6(WebViewImpl self, WebViewImpl target, JoinPoint point) {
        return target.getSettings();
    }

    static final Object getSystemService_aroundBody0(WebViewImpl self, Context context, String name, JoinPoint point) {
        return context.getSystemService(name);
    }

    static Map<String, Object> getJavascriptInterfaces(WebViewImpl view) {
        return view.javascriptInterfaces;
    }

    static void setJavascriptInterfaces(WebViewImpl view, Map<String, Object> map) {
        view.javascriptInterfaces = map;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        if (javascriptInterfaces == null) javascriptInterfaces = new HashMap<>();
        javascriptInterfaces.put(name, object);
    }

    /** The system service through the app's around advice (for privacy auditing). */
    public Object getSystemServiceSafely(String name) {
        Context context = getContext();
        try {
            JoinPoint point = Factory.makeJP(tjpService, this, context, name);
            return com.oblatia.app.aspectj.AspectjUtil.aspectOf().location(new SystemServiceClosure(new Object[]{this, context, name, point}).linkClosureAndJoinPoint(4112));
        } catch (Throwable e) {
            return null;
        }
    }

    /** The settings, fetched on the UI thread; null if it does not answer in time. */
    public WebSettings getSettingsSafely() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                return (WebSettings) AspectJFix.getInstance().fixWebViewSettings(new SettingsClosure2(new Object[]{this, this, Factory.makeJP(tjpSettings, this, this)}).linkClosureAndJoinPoint(4112));
            } catch (Throwable e) {
                return null;
            }
        }
        WebSettings[] holder = new WebSettings[1];
        await(new SettingsGetterTask(this, holder, holder), holder);
        return holder[0];
    }

    public String getUserAgentString() {
        String[] holder = new String[1];
        await(new UserAgentTask(this, holder, holder), holder);
        return holder[0];
    }

    private void await(Runnable task, Object lock) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (lock) {
            mainHandler.post(task);
            try {
                lock.wait(WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else mainHandler.post(task);
    }

    public void resetSettings() { runOnUi(new WebSettingsInitTask(this)); }
    public void setCacheMode(int v) { runOnUi(new CacheModeTask(this, v)); }
    public void setAppCacheEnabled(boolean v) { runOnUi(new AppCacheEnabledTask(this, v)); }
    public void setDisplayZoomControls(boolean v) { runOnUi(new DisplayZoomControlsTask(this, v)); }
    public void setDomStorageEnabled(boolean v) { runOnUi(new DomStorageTask(this, v)); }
    public void setJavaScriptEnabled(boolean v) { runOnUi(new JavaScriptEnabledTask(this, v)); }
    public void setMediaPlaybackRequiresUserGesture(boolean v) { runOnUi(new MediaPlaybackSetter(this, v)); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { runOnUi(new OpenWindowsTask(this, v)); }
    public void setSavePassword(boolean v) { runOnUi(new SavePasswordSetter(this, v)); }
    public void setSupportZoom(boolean v) { runOnUi(new SupportZoomTask(this, v)); }
    public void setAllowUniversalAccessFromFileURLs(boolean v) { runOnUi(new UniversalAccessSetter(this, v)); }
    public void setUseWideViewPort(boolean v) { runOnUi(new WideViewPortTask(this, v)); }
    public void setBuiltInZoomControls(boolean v) { runOnUi(new WebViewImpl$35(this, v)); }
    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm v) { runOnUi(new WebViewImpl$36(this, v)); }
    public void setLoadWithOverviewMode(boolean v) { runOnUi(new WebViewImpl$37(this, v)); }
    public void setUserAgentString(String v) { runOnUi(new WebViewImpl$38(this, v)); }
    public void setDefaultTextEncodingName(String v) { runOnUi(new WebViewImpl$39(this, v)); }
    public void setDefaultFontSize(int v) { runOnUi(new WebViewImpl$40(this, v)); }
    public void setMixedContentMode(int v) { runOnUi(new WebViewImpl$41(this, v)); }
    public void setDatabaseEnabled(boolean v) { runOnUi(new WebViewImpl$42(this, v)); }
    public void setAllowFileAccess(boolean v) { runOnUi(new WebViewImpl$46(this, v)); }
    public void setBlockNetworkImage(boolean v) { runOnUi(new WebViewImpl$51(this, v)); }
    public void setAllowFileAccessFromFileURLs(boolean v) { runOnUi(new WebViewImpl$52(this, v)); }
    public void setLoadsImagesAutomatically(boolean v) { runOnUi(new WebViewImpl$53(this, v)); }

    static {
        Factory factory = new Factory("WebViewImpl.java", WebViewImpl.class);
        tjpSettings = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 600);
        tjpService = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "android.content.Context", "java.lang.String", "name", "", "java.lang.Object"), 580);
    }
}
