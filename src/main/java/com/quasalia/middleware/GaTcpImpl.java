/*
 * Serves two protocol calls: an update check that asks VersionController using the application
 * context, and an upload that hands a buffer and the caller's callback to the TcpController
 * singleton.
 */
package com.quasalia.middleware;

import android.content.Context;

import com.quasalia.controller.TcpController;
import com.velmefen.seeyou.ui.activity.version.VersionController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.SendResultCallback;
import com.oblatia.framework.summer.Protocol;

@Protocol("IGaTcp_Key")
public class GaTcpImpl {

    public boolean isAppUpdate() {
        Context context = AppContextHolder.getContext();
        return VersionController.getInstance().isLatestVersionRecorded(context);
    }

    public void onUploadGaByTcp(String buffer, SendResultCallback callBack) {
        // The buffer goes out unchanged with a fixed second argument of 2; this method adds no
        // error handling, so anything TcpController throws reaches the caller.
        TcpController.getInstance().sendMessage(buffer, 2, callBack);
    }

}
