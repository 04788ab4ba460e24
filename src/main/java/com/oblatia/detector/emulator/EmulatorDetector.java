/*
 * Provides static, independent emulator checks, each returning true when it finds a sign of an
 * emulator. The signs are Build field values, known files and sockets, a driver name in /proc
 * text, enough matching system properties, a network operator name of "android", or a loadable
 * class. Each positive hit is reported through LogUtil. The operator-name checks do not call
 * TelephonyManager directly. They wrap the getSystemService and getNetworkOperatorName calls,
 * together with AspectJ join points built once in the static initializer, in closures handed to
 * AspectjUtil's aspect.
 */
package com.oblatia.detector.emulator;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    模拟器检测
 */
@Deprecated
public class EmulatorDetector {
    /**
     * Makes the plain getNetworkOperatorName call on the given manager, and the join point
     * argument is not read. The three At variants have identical bodies and differ only in the
     * number suffix of the join-point pair they are named after.
     */
    static final String getOperatorNameAt248(TelephonyManager tel, JoinPoint joinPoint) {
        return tel.getNetworkOperatorName();
    }

    static final String getOperatorNameAt327(TelephonyManager tel, JoinPoint joinPoint) {
        return tel.getNetworkOperatorName();
    }

    static final String getOperatorNameAt337(TelephonyManager tel, JoinPoint joinPoint) {
        return tel.getNetworkOperatorName();
    }

    /**
     * Makes the plain getSystemService call with the given service name, and the join point
     * argument is not read. As with the operator-name variants, only the name suffix differs.
     */
    static final Object getSystemServiceAt248(Context context, String Context_TELEPHONY_SERVICE, JoinPoint joinPoint) {
        return context.getSystemService(Context_TELEPHONY_SERVICE);
    }

    static final Object getSystemServiceAt327(Context context, String Context_TELEPHONY_SERVICE, JoinPoint joinPoint) {
        return context.getSystemService(Context_TELEPHONY_SERVICE);
    }

    static final Object getSystemServiceAt337(Context context, String Context_TELEPHONY_SERVICE, JoinPoint joinPoint) {
        return context.getSystemService(Context_TELEPHONY_SERVICE);
    }

    /**
     * These fields form one pair of static parts per suffix. The 248 pair is used by
     * isOperatorNameAndroid, the 327 pair by the decision step of isBuildInfoEmulator, and the 337
     * pair by its report step.
     */
    private static JoinPoint.StaticPart systemServiceJoinPoint248 = null;
    private static JoinPoint.StaticPart operatorNameJoinPoint248 = null;
    private static JoinPoint.StaticPart systemServiceJoinPoint327 = null;
    private static JoinPoint.StaticPart operatorNameJoinPoint327 = null;
    private static JoinPoint.StaticPart systemServiceJoinPoint337 = null;
    private static JoinPoint.StaticPart operatorNameJoinPoint337 = null;

