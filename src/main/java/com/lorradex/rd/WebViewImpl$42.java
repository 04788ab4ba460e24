/*
 * Toggles database storage on a WebViewImpl from a Runnable. run stores the flag in
 * impl.databaseEnabled. It then reaches WebSettings through a WebViewImpl$42$AjcClosure1 passed to
 * AspectJFix.fixWebViewSettings, casts the returned Object and calls setDatabaseEnabled.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$42
  implements Runnable
{

    public WebViewImpl$42(WebViewImpl webviewimpl, boolean flag)
    {
        impl = webviewimpl;
        enabled = flag;
    }

    /**
     * Called once from the static block. The resulting staticPart is shared by every
     * WebViewImpl$42 instance.
     */
    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$42.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 979);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$42 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            // Written before the settings lookup, so it keeps its value if that lookup fails.
            impl.databaseEnabled = enabled;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$42$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setDatabaseEnabled(enabled);
            return;
        }
        catch (Throwable throwable)
        {
            return;
        }
    }

    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final boolean enabled;

    /**
     * Must follow the staticPart declaration, or that field's null initializer would overwrite the
     * built value.
     */
    static 
    {
        initStaticPart();
    }
}
