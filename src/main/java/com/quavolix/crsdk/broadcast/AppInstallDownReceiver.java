package com.quavolix.crsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavolix.crsdk.listener.AdDownLoadListener;

/** Tells the ad download bar's listener the package name of each app installed (registered at run time). */
public class AppInstallDownReceiver extends BroadcastReceiver {
    private AdDownLoadListener mListener;

    public void setListener(AdDownLoadListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null && intent.getData() != null) {
            mListener.install(intent.getData().getSchemeSpecificPart());
        }
    }
}
