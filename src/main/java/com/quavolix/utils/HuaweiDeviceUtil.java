/*
 * A lazily created singleton with two device checks. One matches Build.MANUFACTURER together with
 * Build.DEVICE or Build.MODEL against fixed lists of tablet names. The other tests whether the
 * current display is close to square. The two name-based checks are combined so that either match
 * is enough.
 */
package com.quavolix.utils;

import android.content.Context;
import android.os.Build;

import com.oblatia.sdk.core.DeviceUtils;

public class HuaweiDeviceUtil {

    private HuaweiDeviceUtil() {
    }

    private static class SingletonHolder {
        private static HuaweiDeviceUtil INSTANCE = new HuaweiDeviceUtil();
    }

    public static HuaweiDeviceUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * <p> 按 Build.DEVICE 判断是否华为平板
     */
    private boolean isHuaweiTabletByDevice() {
        String device = Build.DEVICE;
        String manufacturer = Build.MANUFACTURER;
        // Because of the parentheses, the manufacturer must match for the first five device names.
        // The last device name matches on its own, whatever the manufacturer. Calling
        // equalsIgnoreCase on the literal keeps a null Build field from throwing.
        return (("HUAWEI".equalsIgnoreCase(manufacturer)) &&
                (("HWTAH".equalsIgnoreCase(device)) ||
                        ("HWTAH-C".equalsIgnoreCase(device)) ||
                        ("unknownRLI".equalsIgnoreCase(device)) ||
                        ("unknownRHA".equalsIgnoreCase(device)) ||
                        ("HWALT".equalsIgnoreCase(device)))) ||
                ("HWALT-B".equalsIgnoreCase(device));
    }

    /**
     * <p> 按 Build.MODEL 判断是否华为平板
     */
    private boolean isHuaweiTabletByModel() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Here the manufacturer must match for every one of the eight model names.
        return (("HUAWEI".equalsIgnoreCase(manufacturer)) &&
                (("TAH-AN00".equalsIgnoreCase(model)) ||
                        ("TAH-N29".equalsIgnoreCase(model)) ||
                        ("TAH-AN00m".equalsIgnoreCase(model)) ||
                        ("TAH-N29m".equalsIgnoreCase(model)) ||
                        ("RLI-AN00".equalsIgnoreCase(model)) ||
                        ("RLI-N29".equalsIgnoreCase(model)) ||
                        ("RHA-AN00m".equalsIgnoreCase(model)) ||
                        ("RHA-N29m".equalsIgnoreCase(model))));
    }

    public boolean isHuaweiTablet() {
        // The device test runs first. If it matches, the model test is not evaluated.
        return isHuaweiTabletByDevice() || isHuaweiTabletByModel( );
    }

    /**
     * <p> 是否近似正方形屏幕
     */
    public boolean isNearSquareScreen(Context context) {
        int displayWidth = DeviceUtils.getDisplayWidth(context);
        int displayHeight = DeviceUtils.getDisplayHeight(context);
        // Divides as floats so the result is a true ratio. For example, 1600 by 2000 gives 0.8,
        // which is true, while 1080 by 2400 gives 0.45, which is false. A display wider than tall
        // gives a ratio above 1, which is also true.
        return (float) displayWidth / (float) displayHeight >= 0.8;
    }
}
