/*
 * Unpacks the controller, context, service name and join point from the AspectJ closure state and
 * forwards them to getSystemService_aroundBody2, so an around advice can proceed with that call.
 */
package com.quasalia.utils.floatview;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class FloatViewController$AjcClosure3 extends AroundClosure
{
  public FloatViewController$AjcClosure3(Object[] args) {super(args);}
  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slots 0 to 3 must follow the array order built in initNormalView.
    FloatViewController ajc$this = (FloatViewController) state[0];
    Context context = (Context)state[1];
    String serviceName = (String)state[2];
    JoinPoint ajc$joinPoint = (JoinPoint) state[3];
    return FloatViewController.getSystemService_aroundBody2(ajc$this,context, serviceName, ajc$joinPoint);
  }
}
