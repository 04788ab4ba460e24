package com.oblatia.framework.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;

/** The version of the feeds' look: 1 the current one, 2 the old one while the server's switch "app_ui_old" is on. */
public class AppUiConfig {
    public static int getUiVersion() {
        boolean old = AppContextHolder.getContext() != null && ProtocolInterpreter.getDefault().create(IDoor.class)
                .getStatus(AppContextHolder.getContext(), "app_ui_old", false);
        return old ? 2 : 1;
    }
}
