/*
 * Wraps a load-with-overview-mode flag for a WebViewImpl in a Runnable. run writes the flag to
 * impl.loadWithOverviewMode. It then reaches the settings through a WebViewImpl$37$AjcClosure1
 * routed via AspectJFix.fixWebViewSettings, and calls setLoadWithOverviewMode on the returned
 * object.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$37
  implements Runnable
{

    public WebViewImpl$37(WebViewImpl webviewimpl, boolean flag)
    {
        impl = webviewimpl;
        enabled = flag;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$37.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 913);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$37 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.loadWithOverviewMode = enabled;
            WebViewImpl webviewimpl = impl;
            // The join point ties the shared static part to this Runnable and impl. It goes into
            // the closure state at index 2.
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$37$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setLoadWithOverviewMode(enabled);
            return;
        }
        catch (Throwable throwable)
        {
            // Any Throwable ends run here without rethrowing. impl.loadWithOverviewMode still
            // holds the new flag.
            return;
        }
    }

    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final boolean enabled;

    static 
    {
        initStaticPart();
    }
}
