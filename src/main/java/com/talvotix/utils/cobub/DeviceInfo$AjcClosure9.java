/*
 * Around-advice closure for the getHardwareAddress call. run unpacks the network interface and
 * join point it captured and calls DeviceInfo.getHardwareAddress_aroundBody8.
 */
package com.talvotix.utils.cobub;

import java.net.NetworkInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfo$AjcClosure9
  extends AroundClosure
{
  public DeviceInfo$AjcClosure9(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    return DeviceInfo.getHardwareAddress_aroundBody8((NetworkInterface)state[0], (JoinPoint)state[1]);
  }
}
