package com.oblatia.sdk.core;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;

/** The telephony read behind the device id (the phone type: GSM ids are IMEIs, CDMA ids MEIDs), as the woven call runs it. */
public class DeviceIdProvider {
    static int telephonyAroundBody(TelephonyManager manager, JoinPoint point) {
        return manager.getPhoneType();
    }
}
