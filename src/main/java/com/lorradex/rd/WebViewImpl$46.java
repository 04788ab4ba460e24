/*
 * Sets whether a WebViewImpl allows file access, as a Runnable. run stores the flag in
 * impl.allowFileAccess. It then gets WebSettings through a WebViewImpl$46$AjcClosure1 handed to
 * AspectJFix.fixWebViewSettings, and applies setAllowFileAccess with the same flag.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$46
  implements Runnable
{

    public WebViewImpl$46(WebViewImpl webviewimpl, boolean flag)
    {
        impl = webviewimpl;
        enabled = flag;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$46.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 1019);
    }

    /**
     * Reached through WebViewImpl$46$AjcClosure1.run, which unpacks its state array into these
     * three parameters; only webviewimpl is used.
     */
    static final WebSettings getSettings_aroundBody0(WebViewImpl$46 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.allowFileAccess = enabled;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$46$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setAllowFileAccess(enabled);
            return;
        }
        catch (Throwable throwable)
        {
            // Catches every Throwable, so run never propagates an error to its caller.
            return;
        }
    }

    /**
     * Null until the static block runs initStaticPart when the class is initialised.
     */
    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final boolean enabled;

    static 
    {
        initStaticPart();
    }
}
