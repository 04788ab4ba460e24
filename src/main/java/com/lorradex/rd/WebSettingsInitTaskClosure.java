/*
 * Around closure that ignores its arguments and returns
 * WebSettingsInitTask.getSettings_aroundBody0 for state slots 0, 1 and 2.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WebSettingsInitTaskClosure extends AroundClosure {
   public WebSettingsInitTaskClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return WebSettingsInitTask.getSettings_aroundBody0((WebSettingsInitTask)state[0], (WebViewImpl)state[1], (JoinPoint)state[2]);
   }
}
