/*
 * Gathers device facts once and sends each one through EventReporter as a numbered event: battery
 * presence and temperature (1006), camera counts (1007), touchscreen presence (1008) and SIM state
 * (1009). The getSystemService and getSimState calls run through AspectjUtil advice: each builds a
 * join point and a closure whose run calls back into the matching aroundBody method, and the
 * advice's return value becomes the call's result.
 */
package com.lorradex.devinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DeviceSnapshot {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Set only after all four collectors have run without throwing.
     */
    public static volatile boolean initialized = false;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point descriptions once at class load. tjp_0 and tjp_1 describe
     * Context.getSystemService(String) and tjp_2 describes TelephonyManager.getSimState().
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", DeviceSnapshot.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                "java.lang.Object"), 49);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                "java.lang.Object"), 92);
        ajc$tjp_2 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSimState", "android.telephony.TelephonyManager", "", "", "", "int"), 94);
    }

    /**
     * These are the plain calls that the closures reach; the joinPoint argument is not used.
     */
    static final int getSimState_aroundBody4(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getSimState();
    }

    static final Object getSystemService_aroundBody0(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody2(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    private static void collectCameraInfo(final Context context) throws Throwable {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            // The CameraManager is whatever AspectjUtil.location returns for the linked closure,
            // cast to CameraManager, so it may be null.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, context, "camera");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            DeviceSnapshot$AjcClosure1 closure = new DeviceSnapshot$AjcClosure1(new Object[]{context, "camera", joinPoint});
            CameraManager cameraManager = (CameraManager) aspect.location(closure.linkClosureAndJoinPoint(16));
            // -2 when the camera service is unavailable, -1 when the query fails
            int frontCount = -1;
            int backCount = -2;
            // Traced outcomes: a null manager reports (-2, -2); a failing query keeps frontCount
            // at -1 and sets backCount to -1; lenses facing front, back, back give (1, 2).
            // External lenses count toward neither.
            if (cameraManager == null) {
                frontCount = -2;
            } else {
                try {
                    String[] cameraIds = cameraManager.getCameraIdList();
                    int front = 0;
                    // backCount is reset inside the try block, so a failure partway through
                    // overwrites any partial count with -1.
                    backCount = 0;
                    for (int index = 0; index < cameraIds.length; index++) {
                        // intValue throws if LENS_FACING is absent, which falls into the catch
                        // below.
                        int facing = cameraManager.getCameraCharacteristics(cameraIds[index])
                                .get(CameraCharacteristics.LENS_FACING).intValue();
                        // 0 = front lens, 1 = back lens
                        if (facing == 0) {
                            ++front;
                        } else if (facing == 1) {
                            ++backCount;
                        }
                    }
                    frontCount = front;
                } catch (Throwable e) {
                    backCount = -1;
                }
            }

            EventReporter.report(1007, new Object[]{Build.VERSION.SDK_INT, frontCount, backCount});
        } else {
            // Before API 21 only the total camera count is available, so this payload has two
            // items instead of three.
            int cameraCount = Camera.getNumberOfCameras();
            EventReporter.report(1007, new Object[]{sdkInt, cameraCount});
        }

    }

    private static void collectSimState(final Context context) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, context, "phone");
        AspectjUtil aspect = AspectjUtil.aspectOf();
        DeviceSnapshot$AjcClosure3 closure = new DeviceSnapshot$AjcClosure3(new Object[]{context, "phone", joinPoint});
        TelephonyManager telephonyManager = (TelephonyManager) aspect.location(closure.linkClosureAndJoinPoint(16));
        // Stays -1 when the telephony service lookup yields null.
        int simState = -1;
        if (telephonyManager != null) {
            JoinPoint simJoinPoint = Factory.makeJP(ajc$tjp_2, null, telephonyManager);
            AspectjUtil simAspect = AspectjUtil.aspectOf();
            DeviceSnapshot$AjcClosure5 simClosure = new DeviceSnapshot$AjcClosure5(new Object[]{telephonyManager, simJoinPoint});
            // The reported state is whatever the advice returns, unboxed by Conversions.intValue.
            Object result = simAspect.handleGlobalGetDeviceInfo(simClosure.linkClosureAndJoinPoint(16));
            simState = Conversions.intValue(result);
        }

        EventReporter.report(1009, new Object[]{simState});
    }

    private static void collectBatteryInfo(final Context context) {
        boolean present = true;
        // These defaults are reported when there is no sticky intent or the lookup throws.
        double temperature = -0.1D;

        try {
            // sticky broadcast, no receiver is registered
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null) {
                present = batteryIntent.getBooleanExtra("present", false);
                // The extra is in tenths of a degree Celsius, so 325 becomes 32.5; a missing extra
                // gives -1, which reports -0.1.
                temperature = (double) batteryIntent.getIntExtra("temperature", -1) / 10.0D;
            }
        } catch (Throwable e) {
        }

        EventReporter.report(1006, new Object[]{present, temperature});
    }

    private static void collectTouchscreenInfo(Context context) {
        boolean hasTouchscreen = true;
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration != null) {
            int touchscreen = configuration.touchscreen;
            // 1 = no touch, 0 = undefined
            if (touchscreen == 1 || touchscreen == 0) {
                hasTouchscreen = false;
            }
        }

        EventReporter.report(1008, new Object[]{hasTouchscreen});
    }

    /**
     * Does nothing for a null context or once initialized is set. Exceptions from the camera or
     * SIM steps propagate and leave the flag false, so the next call reports battery again and
     * retries every step.
     */
    public static void collect(final Context context) throws Throwable {
        if (!initialized && context != null) {
            collectBatteryInfo(context);
            collectCameraInfo(context);
            collectTouchscreenInfo(context);
            collectSimState(context);
            initialized = true;
        }

    }

}
