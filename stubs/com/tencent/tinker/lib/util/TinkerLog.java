// Stand-in for Tinker's TinkerLog (hot-fix; see TinkerInstaller): the stand-in's messages go to the log that the app sets.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {
    public interface TinkerLogImp {
        void i(String tag, String msg, Object... obj);
    }

    private static TinkerLogImp logImp;

    public static void setTinkerLogImp(TinkerLogImp imp) {
        logImp = imp;
    }

    public static void i(String tag, String msg, Object... obj) {
        if (logImp != null) logImp.i(tag, msg, obj);
        else Log.i(tag, String.format(msg, obj));
    }
}
