package com.oblatia.framework.base;

import com.oblatia.framework.context.AppContextHolder;
import com.quasalia.hotfix.PatchManager;

/**
 * The hot-fix step after the modules start: the patch files are checked (PatchManager).
 */
public class BaseManager {
    private static final BaseManager INSTANCE = new BaseManager();

    public static BaseManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        PatchManager.checkUpdate(AppContextHolder.getContext());
    }
}
