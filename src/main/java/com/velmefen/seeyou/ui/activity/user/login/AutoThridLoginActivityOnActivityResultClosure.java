/*
 * AspectJ around-closure that, when run, calls onActivityResult on the AutoThridLoginActivity in
 * state slot 0, unboxing the request and result codes from slots 1 and 2 and passing slot 3 as the
 * Intent.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AutoThridLoginActivityOnActivityResultClosure extends AroundClosure {
   public AutoThridLoginActivityOnActivityResultClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ((AutoThridLoginActivity) state[0]).onActivityResult(Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3]);
      return null;
   }
}
