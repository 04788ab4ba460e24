/*
 * An AspectJ around-closure whose run() ignores its argument and passes the captured state to
 * DWebView.getSettings_aroundBody0, cast as two DWebViews and a JoinPoint.
 */
package com.syrora.dht_0yuangou;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DWebViewGetSettingsClosure extends AroundClosure {
   public DWebViewGetSettingsClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return DWebView.getSettings_aroundBody0((DWebView) state[0], (DWebView) state[1], (JoinPoint) state[2]);

   }
}
