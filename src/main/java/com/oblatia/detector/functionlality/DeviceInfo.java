/*
 * Supplies the process name, display metrics and boot time from a lazily created singleton whose
 * Context is read from ConfigHolder once. The ActivityManager lookup is not made directly:
 * getCurrentProcessName builds a join point from the static part prepared when the class loads,
 * packs it with its arguments into a SystemServiceClosure and hands that to AspectjUtil, whose
 * advice can proceed to the static getSystemService here. A missing Context or a failed lookup
 * gives an empty string or zeros.
 */
package com.oblatia.detector.functionlality;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.detector.config.ConfigHolder;

import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeviceInfo {

    /**
     * Set by the static block before any instance exists; getCurrentProcessName needs it to build
     * its join point.
     */
    private static JoinPoint.StaticPart getSystemServiceStaticPart = null;

    static {
        initStaticParts();
    }

    private Context context = null;

    private DeviceInfo() {
        try {
            // Read once, so a Context placed in ConfigHolder after the singleton is built is never
            // seen; it may stay null.
            context = ConfigHolder.context;
        } catch (Exception e) {
        }
    }

    private static DeviceInfo instance = null;

    // join point metadata for the woven getSystemService call
    private static void initStaticParts() {
        Factory factory = new Factory("Settings.java", DeviceInfo.class);
        // Describes a call to Context.getSystemService(String) returning Object.
        getSystemServiceStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 63);
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                // Checked again under the lock so threads racing past the first test create only
                // one instance.
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    static final Object getSystemService(DeviceInfo deviceInfo, Context context, String name, JoinPoint point) {
        // Performs the real lookup once advice proceeds through SystemServiceClosure.
        return context.getSystemService(name);
    }

    // wall clock time of the last boot
    public long getUptimeMillis() {
        // Subtracts time since boot, sleep included, from the wall clock: now 1,000,000 ms and
        // 400,000 ms since boot gives 600,000.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * get current process name
     *
     * @return process name, or empty if unavailable
     */
    public String getCurrentProcessName() throws Throwable {
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            if (context == null) {
                return processName;
            }
            // getSystemService is routed through the aspect
            JoinPoint point = Factory.makeJP(getSystemServiceStaticPart, this, context, Context.ACTIVITY_SERVICE);
            AspectjUtil util = AspectjUtil.aspectOf();
            // Order must match the casts in SystemServiceClosure.run: this, context, service name,
            // join point.
            Object[] args = {this, context, Context.ACTIVITY_SERVICE, point};
            // The advice returns Object, so this cast relies on it yielding the ActivityManager.
            ActivityManager mActivityManager = (ActivityManager) util.location(new SystemServiceClosure(args).linkClosureAndJoinPoint(4112));
            // Stops at the first entry matching our pid; no match leaves the name empty.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    if (processName == null) {
                        processName = "";
                    }
                    break;
                }
            }
        } catch (Exception e) {

        }
        return processName;
    }

    public String getDisplayInfo() {
        //x,y,dpi
        if (context == null) {
            // A null Context gives an empty string, whereas a failed metrics read gives "0,0,0".
            return "";
        }
        int width = 0;
        int height = 0;
        int dpi = 0;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            dpi = metrics.densityDpi;
        } catch (Exception e) {

        }
        // The fixed locale keeps ASCII digits, e.g. "1080,1920,440".
        return String.format(Locale.CHINA, "%d,%d,%d", width, height, dpi);
    }

}
