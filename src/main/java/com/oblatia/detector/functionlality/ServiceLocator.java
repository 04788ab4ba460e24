package com.oblatia.detector.functionlality;

import android.content.Context;

import org.aspectj.lang.JoinPoint;

/** Finds the system services the detector reads, through the woven getSystemService call. */
public class ServiceLocator {
    static Object getSystemService(ServiceLocator locator, Context context, String name, JoinPoint point) {
        return context.getSystemService(name);
    }
}
