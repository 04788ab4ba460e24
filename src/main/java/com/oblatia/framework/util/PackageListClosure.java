/*
 * Wraps SignatureUtil.listInstalledPackages as an AspectJ around closure for getAppSignature; run
 * takes the PackageManager from slot 0, unboxes slot 1 to the int flags with Conversions and
 * passes slot 2 as the JoinPoint.
 */
package com.oblatia.framework.util;

import android.content.pm.PackageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 获取已安装应用列表切面closure
 */
public class PackageListClosure extends AroundClosure {
    public PackageListClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SignatureUtil.listInstalledPackages((android.content.pm.PackageManager)state[0], Conversions.intValue(state[1]),(JoinPoint)state[2]);
    }
}
