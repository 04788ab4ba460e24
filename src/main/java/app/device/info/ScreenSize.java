/*
 * Reports the screen size as "width*height" from the WindowManager's default display, fetched
 * through an AspectjUtil around closure rather than a direct getSystemService call. Width and
 * height live in static fields, so a failed read returns the last stored pair, or "0*0" before any
 * success.
 */
package app.device.info;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class ScreenSize {
    public static int screenWidth;
    public static int screenHeight;

    public static String getScreenSize(Context context) {
        try {
            JoinPoint jp = Factory.makeJP(callPoint, null, context, "window");
            WindowManager wm = (WindowManager) AspectjUtil.aspectOf().location(new ScreenSize$AjcClosure1(new Object[]{context, "window", jp}).linkClosureAndJoinPoint(16));
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            // API 17 and up give the real size including system decorations; below API 13 the old
            // getters are used; 13 to 16 use getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            } else {
                display.getSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
        } catch (Throwable e) {
        }
        return screenWidth + "*" + screenHeight;
    }

    private static JoinPoint.StaticPart callPoint = null;

    static {
        // Must follow the callPoint declaration, whose = null would otherwise reset the part set
        // here.
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("<Unknown>", ScreenSize.class);
        callPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 1);
    }

    /**
     * Target of ScreenSize$AjcClosure1; the join point argument is not used.
     */
    static final Object callGetSystemService(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }
}
