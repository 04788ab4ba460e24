/*
 * Decides whether the app runs on an emulator through separate boolean probes that a caller can
 * combine: exact matches on Build fields, files and sockets that exist on emulator images, bytes
 * read from /proc, a vote over system properties, and the phone operator name. The tables the
 * probes read are filled once in the second static initializer and never reassigned. The two
 * operator-name probes build AspectJ join points from static parts made in the first static block,
 * and wrap each plain getSystemService or getNetworkOperatorName call in a closure, so the
 * AspectjUtil aspect receives the call before it reaches the platform.
 */
package com.oblatia.detector.emulator;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.oblatia.app.aspectj.AspectjUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EmulatorChecker {
    private final static String[] emulatorSerials;
    private final static String[] fakeDeviceIds;
    private final static String[] fakeSubscriberIds;
    private final static String[] qemuSockets;
    private final static String[] qemuFiles;
    private final static String[] genymotionSockets;
    private final static String[] cpuHardwareNames;
    /**
     * Each entry pairs a property name with a seek value, and hasEmulatorProperties counts how
     * many entries match.
     */
    private final static SystemProperty[] emulatorProperties;
    /**
     * Five of the fifteen property entries must match before hasEmulatorProperties reports an
     * emulator.
     */
    private final static int propertyMatchThreshold;
    /**
     * These static parts serve isOperatorAndroid, and the Aux pair below serves looksLikeEmulator;
     * each is built once, so each call only pays for a cheap makeJP.
     */
    private static JoinPoint.StaticPart serviceCallPart;
    private static JoinPoint.StaticPart operatorCallPart;
    private static JoinPoint.StaticPart serviceCallPartAux;
    private static JoinPoint.StaticPart operatorCallPartAux;

    static {
        // The factory describes each intercepted call once: its kind, declaring type, name,
        // parameter and return types.
        Factory factory = new Factory("FindNotNormalUtil.java", EmulatorChecker.class);
        serviceCallPart = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 207);
        operatorCallPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getNetworkOperatorName", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 207);
        serviceCallPartAux = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 273);
        operatorCallPartAux = factory.makeSJP("method-call", factory.makeMethodSig("1", "getNetworkOperatorName", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 273);
    }

    /**
     * Performs the real platform call once the aspect lets the closure proceed; the join point
     * parameter keeps the closure's state layout and is not read here.
     */
    static final String readOperatorName(TelephonyManager obj, JoinPoint point) {
        return obj.getNetworkOperatorName();
    }

    static final String readOperatorNameAux(TelephonyManager obj, JoinPoint point) {
        return obj.getNetworkOperatorName();
    }

    /**
     * Performs the real getSystemService call for a closure; like the operator-name readers, it
     * ignores the join point it is given.
     */
    static final Object lookupSystemService(Context ctx, String name, JoinPoint point) {
        return ctx.getSystemService(name);
    }

    static final Object lookupSystemServiceAux(Context ctx, String name, JoinPoint point) {
        return ctx.getSystemService(name);
    }

    static {
        emulatorSerials = new String[]{"15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582", "15555215584"};
        fakeDeviceIds = new String[]{"000000000000000", "e21833235b6eef10", "012345678912345"};
        fakeSubscriberIds = new String[]{"310260000000000"};
        qemuSockets = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};
        qemuFiles = new String[]{"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};
        genymotionSockets = new String[]{"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
        cpuHardwareNames = new String[]{"goldfish", "intel"};
        // A null seek value means the property only has to be present
        emulatorProperties = new SystemProperty[]{new SystemProperty("init.svc.qemud", null), new SystemProperty("init.svc.qemu-props", null), new SystemProperty("qemu.hw.mainkeys", null), new SystemProperty("qemu.sf.fake_camera", null), new SystemProperty("qemu.sf.lcd_density", null), new SystemProperty("ro.bootloader", "unknown"), new SystemProperty("ro.bootmode", "unknown"), new SystemProperty("ro.hardware", "goldfish"), new SystemProperty("ro.kernel.android.qemud", null), new SystemProperty("ro.kernel.qemu.gles", null), new SystemProperty("ro.kernel.qemu", "1"), new SystemProperty("ro.product.device", "generic"), new SystemProperty("ro.product.model", "sdk"), new SystemProperty("ro.product.name", "sdk"), new SystemProperty("ro.serialno", null)};
        propertyMatchThreshold = 5;
    }

    /**
     * Returns true on the first exact match of a Build field against a known emulator value;
     * compareTo(...) == 0 is plain equality, so a DEVICE of "generic_x86" does not match while
     * "generic" does. Only MODEL is lowercased before comparing, so "MuMu" counts but a MODEL of
     * "SDK" does not.
     */
    public static boolean hasEmulatorBuildTraits(Context ctx) {
        String board = Build.BOARD;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return board.compareTo("unknown") == 0 || brand.compareTo("generic") == 0 || device.compareTo("generic") == 0 || device.compareTo("x86") == 0 || model.toLowerCase().compareTo("mumu") == 0 || model.compareTo("sdk") == 0 || product.compareTo("sdk") == 0 || hardware.compareTo("goldfish") == 0;
    }

    /**
     * Returns true as soon as one Genymotion path exists; only existence is tested, not whether
     * the path is a socket or readable.
     */
    public static boolean hasGenymotionSockets() {
        String[] sockets = genymotionSockets;

        for (String socket : sockets) {
            File mSocketFile = new File(socket);
            if (mSocketFile.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as one of the two QEMU device paths exists.
     */
    public static boolean hasQemuSockets() {
        String[] sockets = qemuSockets;

        for (String socket : sockets) {
            File mSocketFile = new File(socket);
            if (mSocketFile.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans /proc/tty/drivers and then /proc/cpuinfo for "goldfish" or "intel", case-sensitively,
     * and returns true at the first hit; a file that is missing or unreadable is skipped.
     */
    public static boolean hasEmulatorCpu() {
        File[] inFiles = new File[]{new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};

        for (int i = 0; i < 2; ++i) {
            File file = inFiles[i];
            if (file.exists() && file.canRead()) {
                // The buffer is fixed, so bytes past the first 1024 are never searched, and a
                // failed or short read leaves zero bytes that cannot match any name.
                byte[] fileData = new byte[1024];
                try {
                    InputStream inStream = new FileInputStream(file);
                    inStream.read(fileData);
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The text is decoded with the platform default charset, and trailing zero padding
                // only adds characters that match nothing.
                String val = new String(fileData);
                String[] names = cpuHardwareNames;

                for (String name : names) {
                    if (val.indexOf(name) != -1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean hasQemuFiles() {
        String[] files = qemuFiles;

        for (String qemuFile : files) {
            File mFile = new File(qemuFile);
            if (mFile.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null seek value counts any non-empty value; otherwise the value must contain the seek
     * text, so a ro.hardware of "goldfish_arm" counts. With the threshold of 5, four matches give
     * false and a fifth gives true.
     */
    public static boolean hasEmulatorProperties(Context ctx) {
        int matchCount = 0;
        SystemProperty[] properties = emulatorProperties;

        for (SystemProperty prop : properties) {
            String propVal = PropertyReader.getSystemProperty(ctx, prop.name);
            if (prop.seek_value == null && propVal.length() > 0) {
                ++matchCount;
            }

            if (prop.seek_value != null && propVal.indexOf(prop.seek_value) != -1) {
                ++matchCount;
            }
        }

        return matchCount >= propertyMatchThreshold;
    }

    /**
     * Runs ordered fingerprint, model, serial, manufacturer, brand/device and product tests,
     * returning true at the first hit, and only then asks the aspect-wrapped telephony path for
     * the operator name. Any Exception along the way is printed and yields false; Throwables that
     * are not Exceptions still propagate.
     */
    public static boolean looksLikeEmulator(Context ctx) throws Throwable {
        try {
            String FINGERPRINT = Build.FINGERPRINT;
            // The startsWith test is case-sensitive, while the vbox and test-keys tests lowercase
            // the fingerprint first.
            if (FINGERPRINT.startsWith("generic")
                    || FINGERPRINT.toLowerCase().contains("vbox")
                    || FINGERPRINT.toLowerCase().contains("test-keys")) {
                return true;
            }
            String MODEL = Build.MODEL;
            if (MODEL.contains("google_sdk")
                    || MODEL.contains("Emulator")) {
                return true;
            }
            String SERIAL = Build.SERIAL;
            if (SERIAL.equalsIgnoreCase("unknown")) {
                return true;
            }
            if (SERIAL.equalsIgnoreCase("android")) {
                return true;
            }
            if (MODEL.contains("Android SDK built for x86")) {
                return true;
            }
            String MANUFACTURER = Build.MANUFACTURER;
            if (MANUFACTURER.contains("Genymotion")) {
                return true;
            }
            if (Build.BRAND.startsWith("generic")
                    && Build.DEVICE.startsWith("generic")) {
                return true;
            }
            String PRODUCT = Build.PRODUCT;
            if ("google_sdk".equals(PRODUCT)) {
                return true;
            }
            // Build traits look normal, so the network operator name decides
            JoinPoint servicePoint = Factory.makeJP(serviceCallPartAux, null, ctx, "phone");
            // In AspectJ's runtime, linkClosureAndJoinPoint(16) stores the flags, attaches the
            // closure to the join point it holds last in its state, and returns that join point to
            // the advice, whose proceed would run lookupSystemServiceAux.
            TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(new SystemServiceFallbackClosure(new Object[]{ctx, "phone", servicePoint}).linkClosureAndJoinPoint(16));
            JoinPoint operatorPoint = Factory.makeJP(operatorCallPartAux, null, telephonyManager);
            String operator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new OperatorNameClosure(new Object[]{telephonyManager, operatorPoint}).linkClosureAndJoinPoint(16));
            // Lowercasing and then using equals makes "Android" and "ANDROID" both count, the same
            // result isOperatorAndroid gets with equalsIgnoreCase.
            return operator.toLowerCase().equals("android");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the same operator-name probe as the end of looksLikeEmulator, but through the non-Aux
     * static parts and closures and without a catch, so failures reach the caller.
     */
    public static boolean isOperatorAndroid(Context ctx) throws Throwable {
        JoinPoint servicePoint = Factory.makeJP(serviceCallPart, null, ctx, "phone");
        TelephonyManager telephonyManager = (TelephonyManager) AspectjUtil.aspectOf().location(new SystemServiceClosure(new Object[]{ctx, "phone", servicePoint}).linkClosureAndJoinPoint(16));
        JoinPoint operatorPoint = Factory.makeJP(operatorCallPart, null, telephonyManager);
        String operator = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new OperatorNameFallbackClosure(new Object[]{telephonyManager, operatorPoint}).linkClosureAndJoinPoint(16));
        return operator.equalsIgnoreCase("android");
    }

    /**
     * Returns true when dalvik.system.Taint can be loaded by name; if the class cannot be found,
     * the method returns false.
     */
    public static boolean hasTaintClass() {
        try {
            Class.forName("dalvik.system.Taint");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isRootedDevice(Context ctx) {
        return false;
    }

    public static boolean isDebuggerAttached(Context ctx) {
        return false;
    }

    public static boolean isHookFramework(Context ctx) {
        return false;
    }

}