    static {
        // This block runs after the six "= null" initializers above because Java runs static
        // initializers in textual order. If the block were moved above those declarations, their
        // initializers would reset the built parts to null.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "OldFindNotNormalUtil.java", EmulatorDetector.class);
        // Each makeSJP call builds a method-call static part from a method signature made of
        // modifiers, name, declaring type, parameter types, parameter names, exceptions and return
        // type. The trailing int passed to makeSJP equals the suffix of the field it fills.
        systemServiceJoinPoint248 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 248);
        operatorNameJoinPoint248 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getNetworkOperatorName",
                        "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 248);
        systemServiceJoinPoint327 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 327);
        operatorNameJoinPoint327 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getNetworkOperatorName",
                        "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 327);
        systemServiceJoinPoint337 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 337);
        operatorNameJoinPoint337 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getNetworkOperatorName",
                        "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 337);
    }

    private static String[] emulatorPhoneNumbers = new String[]{"15555215554", "15555215556", "15555215558",
            "15555215560", "15555215562", "15555215564", "15555215566", "15555215568", "15555215570",
            "15555215572", "15555215574", "15555215576", "15555215578", "15555215580", "15555215582",
            "15555215584"};

    private static String[] emulatorDeviceIds = new String[]{"000000000000000", "e21833235b6eef10",
            "012345678912345"};

    private static String[] emulatorSubscriberIds = new String[]{"310260000000000"};

    /**
     * These paths are tested by hasQemuSocket using File.exists only, so an entry counts even if
     * the node at that path is not actually a socket.
     */
    private static String[] qemuSocketPaths = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};

    /**
     * These paths are probed by hasQemuFile. The trailing comma is legal in an array initializer
     * and does not add an element.
     */
    private static String[] qemuFilePaths = new String[]{"/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props",};

    /**
     * These paths are probed by hasGenymotionFile, where any existing entry makes the check true.
     */
    private static String[] genymotionFilePaths = new String[]{"/dev/socket/genyd",
            "/dev/socket/baseband_genyd"};

    /**
     * Holds the substrings that hasQemuDriver searches for in the first bytes of two /proc files.
     * The array currently holds one entry.
     */
    private static String[] qemuDriverNames = new String[]{"goldfish", // Android
    };

    /**
     * Lists the 15 properties counted by hasEmulatorProperties. An entry with a null seek value
     * matches when the property is non-empty, and an entry with a seek value matches when the
     * property's value contains that text.
     */
    private static SystemProperty[] emulatorProperties = new SystemProperty[]{
            new SystemProperty("init.svc.qemud", null),
            new SystemProperty("init.svc.qemu-props", null),
            new SystemProperty("qemu.hw.mainkeys", null),
            new SystemProperty("qemu.sf.fake_camera", null),
            new SystemProperty("qemu.sf.lcd_density", null),
            new SystemProperty("ro.bootloader", "unknown"),
            new SystemProperty("ro.bootmode", "unknown"),
            new SystemProperty("ro.hardware", "goldfish"),
            new SystemProperty("ro.kernel.android.qemud", null),
            new SystemProperty("ro.kernel.qemu.gles", null),
            new SystemProperty("ro.kernel.qemu", "1"),
            new SystemProperty("ro.product.device", "generic"),
            new SystemProperty("ro.product.model", "sdk"),
            new SystemProperty("ro.product.name", "sdk"),
            new SystemProperty("ro.serialno", null),};

    /**
     * The minimum number of matching entries out of the 15 in emulatorProperties. Reaching this
     * number makes hasEmulatorProperties return true.
     */
    private static int emulatorPropertyThreshold = 5;

    /**
     * Every member is static, so an instance carries no state.
     */
    public EmulatorDetector() {
    }

    /**
     * Returns true if any one of six Build fields equals its emulator value exactly, and mContext
     * is not read. Because compareTo(...) == 0 is case-sensitive string equality, BRAND "generic"
     * alone is enough, while "Generic" or "generic_x86" is not.
     */
    public static boolean isEmulatorBuild(Context mContext) {
        String BOARD = Build.BOARD; // 主板

        String BRAND = Build.BRAND; // 品牌

        String DEVICE = Build.DEVICE; // 设备名
        String HARDWARE = Build.HARDWARE; // 硬件
        String MODEL = Build.MODEL; // 型号

        String PRODUCT = Build.PRODUCT; // 整个产品名称

        if (BOARD.compareTo("unknown") == 0 || BRAND.compareTo("generic") == 0 || DEVICE.compareTo("generic") == 0
                || MODEL.compareTo("sdk") == 0 || PRODUCT.compareTo("sdk") == 0 || HARDWARE.compareTo("goldfish") == 0) {
            // Only the positive case is reported. All six values are included so the field that
            // triggered the result can be identified.
            LogUtil.report("jdoe",
                    "code 4, hasEmulatorBuild : BOARD : " + BOARD + " , BRAND : " + BRAND + " , DEVICE : " + DEVICE
                            + " , HARDWARE : " + HARDWARE + " , MODEL : " + MODEL + " , PRODUCT : " + PRODUCT);
            return true;
        }
        return false;
    }

    /**
     * Probes every path even after a hit, so each file that is present gets its own report. The
     * result is true if at least one path exists.
     */
    public static boolean hasGenymotionFile() {
        boolean found = false;

        for (String pipe : genymotionFilePaths) {
            File qemu_file = new File(pipe);
            if (qemu_file.exists()) {
                LogUtil.report("jdoe", "code 6, geny_file : " + pipe);
                found = true;
            }
        }

        return found;
    }

    public static boolean hasQemuSocket() {
        boolean found = false;

        // check known qemu sockets
        for (String pipe : qemuSocketPaths) {
            File qemu_socket = new File(pipe);
            if (qemu_socket.exists()) {
                // Logging the File object prints its path, because File.toString returns the path
                // string.
                LogUtil.report("jdoe", "code 10, qemu_socket : " + qemu_socket);
                found = true;
            }
        }

        return found;
    }

    /**
     * 检测驱动
     */
    public static boolean hasQemuDriver() {
        boolean found = false;

        // Scans two /proc text files, and any file that is missing or unreadable is skipped.
        File[] driver_files = new File[2];
        driver_files[0] = new File("/proc/tty/drivers");
        driver_files[1] = new File("/proc/cpuinfo");

        for (File file : driver_files) {
            if ((file.exists()) && (file.canRead())) {
                // read the files
                byte[] data = new byte[1024];
                try {
                    // A single read fills at most 1024 bytes and may return fewer. Only the start
                    // of each file is therefore searched, and a driver name appearing past that
                    // point is not found.
                    InputStream inStream = new FileInputStream(file);
                    inStream.read(data);
                    inStream.close();
                } catch (Exception e) {
                    // If the read fails, whatever bytes were read before the failure are still
                    // searched, and the remaining bytes stay zero.
                    e.printStackTrace();
                }

                // check known qemu hardware string
                String driver_data = new String(data);
                // new String(data) decodes the buffer with the platform charset. Unfilled zero
                // bytes become NUL characters, which never match a driver name.
                for (String known_qemu_driver : qemuDriverNames) {
                    if (driver_data.indexOf(known_qemu_driver) != -1) {
                        LogUtil.report("jdoe",
                                "code 8, known_qemu_driver : " + known_qemu_driver + " in " + file.getAbsolutePath());
                        found = true;
                    }
                }
            }
        }
        return found;
    }

    public static boolean hasQemuFile() {
        boolean found = false;

        for (String pipe : qemuFilePaths) {
            File qemu_file = new File(pipe);
            if (qemu_file.exists()) {
                LogUtil.report("jdoe", "code 7, qemu_file : " + pipe);
                found = true;
            }
        }
        return found;
    }

    /**
     * 检测设备属性
     */
    public static boolean hasEmulatorProperties(Context mContext) {
        // Counts the entries in emulatorProperties that match. Each entry can add at most one to
        // the count.
        int found_props = 0;
        for (SystemProperty property : emulatorProperties) {
            // Reads the property value through PropertyReader, which calls
            // android.os.SystemProperties reflectively.
            String value = PropertyReader.getSystemProperty(mContext, property.name);

            // check property for key, value
            if ((property.seek_value == null) && !TextUtils.isEmpty(value)) {
                // For an entry with a null seek value, any non-empty value counts; for example,
                // ro.serialno only needs to be set.
                found_props++;
                LogUtil.report("jdoe", "code 9, one method property.name ： " + property.name
                        + " , value : " + value + " ， found_props ： " + found_props);
            }
            // The seek value is matched as a substring, so an ro.hardware value of "goldfish_arm"
            // still matches "goldfish". This if and the one above test seek_value for null in
            // opposite ways, so they are mutually exclusive.
            if ((property.seek_value != null) && (value.indexOf(property.seek_value) != -1)) {
                found_props++;
                LogUtil.report("jdoe", "code 9, two method property.name ： " + property.name
                        + " , property.seek_value : "
                        + property.seek_value + " ， found_props ： " + found_props);
            }
        }

        // The comparison uses >=, so exactly 5 matches out of 15 returns true, while 4 returns
        // false.
        if (found_props >= emulatorPropertyThreshold) {
            LogUtil.report("jdoe", "code 9, result found_props : " + found_props);
            return true;
        }
        return false;
    }

    /**
     * Returns false unconditionally without reading the context. The next two stub checks behave
     * the same way.
     */
    public static boolean isEmulatorStubCheck1(Context mContext) {
        return false;
    }

    public static boolean isEmulatorStubCheck2(Context mContext) {
        return false;
    }

    public static boolean isEmulatorStubCheck3(Context mContext) {
        return false;
    }

    /**
     * 依据Build信息及网络运营商名称检测模拟器
     */
    public static boolean isBuildInfoEmulator(Context mContext) throws Throwable {
        // Any Exception thrown by the Build checks or the telephony calls is printed, and the
        // method then returns false. Only Exception is caught, so other Throwables pass out
        // through the declared throws clause.
        try {
            String FINGERPRINT = android.os.Build.FINGERPRINT;
            boolean isEmulator = false;
            // The conditions are evaluated left to right and stop at the first true one. The vbox
            // and test-keys checks lower-case the fingerprint first, and the MODEL, MANUFACTURER
            // and PRODUCT checks are case-sensitive. SERIAL is compared ignoring case, and BRAND
            // and DEVICE must both start with "generic".
            if (FINGERPRINT.startsWith("generic")
                    || FINGERPRINT.toLowerCase().contains("vbox")
                    || FINGERPRINT.toLowerCase().contains("test-keys")
                    || android.os.Build.MODEL.contains("google_sdk")
                    || android.os.Build.MODEL.contains("Emulator")
                    || android.os.Build.SERIAL.equalsIgnoreCase("unknown")
                    || android.os.Build.SERIAL.equalsIgnoreCase("android")
                    || android.os.Build.MODEL.contains("Android SDK built for x86")
                    || android.os.Build.MANUFACTURER.contains("Genymotion")
                    || (android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)) {
                isEmulator = true;
            } else {
                // Reached only when no Build condition matched. A closure over the context, the
                // service name "phone" and a join point made from systemServiceJoinPoint327 goes
                // to the aspect's location method, and the result is cast to TelephonyManager.
                TelephonyManager tm = (TelephonyManager) AspectjUtil.aspectOf().location(new HelperSystemServiceClosure(new Object[]{mContext, "phone", Factory.makeJP(systemServiceJoinPoint327, null, mContext, "phone")}).linkClosureAndJoinPoint(16));
                // The operator name is obtained through handleGlobalGetDeviceInfo with the 327
                // operator-name join point. The lower-cased name must equal "android" exactly, so
                // "Android" matches but "android-net" does not.
                if (((String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new HelperOperatorNameClosureB(new Object[]{tm, Factory.makeJP(operatorNameJoinPoint327, null, tm)}).linkClosureAndJoinPoint(16))).toLowerCase().equals("android")) {
                    isEmulator = true;
                }
            }

            // log
            if (isEmulator) {
                // These Build values are read again only to build the report.
                String MODEL = android.os.Build.MODEL;
                String SERIAL = android.os.Build.SERIAL;
                String MANUFACTURER = android.os.Build.MANUFACTURER;
                String DEVICE = android.os.Build.DEVICE;
                String BRAND = android.os.Build.BRAND;
                String PRODUCT = android.os.Build.PRODUCT;

                // Fetches the operator name again with the 337 join-point pair, even when a Build
                // condition decided the result, so that the report includes it. An exception
                // thrown here is caught below and makes the method return false.
                TelephonyManager tm = (TelephonyManager) AspectjUtil.aspectOf().location(new HelperSystemServiceClosureB(new Object[]{mContext, "phone", Factory.makeJP(systemServiceJoinPoint337, null, mContext, "phone")}).linkClosureAndJoinPoint(16));
                String NetworkOperatorname = ((String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new HelperOperatorNameClosure(new Object[]{tm, Factory.makeJP(operatorNameJoinPoint337, null, tm)}).linkClosureAndJoinPoint(16))).toLowerCase();


                LogUtil.report("jdoe", "code 11" +
                        ", Build.FINGERPRINT : " + FINGERPRINT
                        + " , Build.MODEL : " + MODEL
                        + " , Build.SERIAL : " + SERIAL
                        + " , Build.MANUFACTURER : " + MANUFACTURER
                        + " , Build.DEVICE : " + DEVICE
                        + " , Build.BRAND : " + BRAND
                        + " , Build.PRODUCT : " + PRODUCT
                        + " , NetworkOperatorname : " + NetworkOperatorname);
            }
            return isEmulator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 网络运营商检测
     */
    public static boolean isOperatorNameAndroid(Context mContext) throws Throwable {
        // There is no try/catch here, so failures from the aspect calls or the casts propagate to
        // the caller. This check uses the 248 join-point pair.
        TelephonyManager tm = (TelephonyManager) AspectjUtil.aspectOf().location(new HelperSystemServiceFallbackClosure(new Object[]{mContext, "phone", Factory.makeJP(systemServiceJoinPoint248, null, mContext, "phone")}).linkClosureAndJoinPoint(16));
        // equalsIgnoreCase is used, so "Android" and "ANDROID" both count.
        boolean isAndroid = ((String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new HelperOperatorNameFallbackClosure(new Object[]{tm, Factory.makeJP(operatorNameJoinPoint248, null, tm)}).linkClosureAndJoinPoint(16))).equalsIgnoreCase("android");
        if (isAndroid) {
            LogUtil.report("jdoe", "code 5, isOperatorNameAndroid network operator name is android");
        }
        return isAndroid;
    }


    /**
     * Class.forName both loads and initializes dalvik.system.Taint when the class is present. Only
     * ClassNotFoundException is caught, so any other linkage error propagates.
     */
    public static boolean hasDalvikTaint() {
        try {
            Class.forName("dalvik.system.Taint");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
