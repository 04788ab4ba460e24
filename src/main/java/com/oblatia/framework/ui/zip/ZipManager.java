/*
 * Extracts zip archives into directories with ZipUtil. A process-wide set of absolute archive
 * paths turns away a second request for an archive that is still being unpacked. unZip extracts
 * over whatever is already in the target and posts a ZipEvent on EventBus with the outcome.
 * unZipWithCallBack deletes the target first and reports through the callback instead.
 */
package com.oblatia.framework.ui.zip;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.zeroturnaround.zip.ZipUtil;

/**
 * 解压缩
 *
 */
public class ZipManager {

    /**
     * Absolute paths of archives currently being extracted, kept in a ConcurrentHashMap-backed set
     * so calls from different threads can read and change it. Each constructor call replaces it
     * with a new empty set.
     */
    private static Set<String> sZip;

    public ZipManager() {
        sZip = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    }

    /**
     * 单例模式获取对象
     *
     * @return
     */
    public static ZipManager getInstance() {
        return ZipManager.Holder.mZipManager;
    }


    private static class Holder {
        public static ZipManager mZipManager = new ZipManager();
    }

    /**
     * 解压缩
     *
     * @param zip       zip包绝对路径
     * @param targetDir 解压路径
     * @return
     */
    public boolean unZip(String source, File zip, String targetDir) {
        // Returns false for a null zip, a blank target, an archive already in progress or a
        // failed extraction, which also leaves event.success false.
        if (zip != null && !StringUtils.isNull(targetDir)) {
            // A path already present means another call is extracting the same file, so this call
            // returns false and posts nothing.
            if (sZip.contains(zip.getAbsolutePath())) return false;
            sZip.add(zip.getAbsolutePath());
            File file = new File(targetDir);
            ZipEvent event = new ZipEvent();
            event.in = zip;
            event.out = file;
            event.source = source;
            try {
                ZipUtil.unpack(zip, file);
                event.success = true;//标记解压缩成功，发出eventbus
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removed before posting, so a subscriber reacting to the event can start a new
            // extraction of the same archive.
            sZip.remove(zip.getAbsolutePath());
            EventBus.getDefault().post(event);
            return event.success;
        } else {
            return false;
        }
    }

    /**
     * 解压缩回调
     *
     * @param zip       zip包绝对路径
     * @param targetDir 解压路径
     * @return
     */
    public boolean unZipWithCallBack(String source, File zip, String targetDir, CommomCallBack callBack) {
        if (zip != null && !StringUtils.isNull(targetDir)) {
            if (sZip.contains(zip.getAbsolutePath())) {
                if (callBack != null) callBack.onResult(false);
                return false;
            }
            File file = new File(targetDir);
            // Clears the target so the result holds only the archive's contents, not leftovers
            // from an earlier extraction.
            if (file.exists()) {
                if (file.isDirectory()) {
                    DirectoryUtils.deleteDirectory(targetDir);
                } else {
                    file.delete();
                }
            }
            sZip.add(zip.getAbsolutePath());
            File outDir = new File(targetDir);
            ZipEvent event = new ZipEvent();
            event.in = zip;
            event.out = outDir;
            event.source = source;
            try {
                ZipUtil.unpack(zip, outDir);
                event.success = true;//标记解压缩成功
            } catch (Exception e) {
                e.printStackTrace();
            }
            sZip.remove(zip.getAbsolutePath());
            // Reports whether extraction succeeded. No ZipEvent is posted on this path.
            if (callBack != null) callBack.onResult(event.success);
            return event.success;
        }
        if (callBack != null) callBack.onResult(false);
        return false;
    }
}
