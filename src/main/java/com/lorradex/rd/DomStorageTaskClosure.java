/*
 * Around closure that returns DomStorageTask.getSettings_aroundBody0 using state slots 0, 1 and 2
 * as task, WebViewImpl and JoinPoint; its arguments are not read.
 */
package com.lorradex.rd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DomStorageTaskClosure extends AroundClosure {
   public DomStorageTaskClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return DomStorageTask.getSettings_aroundBody0((DomStorageTask)state[0], (WebViewImpl)state[1], (JoinPoint)state[2]);
   }
}
