/*
 * Sets the status bar color and icon darkness across API levels and vendor systems.
 * setStatusBarColor first picks an icon-darkening route: reflection on hidden window flags when
 * isMeiZuOS matches, the light-status-bar system UI flag when isMiui matches, or else
 * StatusBarController. It then applies the color according to the API level. isMiui caches its
 * answer in FhSharePreEx preferences, so build.prop is read only while no "is_miui" entry exists.
 * The setStatusBarColor overloads catch and print exceptions instead of throwing.
 */
package com.talvotix.common.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.talvotix.R;
import com.talvotix.presf.FhSharePreEx;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 部分机型无法用标准模式
 */
public class FhCWebEcoStatusBarController {
    /**
     * 修改状态栏字体颜色
     *
     * @param dark 真：黑色字体
     *             假：白色字体
     */
    private static void changeStatusBarTextColor(Activity activity, boolean dark) {
        if(activity==null){
            return;
        }
        // Below API 23 nothing happens. setSystemUiVisibility replaces the whole flag set, so any
        // other system UI flags on the decor view are cleared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    private static boolean isMeiZuOS() {
        boolean result = false;
        // The fingerprint check is case-sensitive while the display check ignores case. When
        // hasSmartBar is absent, getMethod throws NoSuchMethodException rather than returning
        // null, so the catch is what yields false.
        try {
            if (Build.FINGERPRINT.contains("Flyme")
                    || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find())
                result = true;
            else
                result = Build.class.getMethod("hasSmartBar") != null;//如果有hasSmartBar方法，那宝宝是Flyme
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    private static boolean isMiui() {
        Context ctx = AppContextHolder.getContext();
        try {
            // 检查是否有永久缓存
            if (FhSharePreEx.Companion.getInstance().getSp().contains(ctx, "is_miui")) {
                return FhSharePreEx.Companion.getInstance().getSp().getBoolean("is_miui",false);
            } else {// 永久缓存不存在，重新取数据缓存
                Properties prop = new Properties();
                prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
                // Any one of the three properties being present is enough to report true.
                boolean isMiui = prop.getProperty("ro.miui.ui.version.code", null) != null
                        || prop.getProperty("ro.miui.ui.version.name", null) != null
                        || prop.getProperty("ro.miui.internal.storage", null) != null;
                FhSharePreEx.Companion.getInstance().getSp().putBoolean("is_miui", isMiui);
                return isMiui;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 读取信息发生异常，则代表目前的MIUI没有可供识别的信息，也需要保存
            FhSharePreEx.Companion.getInstance().getSp().putBoolean("is_miui", false);
        }
        return false;
    }

    private static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            if (activity == null)
                return;

            WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null receiver, while the
            // per-window flags are read from winParams.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(winParams);
            // Setting the bit requests dark icons and clearing it requests light ones; all other
            // bits in value are left unchanged.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(winParams, value);
            activity.getWindow().setAttributes(winParams);
        } catch (Exception e) {
            // Systems that lack these hidden fields end up here, and the status bar is left
            // unchanged.
            LogUtils.logException(FhCWebEcoStatusBarController.class.getSimpleName(), e);
        }
    }


    /**
     * 设置小米状态栏为白色’
     *
     * @param activity
     */
    public static void setMiUIStatusBarWhiteColor(Activity activity) {
        // Acts only when isMiui is true: the bar gets the skin's white_an color, and then dark
        // icons so they stay visible on it.
        if (isMiui()) {
            // 改变状态栏颜色为白色
            StatusBarController.getInstance().setStatusBarColorWithAlpha(activity, SkinManager.getInstance().getColor(R.color.white_an), 0);
            // 改变状态栏文字颜色为黑色
            changeStatusBarTextColor(activity, true);
        }
    }

    //设置statusbar颜色
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, false);
    }

    public static void setStatusTextDarkColor(Activity activity, boolean isDarkMode) {
        // The reflection route is tried first when isMeiZuOS is true, except on device model
        // "16th", which falls through to the isMiui check and then the generic controller.
        if (!"16th".equals(DeviceUtils.getDeviceModel()) && isMeiZuOS()) {
            setMeizuStatusBarDarkIcon(activity, isDarkMode);
        } else if (isMiui()) {
            if (isDarkMode) {
                changeStatusBarTextColor(activity, true);
            } else {
                changeStatusBarTextColor(activity, false);
            }
        } else {
            if (isDarkMode) {
                StatusBarController.getInstance().setStatusBarTextDark(activity, true);
            } else {
                StatusBarController.getInstance().setStatusBarTextDark(activity, false);
            }
        }
    }

    public static void setStatusBarColor(Activity activity, int color, boolean isDarkMode) {
        try {
            // 需要变灰的话，就灰一下吧！
            setStatusTextDarkColor(activity, isDarkMode);
            // Runs after icon darkness is set; passing statusBarColor as 0 makes the four-argument
            // overload fall back to color on API 21 and 22.
            setStatusBarColor(activity, color, 0, isDarkMode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setStatusBarColor(Activity activity, int color, int statusBarColor, boolean isDarkMode) {
        try {
            int sdkInt = android.os.Build.VERSION.SDK_INT;
            // Up to API 19 (KITKAT) this method does nothing.
            if (sdkInt <= android.os.Build.VERSION_CODES.KITKAT) {

            } else if (sdkInt >= 23) {//6.0
                // Dark mode is applied only when the controller reports that the color was set.
                if (StatusBarController.getInstance().setStatusBarColor(activity, color)) {
                    // An opaque white bar forces dark icons whatever isDarkMode says. For example,
                    // color 0xFFFFFFFF with isDarkMode false still gets dark mode true, while a
                    // semi-transparent white does not match.
                    if (color == Color.parseColor("#ffffff")) {
                        StatusBarController.getInstance().setStatusBarDarkMode(activity, true);
                    } else {
                        StatusBarController.getInstance().setStatusBarDarkMode(activity, isDarkMode);
                    }
                }
            } else {
                // On API 21 and 22, a non-zero, non-white statusBarColor wins. With statusBarColor
                // 0, color is used unless it is white. No dark-icon call is made on these levels,
                // so a white request leaves the bar untouched.
                if (statusBarColor != 0 && statusBarColor != Color.parseColor("#ffffff")) {
                    StatusBarController.getInstance().setStatusBarColor(activity, statusBarColor);
                } else if (statusBarColor == 0 && color != Color.parseColor("#ffffff")) {
                    StatusBarController.getInstance().setStatusBarColor(activity, color);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
