/*
 * Window and system bar helpers: they read the navigation bar height, detect whether a navigation
 * bar is present and make the status bar transparent. On JELLY_BEAN_MR1 and later,
 * hasNavigationBar gets its WindowManager through AspectjUtil's location call. It passes a
 * WindowServiceClosure and a join point built from the static windowServicePoint, and rethrows any
 * Throwable undeclared.
 */
package com.oblatia.monitor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StatusBarUtils {

    private static JoinPoint.StaticPart windowServicePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("StatusBarUtils.java", StatusBarUtils.class);
        windowServicePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 41);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform defines no such dimen, and
        // getDimensionPixelSize(0) then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Called by WindowServiceClosure. The join point is ignored.
     */
    static final Object getSystemServiceInternal(Context context, String service, JoinPoint point) {
        return context.getSystemService(service);
    }

    public static boolean hasNavigationBar(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                WindowManager windowManager = (WindowManager)
                        AspectjUtil.aspectOf().location(new WindowServiceClosure(new Object[]{
                                context, Context.WINDOW_SERVICE, Factory.makeJP(windowServicePoint, null, context, Context.WINDOW_SERVICE)
                        }).linkClosureAndJoinPoint(16));
                Display display = windowManager.getDefaultDisplay();

                Point realDisplaySize = new Point();
                Point displaySize = new Point();

                display.getSize(displaySize);
                display.getRealSize(realDisplaySize);

                // The usable size excludes system decorations while the real size does not.
                // Example: a real height of 1920 with a usable height of 1794 gives true. Only
                // heights are compared, so a bar that takes width in landscape is not detected.
                return realDisplaySize.y != displaySize.y;
            } else {
                // On older devices a soft navigation bar is assumed only when there is neither a
                // permanent menu key nor a back key.
                boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
                boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                return !(menu || back);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = null;
        try {
            // If getWindow throws, including for a null activity, the stack trace is printed and
            // the window is left unchanged.
            window = activity.getWindow();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
            // and the translucent flag would override it, which is why that flag is cleared first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces any existing system UI flags with layout-fullscreen alone, so content is
            // laid out under the status bar.
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat offers no status bar colour, so the translucent flag is used. Below KitKat
            // nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
