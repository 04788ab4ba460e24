/*
 * Hands out MMKV instances by id through a lazily created singleton. If the first open throws, it
 * initialises MMKV with the application context and tries once more.
 */
package com.oblatia.framework.storage;

import com.oblatia.framework.app.AppContextHolder;
import com.tencent.mmkv.MMKV;

/**
 * MMKV 接管 sp
 */
public class MmkvManager {
    private boolean initialized = false;
    private static MmkvManager instance = null;

    public static MmkvManager getInstance() {
        synchronized (MmkvManager.class) {
            if (instance == null) {
                instance = new MmkvManager();
            }
            return instance;
        }
    }

    public synchronized MMKV getMmkv(String id) {
        MMKV mmkv = null;
        try {
            mmkv = MMKV.mmkvWithID(id);
            return mmkv;
        }catch (Exception e){
            e.printStackTrace();
            // If the retry also fails, the method returns null, so callers must handle a null
            // result.
            try{
                // MMKV 未初始化时先初始化再重试
                MMKV.initialize(AppContextHolder.getContext());
                mmkv = MMKV.mmkvWithID(id);
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return mmkv;
    }

}
