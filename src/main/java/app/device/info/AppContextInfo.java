package app.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

/** The app's own identity as the SDK reports it: package, version name and code, as JSON. */
final class AppContextInfo {
    static String collect(Context context) {
        JSONObject info = new JSONObject();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("package", context.getPackageName());
            info.put("versionName", pi.versionName);
            info.put("versionCode", pi.versionCode);
        } catch (Exception e) {
            // Left with what was read.
        }
        return info.toString();
    }
}
