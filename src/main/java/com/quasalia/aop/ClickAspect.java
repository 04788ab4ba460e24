package com.quasalia.aop;

/**
 * The click aspect AuthPrivacyHelper under the name some click listeners use.
 */
public class ClickAspect extends com.quasalia.aspect.AuthPrivacyHelper {

    private static final ClickAspect INSTANCE = new ClickAspect();

    public static ClickAspect getInstance() {
        return INSTANCE;
    }

    public static ClickAspect aspectOf() {
        return INSTANCE;
    }
}
