package com.quasalia.aspect;

/**
 * The click aspect AuthPrivacyHelper under the name some click listeners use.
 */
public class CheckAnnaAspect extends com.quasalia.aspect.AuthPrivacyHelper {

    private static final CheckAnnaAspect INSTANCE = new CheckAnnaAspect();

    public static CheckAnnaAspect getInstance() {
        return INSTANCE;
    }

    public static CheckAnnaAspect aspectOf() {
        return INSTANCE;
    }
}
