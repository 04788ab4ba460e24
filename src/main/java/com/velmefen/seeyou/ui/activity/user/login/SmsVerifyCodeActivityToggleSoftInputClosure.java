/*
 * AspectJ around-closure that passes the listener, View and JoinPoint from state slots 0 to 2 to
 * ShowKeyboardClickListener.toggleSoftInputAround; run declares Throwable, so anything that call
 * throws reaches the caller.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsVerifyCodeActivityToggleSoftInputClosure extends AroundClosure {
   public SmsVerifyCodeActivityToggleSoftInputClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) throws Throwable {
      Object[] state = this.state;
      ShowKeyboardClickListener.toggleSoftInputAround((ShowKeyboardClickListener)state[0],
              (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
