/*
 * AspectJ around-closure that, when run, calls onClick on the LastLoginFragment in state slot 0
 * with the View in slot 1, ignoring run's arguments and returning null.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LastLoginFragmentOnClickClosure extends AroundClosure {
   public LastLoginFragmentOnClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ((LastLoginFragment) state[0]).onClick((View) state[1]);
      return null;
   }
}
