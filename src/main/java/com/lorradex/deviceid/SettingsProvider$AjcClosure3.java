/*
 * Around-advice closure that replays SettingsProvider.getString_aroundBody2 with its saved state,
 * casting slots 0 to 3 to the provider, ContentResolver, String and JoinPoint in that order.
 */
package com.lorradex.deviceid;

import android.content.ContentResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SettingsProvider$AjcClosure3 extends AroundClosure {
    public SettingsProvider$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SettingsProvider.getString_aroundBody2((SettingsProvider) state[0], (ContentResolver) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
