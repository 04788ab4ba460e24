package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure whose state must be packed as fragment, clicked View, join point, in that
 * order.
 */
public class LastLoginFragmentOnClickClosure extends AroundClosure {
   public LastLoginFragmentOnClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      LastLoginFragment.onClick_aroundBody0((LastLoginFragment)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
