package com.oblatia.ecobase.manager;

/**
 * Whether the user has signed in (for coins) today.
 */
public class SignManager {
    private static final SignManager instance = new SignManager();
    private static final int SIGNED_TODAY = 1001;

    public static SignManager getInstance() {
        return instance;
    }

    public boolean isSigned() {
        return LinkJumpManager.getInstance().getSignStatus() == SIGNED_TODAY;
    }
}
