/*
 * Around closure that returns SupportZoomTask.getSettings_aroundBody0 using the state slots 0 to
 * 2; the run arguments are unused.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SupportZoomTaskClosure extends AroundClosure {
   public SupportZoomTaskClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return SupportZoomTask.getSettings_aroundBody0((SupportZoomTask)state[0], (WebViewImpl)state[1], (JoinPoint)state[2]);
   }
}
