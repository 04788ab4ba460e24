/*
 * Stores the mock location values in a private SharedPreferences file and serves them as doubles,
 * together with an on/off flag for location hooking and an in-memory provider string. Setters
 * write the raw text straight to disk with commit, and getters parse it back through
 * parseDoubleOrZero, so bad input is only caught when read and becomes 0. isHookEnabled also needs
 * the app config to be in debug mode, so a stored true flag has no effect outside debug builds.
 */
package com.oblatia.framework.ui.mock;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.core.StringUtils;

public class MockLocationPrefs {

    public static final String KEY_HOOK_GPS = "isStartHookGps";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_ALTITUDE = "Altitude";
    public static final String KEY_BEARING = "Bearing";
    public static final String KEY_SPEED = "Speed";
    public static final String KEY_ACCURACY = "Accuracy";

    /**
     * Held only in this static field and never written to the preferences, so it is lost when the
     * process restarts; RocketUserInfoActivity shows it instead of the decoded stat info when it
     * is non-empty.
     */
    private static String provider;

    /**
     * Opened once when the class loads, so AppContextHolder must already hold a context before any
     * member of this class is first used.
     */
    private static SharedPreferences prefs;

    static {
        Context context = AppContextHolder.getContext();
        prefs = context.getSharedPreferences("mock_location_test_sp", Context.MODE_PRIVATE);
    }

    public static double getAccuracy() {
        double value = 0;
        // A missing key falls back to "0", which parses to 0.0; every coordinate getter below
        // reads the same way.
        String sp_double_str = prefs.getString(KEY_ACCURACY, "0");
        value = parseDoubleOrZero(sp_double_str);
        return value;
    }

    public static double getAltitude() {
        double value = 0;
        String sp_double_str = prefs.getString(KEY_ALTITUDE, "0");
        value = parseDoubleOrZero(sp_double_str);
        return value;
    }

    public static double getBearing() {
        double value = 0;
        String sp_double_str = prefs.getString(KEY_BEARING, "0");
        value = parseDoubleOrZero(sp_double_str);
        return value;
    }

    public static double getLatitude() {
        double value = 0;
        String sp_double_str = prefs.getString(KEY_LATITUDE, "0");
        value = parseDoubleOrZero(sp_double_str);
        return value;
    }

    public static double getLongitude() {
        double value = 0;
        String sp_double_str = prefs.getString(KEY_LONGITUDE, "0");
        value = parseDoubleOrZero(sp_double_str);
        return value;
    }

    public static double getSpeed() {
        double value = 0;
        String sp_double_str = prefs.getString(KEY_SPEED, "0");
        value = parseDoubleOrZero(sp_double_str);
        return value;
    }

    public static String getProvider() {
        return provider;
    }


    public static boolean isHookEnabled() {
        // Both conditions must hold: in a non-debug config this returns false even after
        // setHookEnabled(true).
        boolean isAvaliable = ConfigManager.getInstance(AppContextHolder.getContext()).isDebugMode();
        return isAvaliable && prefs.getBoolean(KEY_HOOK_GPS, false);
    }

    /**
     * Turns stored text into a double and never throws: null or empty text gives 0, surrounding
     * spaces are trimmed (" 12.5 " gives 12.5), and text that Double.parseDouble rejects, such as
     * "abc", also gives 0.
     */
    private static double parseDoubleOrZero(String str) {
        if (StringUtils.isNull(str)) {
            return 0d;
        }
        double result = 0d;
        String tempStr = str.trim();
        try {
            result = Double.parseDouble(tempStr);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setAccuracy(String accuracy) {
        SharedPreferences.Editor editor = prefs.edit();
        // Concatenating with "" stores a null argument as the text "null", which parseDoubleOrZero
        // later reads back as 0.
        editor.putString(KEY_ACCURACY, "" + accuracy);
        // commit writes synchronously, so a getter called right after this returns the new value.
        editor.commit();
    }

    public static void setAltitude(String altitude) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ALTITUDE, "" + altitude);
        editor.commit();
    }

    public static void setBearing(String bearing) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_BEARING, "" + bearing);
        editor.commit();
    }

    public static void setLatitude(String latitude) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LATITUDE, "" + latitude);
        editor.commit();
    }

    public static void setLongitude(String longitude) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LONGITUDE, "" + longitude);
        editor.commit();
    }

    public static void setHookEnabled(boolean hook) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_HOOK_GPS, hook);
        editor.commit();
    }

    public static void setSpeed(String speed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SPEED, "" + speed);
        editor.commit();
    }

    /**
     * Only sets the in-memory value; nothing is persisted and no event is posted.
     */
    public static void setProvider(String provider) {
        MockLocationPrefs.provider = provider;
    }

}
