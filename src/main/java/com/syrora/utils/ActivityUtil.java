/*
 * Static helpers for Android activities: checking whether an Activity is still usable, starting
 * activities from any Context, and styling the status bar. setStatusBarDarkMode tries the
 * MiuiWindowManager reflection path first and falls back to the meizuFlags reflection path only
 * when that returns false. On API 23+ it then also sets system UI visibility flags. Both
 * reflection helpers catch any exception, log a warning and return false, so callers can chain
 * them without their own try/catch. The start helpers all go through startActivitySafely, which
 * adds FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity.
 */
package com.syrora.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description :    Activity相关工具
 *
 */

public class ActivityUtil {

    private static final String TAG = "j";

    /**
     * Null-safe check that is true only when the activity exists, is not finishing and is not yet
     * destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * Null, finishing, or (on API 17+) destroyed all count as gone. Below API 17 isDestroyed does
     * not exist, so only null and finishing are tested there.
     */
    public static boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }

        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ret = activity.isDestroyed();
        }
        return ret;
    }

    /**
     * 修改状态栏图标颜色
     *
     * @param activity 提供上下文
     * @param dark     深色字体为true，白色字体为false
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        //小米
        if (!setMiuiStatusBarDark(activity.getWindow(), dark)) {
            //魅族
            setFlymeStatusBarDark(activity.getWindow(), dark);
        }
        //6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR asks for dark icons on a light bar, and LAYOUT_FULLSCREEN lets
            // content draw under the bar. setSystemUiVisibility replaces the whole flag set, so
            // any other visibility flags on the decor view are cleared.
            if (dark) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param window
     * @param dark
     * @return
     */
    public static boolean setFlymeStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both fields are looked up by name. On windows without them, NoSuchFieldException is
            // caught below and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // getInt(null) reads the static bit-mask constant, while getInt(lp) reads this
            // window's instance flags.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only that one bit is set or cleared. For example, value 0b0100 with bit 0b0001
            // becomes 0b0101 when dark and returns to 0b0100 otherwise, so other flags are kept.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited LayoutParams take effect only once setAttributes hands them back to the
            // window.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            Log.w(TAG, "not flyme");
        }
        return result;
    }

    /**
     * 是否为小米设置深色
     *
     * @param window
     * @param dark
     * @return
     */
    public static boolean setMiuiStatusBarDark(Window window, boolean dark) {
        boolean result = false;
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // The class is resolved by name at runtime. Where it is absent, ClassNotFoundException
            // is caught and the method returns false.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes (value, mask). The mask is always darkModeFlag, so passing
            // darkModeFlag sets that flag and passing 0 clears it, without touching other extra
            // flags.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            Log.w(TAG, "not miui");
        }
        return result;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as an Application or Service needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws. The flag is added to the caller's own
        // Intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityByClass(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivitySafely(context, intent);
    }

    /**
     * clazz is a class name resolved within the context's package. Any exception, including a
     * start failure thrown from startActivitySafely, is printed and swallowed.
     */
    public static void startActivityByName(Context context, String clazz) {
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName(context, clazz);
            intent.setComponent(cn);
            startActivitySafely(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * activty开启结果
     *
     * @param activity
     * @param cls
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        Intent it = new Intent(activity, cls);
        activity.startActivityForResult(it, requestCode);
    }

    /**
     * activty开启结果
     *
     * @param fragment
     * @param cls
     * @param requestCode
     */
    public static void startFragmentForResult(Fragment fragment, Class<?> cls, int requestCode) {
        // Starting through the fragment routes the result to the fragment's onActivityResult. The
        // requestCode then comes back to that fragment.
        Intent it = new Intent(fragment.getContext(), cls);
        fragment.startActivityForResult(it, requestCode);
    }

    /**
     * acticity开启无动画
     *
     * @param context
     * @param cls
     */
    public static void startActivityNoAnimation(Activity context, Class<?> cls) {
        Intent it = new Intent(context, cls);
        context.startActivity(it);
        // The call must follow startActivity so that the zero enter and exit animations apply to
        // this start.
        context.overridePendingTransition(0, 0);
    }

    /**
     * 设置透明的状态栏
     *
     * @param activity
     */
    public static boolean setTransparentStatusBar(Activity activity) {
        // Returns true when a style was applied. API 21+ lays content under a transparent bar. API
        // 19–20 uses the translucent flag instead. Below API 19 nothing changes and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                return true;
            }
        }
        return false;
    }
}
