package com.oblatia.monitor.services;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Message;

import com.oblatia.framemonitor.DefaultGaBiListener;

/**
 * Answers the monitor's messages: 2 asks whether monitoring is supported, 3 whether the app is a
 * debug build, 4 reports the dropped frame in the bundle's "dropframesbean" as a GA event.
 */
public class MessageDispatcher {
    private Application application;

    public void init(Application application) {
        this.application = application;
    }

    public boolean sendMessage(Message message) {
        switch (message.what) {
            case 2:
                return application != null;
            case 3:
                return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            case 4:
                Object bean = message.obj instanceof Bundle ? ((Bundle) message.obj).getParcelable("dropframesbean") : null;
                if (bean == null) return false;
                DefaultGaBiListener.getInstance().onGaEvent("drop_frames", bean.toString());
                return true;
            default:
                return false;
        }
    }
}
