package com.oblatia.framework.devicedns;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.PreferenceHelper;

import java.util.UUID;

/** The device's "DNA": an id made on first init and kept in the settings, sent with statistics. */
public class DeviceDnsManager {
    private static final String KEY = "device_dna";
    private static final DeviceDnsManager sInstance = new DeviceDnsManager();
    private volatile String dna;

    public static DeviceDnsManager getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        dna = PreferenceHelper.getString(KEY, AppContextHolder.getContext());
        if (dna == null) {
            dna = UUID.randomUUID().toString().replace("-", "");
            PreferenceHelper.putString(KEY, dna, AppContextHolder.getContext());
        }
    }

    /** Null until init has run. */
    public String getDna() {
        return dna;
    }
}
