/*
 * Keeps a persisted, ordered list of the version codes this install has run as, so callers can
 * tell a first install from an upgrade. addCurrentVersionCode, also reached through
 * recordVersionCode, appends the running code once. isLatestVersionRecorded and
 * hasMultipleVersionCodes read the same list back through getVersionCodes. The deprecated helpers
 * store, read and delete a downloaded file path in preferences, and isUpdating defers to
 * AppUpdateController.
 */
package com.velmefen.seeyou.ui.activity.version;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.appupdate.AppUpdateController;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VersionController extends SeeyouController {
    private static final String TAG = "VersionController";
    private static final String VERSION_CODE_FILE_KEY = "version_code_file"; // 升级后的新版本集合文件名

    private DownloadConfig downloadConfig;
    private ProgressDialogManager updateDialog;
    private Context context;

    /**
     * Holder idiom: the instance is created when getInstance first touches this nested class, and
     * JVM class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static VersionController instance = new VersionController();
    }

    public static VersionController getInstance() {
        return SingletonHolder.instance;
    }

    public VersionController() {
        if (context != null) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 获取版本号集合
     *
     * @param context
     * @return
     */
    public List<Integer> getVersionCodes(Context context) {
        // Any exception from the read is printed and turns into a new empty list, so callers see
        // no recorded versions instead of an error.
        try {
            return (List<Integer>) DirectoryUtils.readObject(context, VERSION_CODE_FILE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<Integer>();
        }
    }

    /**
     * 获取升级后的新版本文件名
     *
     * @param context
     * @return
     */
    @Deprecated
    public String getNewVersionFileName(Context context) {
        // Any exception from the preference read is printed and the method falls through to return
        // an empty string.
        try {
            return PreferenceHelper.getString("new_version_file_name", context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Deprecated
    public void deleteNewVersionFile(Context context) {
        try {
            String newFileName = getNewVersionFileName(context);
            // Acts only on a non-null path stored earlier through setNewVersionFileName. A missing
            // file is skipped without notice, and only a successful delete is logged.
            if (!StringUtils.isNull(newFileName)) {
                File file = new File(newFileName);
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete) {
                        LogUtils.info(TAG, "删除新版本文件成功：" + newFileName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the running version code only when it is absent, so the list has no duplicates and
     * keeps the order in which versions were first seen. For example, [10, 12] while running 12 is
     * left as it is and not rewritten, while running 13 saves [10, 12, 13].
     */
    public void addCurrentVersionCode(Context context) {
        try {
            int versionCode = PackageUtil.getVersionCode(context);
            List<Integer> versionCodes = getVersionCodes(context);
            boolean hasCurVersion = false;
            if (null != versionCodes) {
                for (Integer code : versionCodes) {
                    if (code.intValue() == versionCode) {
                        hasCurVersion = true;
                        break;
                    }
                }
            }
            // Guards against a null read result so the add below always has a list to work on.
            if (null == versionCodes) {
                versionCodes = new ArrayList<>();
            }
            if (!hasCurVersion) {
                versionCodes.add(versionCode);
                DirectoryUtils.saveObject(context, versionCodes, VERSION_CODE_FILE_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void recordVersionCode(Context context) {
        addCurrentVersionCode(context);
    }

    /**
     * 是否升级中
     *
     * @return
     */
    public boolean isUpdating() {
        // Reports only the download state held by AppUpdateController; nothing in this class
        // tracks it.
        return AppUpdateController.getInstance().isDownloading();
    }


    /**
     * 是否最新版本记录
     *
     * @param context
     * @return
     */
    public boolean isLatestVersionRecorded(Context context) {
        int versionCode = PackageUtil.getVersionCode(context);
        List<Integer> versionCodes = getVersionCodes(context);
        if (versionCodes == null || versionCodes.isEmpty()) {
            return false;
        }
        // Returns true only when at least two codes are recorded and the last one is the running
        // code. For example, [10, 12] while running 12 gives true, [12] gives false as a first
        // install, and [10, 12] while running 10 gives false.
        int latestVersionCode = versionCodes.get(versionCodes.size() - 1);
        if (versionCodes.size() > 1 && latestVersionCode == versionCode) {
            return true;
        }
        return false;
    }

    /**
     * More than one recorded code means this install has run under at least two version codes.
     */
    public boolean hasMultipleVersionCodes(Context context) {
        List<Integer> versionCodes = getVersionCodes(context);
        return null != versionCodes && versionCodes.size() > 1;
    }

    /**
     * 保存升级后的新版本文件路径名
     *
     * @param context
     * @param fileName
     */
    @Deprecated
    public void setNewVersionFileName(Context context, String fileName) {
        try {
            PreferenceHelper.putString("new_version_file_name", fileName, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {

    }

    @Deprecated
    public static void notifyVersionUpdate(int index, int position, String buildId) {

    }

    @Deprecated
    public void resetUpdateState() {

    }

    @Deprecated
    public boolean tryShowUpdateDialog(final Activity context, final boolean showRightNow) {
        return false;
    }

}
