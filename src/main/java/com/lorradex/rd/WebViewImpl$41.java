/*
 * Sets a WebView mixed content mode on a WebViewImpl as a Runnable. run writes the mode to
 * impl.mixedContentMode. It then fetches settings via a WebViewImpl$41$AjcClosure1 routed through
 * AspectJFix.fixWebViewSettings, casts the result to WebSettings and calls setMixedContentMode
 * with it.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$41
  implements Runnable
{

    /**
     * The mode int is kept unvalidated and passed unchanged to both impl.mixedContentMode and
     * setMixedContentMode.
     */
    public WebViewImpl$41(WebViewImpl webviewimpl, int i)
    {
        impl = webviewimpl;
        mode = i;
    }

    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$41.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 965);
    }

    /**
     * Target of the closure: it returns webviewimpl.getSettings(); self and joinpoint are not read
     * here.
     */
    static final WebSettings getSettings_aroundBody0(WebViewImpl$41 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.mixedContentMode = mode;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$41$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setMixedContentMode(mode);
            return;
        }
        catch (Throwable throwable)
        {
            // Any Throwable ends run silently, after the field has already been written.
            return;
        }
    }

    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final int mode;

    static 
    {
        initStaticPart();
    }
}
