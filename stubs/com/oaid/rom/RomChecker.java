// Stand-in for the OAID library's RomChecker (not served by a registry): it tells by the device's maker which way its
// advertising id is read (a vendor service, Settings, the ROM, or Android's own id), from this table.
package com.oaid.rom;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class RomChecker {
    private static final List<String> SERVICE = Arrays.asList("huawei", "honor");
    private static final List<String> COMPOSITE = Arrays.asList("asus", "zte", "nubia", "freemeos", "ssui");
    private static final List<String> SETTINGS = Arrays.asList("lenovo", "motorola", "coolpad");
    private static final List<String> ROM = Arrays.asList("xiaomi", "redmi", "blackshark", "meizu", "oppo", "oneplus", "realme", "samsung");

    private static boolean maker(List<String> names) {
        String m = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT), b = String.valueOf(Build.BRAND).toLowerCase(Locale.ROOT);
        return names.contains(m) || names.contains(b);
    }

    public static boolean isCompositeServiceDevice() { return maker(SERVICE) && Build.VERSION.SDK_INT >= 31; }
    public static boolean isServiceDevice() { return maker(SERVICE); }
    public static boolean isSettingsDevice() { return maker(SETTINGS); }
    public static boolean hasSettingsId() { return isSettingsDevice() && Build.VERSION.SDK_INT >= 29; }
    public static boolean usesSettingsId(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "pps_oaid") != null;
    }
    public static boolean isCompositeDevice() { return maker(COMPOSITE); }
    public static boolean isRomIdDevice() { return maker(ROM); }
    public static boolean isAndroidQIdDevice() { return Build.VERSION.SDK_INT >= 29 && maker(ROM); }
    public static boolean isLegacyIdDevice() { return Build.VERSION.SDK_INT < 29 && maker(ROM); }
    public static boolean isExtraIdDevice() { return maker(COMPOSITE); }
    public static boolean isDefaultIdDevice() { return !maker(SERVICE) && !maker(COMPOSITE) && !maker(SETTINGS) && !maker(ROM); }
    public static boolean isSettingsExcluded() { return maker(SERVICE); }
}
