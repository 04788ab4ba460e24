package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/** Fetches the view's WebSettings on the UI thread into holder[0], then wakes the waiter on lock. */
public class SettingsGetterTask implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0;
    public final WebViewImpl webView;
    public final WebSettings[] holder;
    public final Object lock;

    public SettingsGetterTask(WebViewImpl webView, WebSettings[] holder, Object lock) {
        this.webView = webView;
        this.holder = holder;
        this.lock = lock;
    }

    static final WebSettings getSettings_aroundBody0(SettingsGetterTask task, WebViewImpl impl, JoinPoint point) {
        return impl.getSettings();
    }

    @Override
    public void run() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, webView);
            holder[0] = (WebSettings) AspectJFix.getInstance().fixWebViewSettings(new SettingsGetterTaskClosure(new Object[]{this, webView, point}).linkClosureAndJoinPoint(4112));
        } catch (Throwable ignored) {
        } finally {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    static {
        Factory factory = new Factory("<Unknown>", SettingsGetterTask.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 710);
    }
}
