package com.quasalia.aspect;

/**
 * The click aspect AuthPrivacyHelper under the name some click listeners use.
 */
public class PrivacyClickAspect extends com.quasalia.aspect.AuthPrivacyHelper {

    private static final PrivacyClickAspect INSTANCE = new PrivacyClickAspect();

    public static PrivacyClickAspect getInstance() {
        return INSTANCE;
    }

    public static PrivacyClickAspect aspectOf() {
        return INSTANCE;
    }
}
