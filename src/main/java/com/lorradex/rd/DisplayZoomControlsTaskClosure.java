/*
 * Around closure whose run returns DisplayZoomControlsTask.getSettings_aroundBody0 applied to the
 * task, WebViewImpl and JoinPoint stored in state slots 0, 1 and 2; arguments are unused.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DisplayZoomControlsTaskClosure extends AroundClosure {
   public DisplayZoomControlsTaskClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return DisplayZoomControlsTask.getSettings_aroundBody0((DisplayZoomControlsTask)state[0], (WebViewImpl)state[1], (JoinPoint)state[2]);
   }
}
