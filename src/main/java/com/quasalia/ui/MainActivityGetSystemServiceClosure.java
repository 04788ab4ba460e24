package com.quasalia.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure. run ignores its args and calls getSystemService on the captured
 * MainActivity (state[1]) with the captured service name (state[2]).
 */
public class MainActivityGetSystemServiceClosure extends AroundClosure
{
  public MainActivityGetSystemServiceClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return ((MainActivity) state[1]).getSystemService((String) state[2]);
  }
}
