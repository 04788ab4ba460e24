/*
 * Around closure that ignores its arguments and returns the WebSettings from
 * CacheModeTask.getSettings_aroundBody0, cast from state slots 0 to 2.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CacheModeTaskClosure extends AroundClosure {
   public CacheModeTaskClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return CacheModeTask.getSettings_aroundBody0((CacheModeTask)state[0], (WebViewImpl)state[1], (JoinPoint)state[2]);
   }
}
