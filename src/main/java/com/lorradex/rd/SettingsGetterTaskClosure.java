/*
 * Around closure whose run ignores its arguments and returns
 * SettingsGetterTask.getSettings_aroundBody0, casting state slots 0, 1 and 2 to that task,
 * WebViewImpl and JoinPoint.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingsGetterTaskClosure extends AroundClosure {
   public SettingsGetterTaskClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return SettingsGetterTask.getSettings_aroundBody0((SettingsGetterTask)state[0], (WebViewImpl)state[1], (JoinPoint)state[2]);
   }
}
