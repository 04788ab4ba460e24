package com.quasalia.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The click aspect under the name the woven click listeners use: AspectJFix's
 * fixAliBcPrivacyClick opens the authorization notice for the "see more" button and runs every
 * other click.
 */
public class AuthPrivacyHelper extends AspectJFix {

    private static final AuthPrivacyHelper INSTANCE = new AuthPrivacyHelper();

    public static AuthPrivacyHelper getInstance() {
        return INSTANCE;
    }

    public static AuthPrivacyHelper aspectOf() {
        return INSTANCE;
    }

    public Object aroundClick(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }

    public Object aroundOnClick(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }

    public Object aroundJoinPoint(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }
}
