/*
 * AspectJ around-closure that passes the LoginEmailActivity, clicked View and JoinPoint from state
 * slots 0 to 2 to the static LoginEmailActivity.onClickInternal, then returns null.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginEmailActivityClickInternalClosure extends AroundClosure {
   public LoginEmailActivityClickInternalClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      LoginEmailActivity.onClickInternal((LoginEmailActivity)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
