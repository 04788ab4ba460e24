package com.quasalia.hotfix;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.patch.PatchInfo;
import com.quasalia.utils.BaseUtil;

import java.io.File;

/**
 * Stand-in for the hot-fix engine (patches loaded into the running classes are not rebuilt): the
 * config's patch file is fetched into the app's files, and no patch is loaded.
 */
public class PatchManager {
    private static final String TAG = "PatchManager";

    /** With no patch in the config, the fetched patch files are removed. */
    public static void checkUpdate(Context context) {
        for (String name : context.fileList()) {
            if (name.endsWith(".apatch")) {
                context.deleteFile(name);
            }
        }
    }

    public static void applyPatch(Context context, PatchInfo patchInfo) {
        String fileName = patchInfo.name.endsWith(".apatch") ? patchInfo.name : patchInfo.name + ".apatch";
        if (!new File(context.getFilesDir(), fileName).exists()) {
            BaseUtil.downloadToInternalFile(patchInfo.url, fileName, context);
        }
        Log.i(TAG, "patches are not loaded here: " + fileName + " for " + patchInfo.version);
    }
}
