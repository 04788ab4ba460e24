/*
 * AspectJ around-closure that passes the listener, clicked View and JoinPoint from state slots 0
 * to 2 to the static RetrieveAccountClickListener.openRetrieveAccountAround, ignoring run's own
 * arguments and returning null.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmsVerifyCodeActivityRetrieveAccountClickClosure extends AroundClosure {
   public SmsVerifyCodeActivityRetrieveAccountClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      RetrieveAccountClickListener.openRetrieveAccountAround((RetrieveAccountClickListener)state[0],
              (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
