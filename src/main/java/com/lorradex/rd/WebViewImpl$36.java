/*
 * Packages a WebSettings.LayoutAlgorithm change for a WebViewImpl as a Runnable. run stores the
 * algorithm in impl.layoutAlgorithm. It then fetches the settings via a WebViewImpl$36$AjcClosure1
 * passed through AspectJFix.fixWebViewSettings, casts the result to WebSettings and calls
 * setLayoutAlgorithm.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebViewImpl$36
  implements Runnable
{

    public WebViewImpl$36(WebViewImpl webviewimpl, WebSettings.LayoutAlgorithm layoutalgorithm)
    {
        impl = webviewimpl;
        algorithm = layoutalgorithm;
    }

    /**
     * Creates the static join point for the getSettings call once, from the static block. Each run
     * pairs it with this instance in Factory.makeJP.
     */
    private static void initStaticPart()
    {
        Factory factory = new Factory("<Unknown>", WebViewImpl$36.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 900);
    }

    static final WebSettings getSettings_aroundBody0(WebViewImpl$36 self, WebViewImpl webviewimpl, JoinPoint joinpoint)
    {
        return webviewimpl.getSettings();
    }

    @Override
    public void run()
    {
        try
        {
            impl.layoutAlgorithm = algorithm;
            WebViewImpl webviewimpl = impl;
            JoinPoint joinpoint = Factory.makeJP(staticPart, this, webviewimpl);
            ((WebSettings)AspectJFix.getInstance().fixWebViewSettings((new WebViewImpl$36$AjcClosure1(new Object[] {
                this, webviewimpl, joinpoint
            })).linkClosureAndJoinPoint(4112))).setLayoutAlgorithm(algorithm);
            return;
        }
        catch (Throwable throwable)
        {
            return;
        }
    }

    private static JoinPoint.StaticPart staticPart = null;
    public final WebViewImpl impl;
    public final android.webkit.WebSettings.LayoutAlgorithm algorithm;

    /**
     * Placed after the staticPart field, so that field's null initializer runs first and is then
     * replaced by the built join point.
     */
    static 
    {
        initStaticPart();
    }
}
