/*
 * Applies a user agent string to a WebViewImpl's settings when run as a Runnable. run builds a
 * join point for the getSettings call and fetches the WebSettings through a
 * WebViewImpl$38$AjcClosure1 passed to AspectJFix.fixWebViewSettings. It then hands userAgent
 * unchanged to setUserAgentString.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$38
  implements Runnable
{

    public WebViewImpl$38(WebViewImpl webviewimpl, String s)
    {
        impl = webviewimpl;
        userAgent = s;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$38.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 925);
    }

    /**
     * Reached through the closure's run. It ignores self and joinpoint and returns
     * webviewimpl.getSettings().
     */
    static final WebSettings getSettings_aroundBody0(WebViewImpl$38 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$38$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setUserAgentString(userAgent);
            return;
        }
        catch (Throwable throwable)
        {
            return;
        }
    }

    /**
     * Stays null until the static block below calls initStaticPart, which happens when the class
     * is initialised, before any run.
     */
    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final String userAgent;

    static 
    {
        initStaticPart();
    }
}
