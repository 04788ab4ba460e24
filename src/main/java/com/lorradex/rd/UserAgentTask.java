/*
 * Runnable that reads a WebViewImpl's user agent string for a caller waiting on a shared lock. It
 * fetches WebSettings through AspectJFix.fixWebViewSettings and a UserAgentTaskClosure, stores the
 * string in slot 0 of the caller's array, then wakes every thread waiting on the lock. Unlike the
 * other settings tasks, it rethrows failures instead of dropping them.
 */
package com.lorradex.rd;

import android.webkit.WebSettings;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserAgentTask implements Runnable {
   private static JoinPoint.StaticPart ajc$tjp_0;
   public final WebViewImpl webView;
   /**
    * One-element array shared with the caller; run writes the result into index 0, so the array
    * must have length at least 1.
    */
   public final String[] holder;
   /**
    * Monitor the caller waits on; run notifies it only after index 0 has been written.
    */
   public final Object lock;

   public UserAgentTask(WebViewImpl webView, String[] holder, Object lock) {
      this.webView = webView;
      this.holder = holder;
      this.lock = lock;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("<Unknown>", UserAgentTask.class);
      ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.lorradex.rd.WebViewImpl", "", "", "", "android.webkit.WebSettings"), 723);
   }

   static final WebSettings getSettings_aroundBody0(UserAgentTask task, WebViewImpl impl, JoinPoint point) {
      return impl.getSettings();
   }

   @Override
   public void run() {
      try {
         String[] result = this.holder;
         WebViewImpl impl = this.webView;
         JoinPoint point = Factory.makeJP(ajc$tjp_0, this, impl);
         AspectJFix aspect = AspectJFix.getInstance();
         Object[] state = new Object[]{this, impl, point};
         // getSettings() runs through the around advice of AspectJFix
         WebSettings settings = (WebSettings)aspect.fixWebViewSettings(new UserAgentTaskClosure(state).linkClosureAndJoinPoint(4112));
         result[0] = settings.getUserAgentString();
         // notifyAll requires holding the lock's monitor, hence the synchronized block; a waiter
         // woken here sees the stored string.
         synchronized(this.lock) {
            this.lock.notifyAll();
         }
      } catch (Throwable e) {
         // If any earlier step throws, this runs before notifyAll, so waiting threads are not
         // woken by this task.
         throw sneakyThrow(e);
      }

   }

   // Rethrows the throwable unchanged without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      ajc$preClinit();
   }
}
