/*
 * AspectJ around-closure that passes the listener, clicked View and JoinPoint kept in state slots
 * 0 to 2 to the static CloseClickListener.onCloseClickAdvice, then returns null.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginActivityCloseClickClosure extends AroundClosure {
   public LoginActivityCloseClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CloseClickListener.onCloseClickAdvice((CloseClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
