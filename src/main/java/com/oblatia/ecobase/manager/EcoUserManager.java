package com.oblatia.ecobase.manager;

/**
 * The user as the mall sees it.
 */
public class EcoUserManager {
    private static final EcoUserManager instance = new EcoUserManager();

    public static EcoUserManager get() {
        return instance;
    }

    public boolean isLogin() {
        return LinkJumpManager.getInstance().isLogin();
    }
}
