/*
 * AspectJ around closure: run ignores its own args and passes the four captured state slots to
 * SearchTaobaoActivity.getSystemService_aroundBody2, cast in order to activity, Context, service
 * name and join point.
 */
package com.quasalia.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchTaobaoGetSystemServiceClosure extends AroundClosure
{
  public SearchTaobaoGetSystemServiceClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return SearchTaobaoActivity.getSystemService_aroundBody2((SearchTaobaoActivity)state[0], (Context)state[1],
        (String)state[2], (JoinPoint)state[3]);
  }
}
