// Stand-in for DanmakuFlameMaster's DeviceUtils (not served by Maven Central): whether the device's CPU is x86.
package tv.cjump.jni;

import android.os.Build;

public class DeviceUtils {
    public static boolean isRealX86Arch() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi != null && abi.startsWith("x86")) return true;
        }
        String arch = System.getProperty("os.arch", "");
        return arch.contains("x86") || arch.contains("amd64");
    }
}
