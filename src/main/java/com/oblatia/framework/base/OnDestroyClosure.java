/*
 * AspectJ around-closure that calls FrameworkActivity.doOnDestroy with the activity and JoinPoint
 * from state slots 0 and 1, ignoring args.
 */
package com.oblatia.framework.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

 public class OnDestroyClosure extends AroundClosure {
   @Override
   public Object run(Object[] args) {
     Object[] state = this.state;
     FrameworkActivity.doOnDestroy((FrameworkActivity)state[0],(JoinPoint)state[1]);
     return null;
  }
   public OnDestroyClosure(Object[] args) {
     super(args);
  }
}
