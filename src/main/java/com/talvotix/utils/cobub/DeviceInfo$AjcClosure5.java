/*
 * Around-advice closure for the getDeviceId call. run unpacks the telephony manager and join point
 * it captured and calls DeviceInfo.getDeviceId_aroundBody4.
 */
package com.talvotix.utils.cobub;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfo$AjcClosure5
  extends AroundClosure
{
  public DeviceInfo$AjcClosure5(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return DeviceInfo.getDeviceId_aroundBody4((TelephonyManager)state[0], (JoinPoint)state[1]);
  }
}
