/*
 * Applies a default font size to a WebViewImpl from a Runnable. run records the size in
 * impl.defaultFontSize. It then gets the WebSettings through a WebViewImpl$40$AjcClosure1 wrapped
 * by AspectJFix.fixWebViewSettings, and passes the same int to setDefaultFontSize.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$40
  implements Runnable
{

    /**
     * The int is stored as given; this class neither checks nor clamps it.
     */
    public WebViewImpl$40(WebViewImpl webviewimpl, int i)
    {
        impl = webviewimpl;
        fontSize = i;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$40.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 951);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$40 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.defaultFontSize = fontSize;
            WebViewImpl webviewimpl = impl;
            // Closure state is built as this, impl, join point. WebViewImpl$40$AjcClosure1 reads
            // it back by those indices.
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$40$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setDefaultFontSize(fontSize);
            return;
        }
        catch (Throwable throwable)
        {
            return;
        }
    }

    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final int fontSize;

    /**
     * Runs initStaticPart after the null field initializer above, because static initializers run
     * in text order.
     */
    static 
    {
        initStaticPart();
    }
}
