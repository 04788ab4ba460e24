/*
 * Sets the default text encoding of a WebViewImpl as a Runnable. run first saves the encoding name
 * in impl.defaultTextEncodingName. It then obtains WebSettings via a WebViewImpl$39$AjcClosure1
 * given to AspectJFix.fixWebViewSettings, and calls setDefaultTextEncodingName with the same
 * string.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$39
  implements Runnable
{

    public WebViewImpl$39(WebViewImpl webviewimpl, String s)
    {
        impl = webviewimpl;
        encoding = s;
    }

    /**
     * Builds the static part once per class: a method-call signature for WebViewImpl.getSettings
     * returning android.webkit.WebSettings.
     */
    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$39.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 938);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$39 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            // Saved before the settings call, so the field reflects the request even if the call
            // throws.
            impl.defaultTextEncodingName = encoding;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$39$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setDefaultTextEncodingName(encoding);
            return;
        }
        catch (Throwable throwable)
        {
            // Swallows any Throwable, so run returns normally whatever fails.
            return;
        }
    }

    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final String encoding;

    static 
    {
        initStaticPart();
    }
}
