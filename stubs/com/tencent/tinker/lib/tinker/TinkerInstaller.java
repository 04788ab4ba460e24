// Stand-in for Tinker's TinkerInstaller (a hot-fix service; not served at a matching version): patches are not
// applied here; a received patch is left where it is.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

public class TinkerInstaller {
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Log.i("Tinker", "patches are not applied here: " + patchLocation);
    }
}
