package com.quavolix.crsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/** Hands the web game center's handler (message 0) the package name of each app installed (registered at run time). */
public class WebGameAppInstallReceiver extends BroadcastReceiver {
    private final Handler mHandler;

    public WebGameAppInstallReceiver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mHandler != null && intent.getData() != null) {
            mHandler.sendMessage(mHandler.obtainMessage(0, intent.getData().getSchemeSpecificPart()));
        }
    }
}
