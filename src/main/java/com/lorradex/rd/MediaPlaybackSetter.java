/*
 * A Runnable that applies one user-gesture requirement for media playback to a WebViewImpl. run
 * stores the flag in the view's field, then setMediaPlayback builds a join point from the static
 * part made at class load. It wraps that join point in a MediaPlaybackClosure and asks
 * AspectJFix.fixWebViewSettings for the WebSettings that receive the flag. If that advice
 * proceeds, the closure ends in getSettings, which returns impl.getSettings().
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MediaPlaybackSetter implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    public final boolean enabled;
    public final WebViewImpl webView;

    static {
        ajc$preClinit();
    }

    public MediaPlaybackSetter(WebViewImpl webView, boolean enabled) {
        this.webView = webView;
        this.enabled = enabled;
    }

    // 为 getSettings() 调用生成 AspectJ 连接点静态信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", MediaPlaybackSetter.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 1138);
    }

    @Override
    public void run() {
        try {
            // The field is written before the settings call, so it changes even if that call
            // throws; run discards every Throwable.
            this.webView.mediaPlaybackRequiresUserGesture = this.enabled;
            this.setMediaPlayback();
        } catch (Throwable ignored) {
        }

    }

    private void setMediaPlayback() throws Throwable {
        WebViewImpl impl = this.webView;
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, impl);
        AspectJFix aspect = AspectJFix.getInstance();
        // Slot order must match the casts in MediaPlaybackClosure.run, or that run throws
        // ClassCastException.
        Object[] state = {this, impl, joinPoint};
        // 通过切面获取 WebSettings
        ((WebSettings) aspect.fixWebViewSettings(new MediaPlaybackClosure(state).linkClosureAndJoinPoint(4112)))
                .setMediaPlaybackRequiresUserGesture(this.enabled);
    }

    static final WebSettings getSettings(MediaPlaybackSetter setter, WebViewImpl impl, JoinPoint joinPoint) {
        return impl.getSettings();
    }
}
