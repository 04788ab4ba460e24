/*
 * Static helpers for Android activities: a liveness check, status bar styling and activity
 * launching. setLightStatusBar tries the MIUI reflection path first and runs the Flyme path only
 * when MIUI returns false. On Android M and later it then also sets the platform light-status-bar
 * flag, so one call covers several device families. The launch helpers end in startActivity or
 * startActivityForResult, and startIntentSafely adds the new-task flag when the context is not an
 * Activity.
 */
package com.velromex.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityUtil {

    /**
     * Returns true when the activity is null, is finishing, or has been destroyed. The destroyed
     * check runs only on API 17 and later, where isDestroyed exists. Callers can check this before
     * touching views or showing dialogs.
     */
    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (activity.isFinishing()) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    private static final String logTag = "a";

    /**
     * 设置状态栏颜色
     * @param activity
     * @param bDark true为字体颜色为深色
     */
    public static void setLightStatusBar(Activity activity, boolean bDark) {
        if (!setMiuiDarkStatusBar(activity.getWindow(), bDark)) {
            setFlymeDarkStatusBar(activity.getWindow(), bDark);
        }
        // setSystemUiVisibility replaces the whole flag set, so LAYOUT_FULLSCREEN is repeated in
        // both branches to keep content laid out under the status bar. The light flag asks for
        // dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bDark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     * @param window 需要设置的窗口
     * @param bDark 是否把状态栏字体及图标颜色设置为深色
     * @return 是否设置成功
     */
    public static boolean setFlymeDarkStatusBar(Window window, boolean bDark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both members are looked up by name on the platform LayoutParams class. Where they
            // are absent, getDeclaredField throws and the catch returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (bDark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed params take effect only once they are handed back to the window.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            Log.w(logTag, "not flyme");
        }

        return result;
    }

    public static boolean setMiuiDarkStatusBar(Window window, boolean bDark) {
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the mask fixed to the dark-mode bit,
            // passing the bit sets it and passing 0 clears it, and other extra flags are left
            // unchanged.
            extraFlagField.invoke(window, bDark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            Log.w(logTag, "not miui");
            return false;
        }

        return true;
    }

    public static void startIntentSafely(Context context, Intent intent) {
        // Android requires NEW_TASK when an activity is started from a non-Activity context such
        // as the application or a service, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityByClass(Context context, Class<?> cls) {
        startIntentSafely(context, new Intent(context, cls));
    }

    public static void startComponentByName(Context context, String clsName) {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(context, clsName);
            intent.setComponent(cn);
            startIntentSafely(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startFragmentForResult(Fragment fragment, Class<?> cls, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), cls), requestCode);
    }

    public static void startActivityNoAnimation(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // This must follow startActivity directly; zero for both the enter and exit animations
        // suppresses the transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 设置状态栏为透明色
     *
     * @param activity
     */
    public static boolean setTransparentStatusBar(Activity activity) {
        // On Lollipop and later the bar color is set to ARGB 0, which is fully transparent, and
        // layout extends under it. KitKat supports only the translucent flag. Older versions
        // change nothing and return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(0x00000000);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }
}
