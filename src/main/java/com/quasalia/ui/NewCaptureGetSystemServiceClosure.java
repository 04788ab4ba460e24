package com.quasalia.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure. run ignores its args and passes the captured state to
 * NewCaptureActivity.getSystemServiceFirst.
 */
public class NewCaptureGetSystemServiceClosure extends AroundClosure
{
  public NewCaptureGetSystemServiceClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return NewCaptureActivity.getSystemServiceFirst((NewCaptureActivity)state[0],
        (NewCaptureActivity)state[1], (String)state[2], (JoinPoint)state[3]);
  }
}
