/*
 * AspectJ around-closure whose run calls onDestroy on the AutoThridLoginActivity held in state
 * slot 0, ignores run's own arguments and returns null.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AutoThridLoginActivityOnDestroyClosure extends AroundClosure {
   public AutoThridLoginActivityOnDestroyClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ((AutoThridLoginActivity) state[0]).onDestroy();
      return null;
   }
}
