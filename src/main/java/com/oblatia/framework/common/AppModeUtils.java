package com.oblatia.framework.common;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;

/**
 * Which app this is (by package) and which UI mode it shows. The UI modes are server switches
 * ("door" keys app_mode_*), off unless the server turns them on.
 */
public class AppModeUtils {

    private static boolean door(String mode) {
        return AppContextHolder.getContext() != null && ProtocolInterpreter.getDefault().create(IDoor.class)
                .getStatus(AppContextHolder.getContext(), "app_mode_" + mode, false);
    }

    public static boolean isQuasalia() {
        return AppPackages.isQuasalia();
    }

    public static boolean isMainApp() {
        return AppPackages.isSeeyou();
    }

    public static boolean isSecondaryApp() {
        return AppPackages.isJie();
    }

    public static boolean isYunqiApp() {
        return AppPackages.isYunqi();
    }

    public static boolean isYunqiVariantApp() {
        return AppPackages.isOblatiaYunqi();
    }

    public static boolean isPregnancyApp() {
        return AppPackages.isYunqi();
    }

    public static boolean isParentingApp() {
        return AppPackages.isVelmefenBaby() || AppPackages.isSeeyouBaby();
    }

    public static boolean isDebugMode() {
        return ConfigManager.getInstance(AppContextHolder.getContext()).isDebug();
    }

    public static boolean isNightMode() {
        return ProtocolInterpreter.getDefault().create(IUI.class).getIsNightMode();
    }

    public static boolean isEnabled() {
        return door("enabled");
    }

    public static boolean isSimpleMode() {
        return door("simple");
    }

    public static boolean isLiteMode() {
        return door("lite");
    }

    public static boolean isSpecialMode() {
        return door("special");
    }

    public static boolean isGradientMode() {
        return door("gradient");
    }

    public static boolean isLargeButtonMode() {
        return door("large_button");
    }

    public static boolean isLeftTabMode() {
        return door("left_tab");
    }

    public static boolean isRedStyle() {
        return door("red_style");
    }

    public static boolean isReactNativeMode() {
        return door("react_native");
    }

    public static boolean isSignTabHidden() {
        return door("sign_tab_hidden");
    }

    public static boolean shouldDimWindow() {
        return door("dim_window");
    }

    public static boolean useSpecialGoodsFragment() {
        return door("special_goods");
    }
}
