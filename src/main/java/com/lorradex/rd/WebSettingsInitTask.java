/*
 * Runnable that resets a WebViewImpl to a fixed baseline. It fetches WebSettings through
 * AspectJFix.fixWebViewSettings with a WebSettingsInitTaskClosure, detaches child views and
 * callbacks, stops loading, and applies preset values for JavaScript, caching, zoom, viewport,
 * layout, text encoding and font size. It then removes each registered JavaScript interface and
 * clears the view's interface map. Any throwable ends the reset at that step and is ignored.
 */
package com.lorradex.rd;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebSettingsInitTask implements Runnable {
   private static JoinPoint.StaticPart ajc$tjp_0;
   public final WebViewImpl webView;

   public WebSettingsInitTask(WebViewImpl webView) {
      this.webView = webView;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("<Unknown>", WebSettingsInitTask.class);
      ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 111);
   }

   static final WebSettings getSettings_aroundBody0(WebSettingsInitTask task, WebViewImpl impl, JoinPoint point) {
      return impl.getSettings();
   }

   @Override
   @SuppressLint({"[ByDesign3.3]AvoidContentOrFileExecuteJS", "SetJavaScriptEnabled"})
   public void run() {
      try {
         WebViewImpl impl = this.webView;
         JoinPoint point = Factory.makeJP(ajc$tjp_0, this, impl);
         AspectJFix aspect = AspectJFix.getInstance();
         Object[] state = new Object[]{this, impl, point};
         // getSettings() runs through the around advice of AspectJFix
         WebSettings settings = (WebSettings)aspect.fixWebViewSettings(new WebSettingsInitTaskClosure(state).linkClosureAndJoinPoint(4112));

         // These detach steps run after the settings lookup, so a failed lookup skips them as
         // well.
         this.webView.removeAllViews();
         this.webView.stopLoading();
         this.webView.setWebChromeClient(null);
         this.webView.setWebViewClient(null);
         this.webView.setDownloadListener(null);
         // Fixed values, independent of the flags other tasks store on the view; for example
         // JavaScript ends up enabled and app cache disabled even if earlier tasks set the
         // opposite.
         settings.setJavaScriptEnabled(true);
         settings.setAppCacheEnabled(false);
         settings.setSupportZoom(false);
         settings.setUseWideViewPort(true);
         settings.setJavaScriptCanOpenWindowsAutomatically(true);
         settings.setDomStorageEnabled(true);
         settings.setBuiltInZoomControls(false);
         settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
         settings.setLoadWithOverviewMode(false);
         settings.setDefaultTextEncodingName("UTF-8");
         settings.setDefaultFontSize(16);
         // The map is fetched twice; each key is passed to removeJavascriptInterface before the
         // map itself is set to null.
         if (WebViewImpl.getJavascriptInterfaces(this.webView) != null) {
            Iterator iterator = WebViewImpl.getJavascriptInterfaces(this.webView).keySet().iterator();

            while(iterator.hasNext()) {
               String name = (String)iterator.next();
               this.webView.removeJavascriptInterface(name);
            }

            // Nulling the map makes a later run skip this loop, since the null check above then
            // fails.
            WebViewImpl.setJavascriptInterfaces(this.webView, (Map)null);
         }
      } catch (Throwable e) {
      }

   }

   static {
      ajc$preClinit();
   }
}
