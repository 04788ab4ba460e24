/*
 * Around-advice closure for the getSubscriberId call. run unpacks the telephony manager and join
 * point it captured and calls DeviceInfo.getSubscriberId_aroundBody6.
 */
package com.talvotix.utils.cobub;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfo$AjcClosure7
  extends AroundClosure
{
  public DeviceInfo$AjcClosure7(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return DeviceInfo.getSubscriberId_aroundBody6((TelephonyManager)state[0], (JoinPoint)state[1]);
  }
}
