package com.oblatia.framework.wifi;

import android.net.wifi.ScanResult;

/** One scanned WiFi access point of the collected stats; IS_CURRENT is 1 for the connected one. */
public class WifiStatModel {
    public String SSID;
    public String BSSID;
    public int LEVEL;
    public int IS_CURRENT;

    public WifiStatModel(ScanResult result) {
        SSID = result.SSID;
        BSSID = result.BSSID;
        LEVEL = result.level;
    }

    public void setIS_CURRENT(int isCurrent) {
        IS_CURRENT = isCurrent;
    }
}
