package com.oblatia.sdk.core;

import android.content.ContentResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs UniqueIdUtils' settings read for the advice: state is the resolver, the setting name and the join point. */
class SystemSettingsClosure extends AroundClosure {
    SystemSettingsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return UniqueIdUtils.getSettingsString((ContentResolver) s[0], (String) s[1], (JoinPoint) s[2]);
    }
}
