// Stand-in for Tinker's TinkerInstaller (a hot-fix service; not served at a matching version): patches are not
// applied here; a received patch is left where it is.
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import com.tencent.tinker.lib.util.TinkerLog;

public class TinkerInstaller {
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        TinkerLog.i("Tinker", "patches are not applied here: %s", patchLocation);
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }
}
