package com.velmefen.seeyou.account.http.manager;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Reads the SIM phone number for the privacy advice; state is the manager, the TelephonyManager and the join point. */
class PhoneNumberClosure extends AroundClosure {
    PhoneNumberClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return AccountManager.phoneNumberAspect((AccountManager) s[0], (TelephonyManager) s[1], (JoinPoint) s[2]);
    }
}
