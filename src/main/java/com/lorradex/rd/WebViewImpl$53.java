package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$53
  implements Runnable
{

    public WebViewImpl$53(WebViewImpl webviewimpl, boolean flag)
    {
        impl = webviewimpl;
        enabled = flag;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$53.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 1110);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$53 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            // Stored on impl before the settings call, so the field changes even if applying the
            // flag throws.
            impl.loadsImagesAutomatically = enabled;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$53$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setLoadsImagesAutomatically(enabled);
            return;
        }
        catch (Throwable throwable)
        {
            // Any Throwable is swallowed, so callers cannot tell whether the settings accepted the
            // flag.
            return;
        }
    }

    /**
     * Must stay ahead of the static block. Static initializers run in text order, so a later null
     * would wipe staticPart.
     */
    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final boolean enabled;

    static 
    {
        initStaticPart();
    }
}
