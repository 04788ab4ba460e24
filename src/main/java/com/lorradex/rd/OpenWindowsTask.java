/*
 * Runnable that records whether JavaScript may open windows without a user gesture on a
 * WebViewImpl and applies it via setJavaScriptCanOpenWindowsAutomatically. WebSettings come from
 * AspectJFix.fixWebViewSettings, which receives an OpenWindowsTaskClosure that calls
 * getSettings_aroundBody0. Errors are caught and dropped.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OpenWindowsTask implements Runnable {
   private static JoinPoint.StaticPart ajc$tjp_0;
   public final WebViewImpl webView;
   public final boolean value;

   public OpenWindowsTask(WebViewImpl webView, boolean value) {
      this.webView = webView;
      this.value = value;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("<Unknown>", OpenWindowsTask.class);
      ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 860);
   }

   static final WebSettings getSettings_aroundBody0(OpenWindowsTask task, WebViewImpl impl, JoinPoint point) {
      return impl.getSettings();
   }

   @Override
   public void run() {
      try {
         // Set before the lookup; if the lookup throws, this field and the real setting disagree
         // until the next successful run.
         this.webView.javaScriptCanOpenWindowsAutomatically = this.value;
         WebViewImpl impl = this.webView;
         JoinPoint point = Factory.makeJP(ajc$tjp_0, this, impl);
         AspectJFix aspect = AspectJFix.getInstance();
         Object[] state = new Object[]{this, impl, point};
         // getSettings() runs through the around advice of AspectJFix
         WebSettings settings = (WebSettings)aspect.fixWebViewSettings(new OpenWindowsTaskClosure(state).linkClosureAndJoinPoint(4112));
         settings.setJavaScriptCanOpenWindowsAutomatically(this.value);
      } catch (Throwable e) {
      }

   }

   static {
      ajc$preClinit();
   }
}
