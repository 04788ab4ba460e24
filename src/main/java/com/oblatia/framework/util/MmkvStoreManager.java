package com.oblatia.framework.util;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One MmkvStore per name, opened on first use. */
public class MmkvStoreManager {
    private static final MmkvStoreManager sInstance = new MmkvStoreManager();
    private final Map<String, MmkvStore> stores = new ConcurrentHashMap<>();

    public static MmkvStoreManager getInstance() {
        return sInstance;
    }

    public synchronized MmkvStore getStore(String name) {
        MmkvStore store = stores.get(name);
        if (store == null) {
            store = new MmkvStore(AppContextHolder.getContext(), name);
            stores.put(name, store);
        }
        return store;
    }
}
