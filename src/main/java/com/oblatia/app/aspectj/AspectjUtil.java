package com.oblatia.app.aspectj;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's around advice for calls woven at build time: system services, SDK starts and OkHttp
 * calls run as they are; calls that read device data (device info, installed packages, content
 * providers) run only after the user accepted the privacy prompt, before it they return an empty
 * value of the call's type.
 */
public class AspectjUtil {
    private static final AspectjUtil INSTANCE = new AspectjUtil();

    public static AspectjUtil aspectOf() {
        return INSTANCE;
    }

    public Object location(ProceedingJoinPoint jp) {
        return run(jp);
    }

    public Object handleSDKInit(ProceedingJoinPoint jp) {
        return run(jp);
    }

    public Object handleOkHttp(ProceedingJoinPoint jp) {
        return run(jp);
    }

    public Object handleGlobalGetDeviceInfo(ProceedingJoinPoint jp) {
        return privacyGuarded(jp);
    }

    public Object handleGlobalGetInstalledPackages(ProceedingJoinPoint jp) {
        return privacyGuarded(jp);
    }

    public Object handleGlobalContentResolver(ProceedingJoinPoint jp) {
        return privacyGuarded(jp);
    }

    private static Object run(ProceedingJoinPoint jp) {
        try {
            return jp.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private Object privacyGuarded(ProceedingJoinPoint jp) {
        if (AspectjController.INSTANCE.isAcceptFirstStartApp()) return run(jp);
        // The tree's join points carry no static part (their StaticPart fields stay null): no signature to read.
        Class<?> type = jp.getStaticPart() != null && jp.getSignature() instanceof MethodSignature
                ? ((MethodSignature) jp.getSignature()).getReturnType() : Object.class;
        if (type == String.class) return "";
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (List.class.isAssignableFrom(type)) return new ArrayList<>();
        return null;
    }
}
