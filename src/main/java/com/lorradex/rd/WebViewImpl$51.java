/*
 * Sets network image blocking on a WebViewImpl as a Runnable. run records the flag in
 * impl.blockNetworkImage. It then obtains WebSettings via a WebViewImpl$51$AjcClosure1 passed to
 * AspectJFix.fixWebViewSettings, and calls setBlockNetworkImage with the same flag.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$51
  implements Runnable
{

    public WebViewImpl$51(WebViewImpl webviewimpl, boolean flag)
    {
        impl = webviewimpl;
        enabled = flag;
    }

    /**
     * Builds the method-call static part for WebViewImpl.getSettings, once per class.
     */
    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$51.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 1082);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$51 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.blockNetworkImage = enabled;
            WebViewImpl webviewimpl = impl;
            // Pairs the static part with this Runnable and impl. The join point becomes element 2
            // of the closure state.
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$51$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setBlockNetworkImage(enabled);
            return;
        }
        catch (Throwable throwable)
        {
            // Any Throwable is dropped; impl.blockNetworkImage still holds the new flag.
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
