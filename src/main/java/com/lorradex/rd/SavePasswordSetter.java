/*
 * A Runnable that sets the save-password option on one WebViewImpl. run first records the flag in
 * the view's savePassword field, then fetches WebSettings through AspectJFix.fixWebViewSettings.
 * It passes a SavePasswordClosure linked to a join point for the getSettings call. The flag is
 * then applied to the returned settings, and any failure along the way is silently dropped.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SavePasswordSetter implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final boolean enabled;
    public final WebViewImpl webView;

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any setSavePassword call builds a
        // join point from it.
        ajc$preClinit();
    }

    public SavePasswordSetter(WebViewImpl webView, boolean enabled) {
        this.webView = webView;
        this.enabled = enabled;
    }

    // 为 getSettings() 调用生成 AspectJ 连接点静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", SavePasswordSetter.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 1124);
    }

    @Override
    public void run() {
        try {
            this.webView.savePassword = this.enabled;

            this.setSavePassword();
        } catch (Throwable ignored) {
        }

    }

    private void setSavePassword() throws Throwable {
        WebViewImpl impl = this.webView;
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, impl);
        AspectJFix aspect = AspectJFix.getInstance();
        // The advice's result is cast to WebSettings; any other type throws ClassCastException,
        // which run discards.
        Object[] state = {this, impl, joinPoint};
        // 通过切面获取 WebSettings
        ((WebSettings) aspect.fixWebViewSettings(new SavePasswordClosure(state).linkClosureAndJoinPoint(4112)))
                .setSavePassword(this.enabled);
    }

    static final WebSettings getSettings(SavePasswordSetter setter, WebViewImpl impl, JoinPoint joinPoint) {
        return impl.getSettings();
    }
}
