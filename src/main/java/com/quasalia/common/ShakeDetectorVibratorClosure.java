/*
 * An AspectJ around closure whose state array holds a ShakeDetector, a Context, a String and a
 * JoinPoint, in that order. run ignores its own argument and passes these four to
 * ShakeDetector.getVibratorService.
 */
package com.quasalia.common;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShakeDetectorVibratorClosure extends AroundClosure
{
  public ShakeDetectorVibratorClosure(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
  }

  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = (Object[])this.state;
    return ShakeDetector.getVibratorService((ShakeDetector)arrayOfObject[0], (Context)arrayOfObject[1], (String)arrayOfObject[2], (JoinPoint)arrayOfObject[3]);
  }
}
