package com.quasalia.aspect;

/**
 * The click aspect AuthPrivacyHelper under the name some click listeners use.
 */
public class AnnaAspect extends com.quasalia.aspect.AuthPrivacyHelper {

    private static final AnnaAspect INSTANCE = new AnnaAspect();

    public static AnnaAspect getInstance() {
        return INSTANCE;
    }

    public static AnnaAspect aspectOf() {
        return INSTANCE;
    }
}
