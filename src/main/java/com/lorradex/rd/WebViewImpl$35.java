/*
 * Applies a built-in zoom controls flag to a WebViewImpl when run as a Runnable. run first records
 * the flag in the impl's builtInZoomControls field. It then gets the WebSettings through a
 * WebViewImpl$35$AjcClosure1 handed to AspectJFix.fixWebViewSettings, and applies the flag with
 * setBuiltInZoomControls.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$35
  implements Runnable
{

    public WebViewImpl$35(WebViewImpl webviewimpl, boolean flag)
    {
        impl = webviewimpl;
        enabled = flag;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$35.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 886);
    }

    /**
     * This is the body the closure finally invokes. self and joinpoint only carry state; the
     * result is just webviewimpl.getSettings().
     */
    static final WebSettings getSettings_aroundBody0(WebViewImpl$35 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.builtInZoomControls = enabled;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$35$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setBuiltInZoomControls(enabled);
            return;
        }
        catch (Throwable throwable)
        {
            // Any Throwable, from the settings lookup or the setter, ends run quietly. The field
            // written first keeps its new value.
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
