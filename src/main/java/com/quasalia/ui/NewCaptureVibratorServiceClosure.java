package com.quasalia.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure. run ignores its args and passes the captured state to
 * NewCaptureActivity.getSystemServiceSecond.
 */
public class NewCaptureVibratorServiceClosure extends AroundClosure
{
  public NewCaptureVibratorServiceClosure(Object[] args)
  {
    super(args);
  }

  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return NewCaptureActivity.getSystemServiceSecond((NewCaptureActivity)state[0],
        (NewCaptureActivity)state[1], (String)state[2], (JoinPoint)state[3]);
  }
}
