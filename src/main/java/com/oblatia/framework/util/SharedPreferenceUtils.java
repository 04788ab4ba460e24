package com.oblatia.framework.util;

import com.oblatia.framework.storage.MmkvStore;

/** Named stores under this name: see MmkvStoreManager. */
public class SharedPreferenceUtils {
    private static final SharedPreferenceUtils sInstance = new SharedPreferenceUtils();

    public static SharedPreferenceUtils getInstance() {
        return sInstance;
    }

    public MmkvStore getPreferences(String name) {
        return MmkvStoreManager.getInstance().getStore(name);
    }
}
