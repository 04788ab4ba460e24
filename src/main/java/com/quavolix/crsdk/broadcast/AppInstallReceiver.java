package com.quavolix.crsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavolix.crsdk.listener.GameCenterDownloadListener;

/** Tells the game center's download listener the package name of each app installed (registered at run time). */
public class AppInstallReceiver extends BroadcastReceiver {
    private GameCenterDownloadListener mListener;

    public void setListener(GameCenterDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null && intent.getData() != null) {
            mListener.install(intent.getData().getSchemeSpecificPart());
        }
    }
}
