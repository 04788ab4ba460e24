package com.oblatia.framework.io;

import android.content.Context;

import com.oblatia.framework.storage.MmkvStore;

/** A named key-value store under this package's name: see storage.MmkvStore. */
public class SharedPreferencesUtilEx extends MmkvStore {

    public SharedPreferencesUtilEx(Context context, String name) {
        super(context, name);
    }

    public SharedPreferencesUtilEx(Context context, String name, boolean autoSync) {
        super(context, name, autoSync);
    }
}
