/*
 * AspectJ around-closure that passes the listener, Context, service-name String and JoinPoint from
 * state slots 0 to 3 to ShowKeyboardClickListener.getSystemServiceAround and returns the service
 * object that call yields.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsVerifyCodeActivityGetSystemServiceClosure extends AroundClosure {
   public SmsVerifyCodeActivityGetSystemServiceClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return ShowKeyboardClickListener.getSystemServiceAround((ShowKeyboardClickListener)state[0],
              (Context)state[1], (String)state[2], (JoinPoint)state[3]);
   }
}
