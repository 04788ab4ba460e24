/*
 * AspectJ around closure: run calls onViewClick on the captured TestSettingActivity (state[0])
 * with the captured View (state[1]) and returns null.
 */
package com.quasalia.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TestSettingViewClickClosure extends AroundClosure
{
  public TestSettingViewClickClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    ((TestSettingActivity) state[0]).onViewClick((View)state[1]);
    return null;
  }
}
