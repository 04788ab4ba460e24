package com.quasalia.tinker;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/** Tinker's messages in the app's log. */
public class PatchListener implements TinkerLog.TinkerLogImp {

    @Override
    public void i(String tag, String msg, Object... obj) {
        Log.i(tag, obj == null || obj.length == 0 ? msg : String.format(msg, obj));
    }
}
