/*
 * AspectJ around-closure that resumes FrameworkActivity.doOnActivityResult from captured state:
 * activity, two ints unboxed via Conversions.intValue, Intent, JoinPoint. It ignores args and
 * returns null.
 */
package com.oblatia.framework.base;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

 public class OnActivityResultClosure extends AroundClosure {
   @Override
   public Object run(Object[] args) {
     Object[] state = this.state;
     FrameworkActivity.doOnActivityResult((FrameworkActivity)state[0],Conversions.intValue(state[1]),Conversions.intValue(state[2]),(Intent)state[3],(JoinPoint)state[4]);
     return null;
  }
   public OnActivityResultClosure(Object[] args) {
     super(args);
  }
}
