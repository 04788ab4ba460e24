package com.oblatia.detector.emulator;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import java.io.File;

/** The emulator checks whose results NormalManager joins into one report string. */
public class DetectorInfo {
    private static volatile String[] fileList = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private static final String[] PACKAGES = {"com.google.android.launcher.layouts.genymotion", "com.bluestacks.home", "com.bignox.app.store.hd", "com.mumu.launcher", "com.microvirt.launcher", "com.kaopu001.tiantianserver"};
    public static final Checker checker = new Checker();
    /** True when the taint-tracking class of an analysis build loads. */
    public static final boolean flagged = EmulatorChecker.hasTaintClass();
    /** The probes of the last isDetected call that hit, comma-separated. */
    public static volatile String summary = "";

    /** Replaces the paths that checkFiles looks for. */
    public static void setFileList(String[] list) {
        fileList = list;
    }

    public static boolean isDetected() {
        StringBuilder sb = new StringBuilder();
        if (EmulatorChecker.hasEmulatorBuildTraits(null)) sb.append("build,");
        if (EmulatorChecker.hasQemuSockets()) sb.append("qemu_socket,");
        if (EmulatorChecker.hasGenymotionSockets()) sb.append("geny_socket,");
        if (EmulatorChecker.hasEmulatorCpu()) sb.append("cpu,");
        summary = sb.toString();
        return sb.length() > 0;
    }

    public static class Checker {
        public boolean checkFiles(Context context) {
            for (String path : fileList) if (path != null && new File(path).exists()) return true;
            return false;
        }

        public boolean checkProperties(Context context) {
            return EmulatorChecker.hasEmulatorProperties(context);
        }

        public boolean checkPackages(Context context) {
            for (String name : PACKAGES) if (PropertyReader.hasInstallerPackage(context, name)) return true;
            return false;
        }
    }

    public static class PublishConstants {
        /** The first ABI: 1 arm, 2 arm64, 3 x86, 4 x86_64, 0 other. */
        public static int getCode() {
            String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            return abi.equals("x86_64") ? 4 : abi.equals("x86") ? 3 : abi.equals("arm64-v8a") ? 2 : abi.startsWith("armeabi") ? 1 : 0;
        }

        /** True while a debugger is attached. */
        public static boolean isEnabled() {
            return Debug.isDebuggerConnected();
        }
    }
}
