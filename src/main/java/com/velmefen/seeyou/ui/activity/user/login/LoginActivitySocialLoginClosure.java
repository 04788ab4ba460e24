/*
 * AspectJ around-closure that passes the LoginActivity, SocialService, Activity and JoinPoint from
 * state slots 0 to 3 to LoginActivity.prepareSocialService and returns that call's result to
 * whoever runs the closure.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginActivitySocialLoginClosure extends AroundClosure {
   public LoginActivitySocialLoginClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      return LoginActivity.prepareSocialService((LoginActivity)state[0], (SocialService)state[1], (Activity)state[2], (JoinPoint)state[3]);
   }
}
