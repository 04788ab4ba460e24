package com.quasalia.init;

import com.oblatia.framework.storage.MmkvStore;

/**
 * Sets the app's key-value stores up at start: whether an MmkvStore may be closed (a closed one
 * reopens on its next use).
 */
public class SharedPrefsController {

    private static final SharedPrefsController INSTANCE = new SharedPrefsController();

    public static SharedPrefsController getInstance() {
        return INSTANCE;
    }

    public void init(boolean allowClose) {
        MmkvStore.setAllowClose(allowClose);
    }
}
