package com.quasalia.manager;

import com.quasalia.listener.CgfRefreshListenerManager;

/**
 * The home lists' refresh signal under the name the main screen uses: the same listeners as
 * CgfRefreshListenerManager.
 */
public class CgfRefrushListenerManager extends CgfRefreshListenerManager {

    public interface IListener extends CgfRefreshListener {
    }

    public static CgfRefrushListenerManager getInstance() {
        return (CgfRefrushListenerManager) CgfRefreshListenerManager.getInstance();
    }
}
