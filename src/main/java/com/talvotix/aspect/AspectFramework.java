package com.talvotix.aspect;

import com.oblatia.framework.common.AppPackages;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * For the sheep and quasalia packages the main page name is fixed, and the original method is not
 * called.
 */
@Aspect
public class AspectFramework {
    private static final AspectFramework INSTANCE = new AspectFramework();

    /** The aspect's single instance, as the woven call sites reach it. */
    public static AspectFramework aspectOf() {
        return INSTANCE;
    }

    @Around("execution(* com.oblatia.framework.util.ChannelUtil.getMainPageName(..))")
    public Object handleFixChannelUtilgetMainPageName(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            if (AppPackages.isSheep() || AppPackages.isQuasalia()) {
                return "MainActivity";
            }
            return joinPoint.proceed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when the package check or the original method throws.
        return "unknow";
    }
}
