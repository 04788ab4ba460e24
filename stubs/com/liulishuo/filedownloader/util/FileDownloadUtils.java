// Stand-in for the FileDownloadUtils of the modified filedownloader that the app was built with (no registry serves
// it): the served 1.7.7 class, kept by tools/prepare.py as ServedFileDlUtils, does the work; this one adds the hook
// through which the app tells the downloader whether it is in the foreground, so that a download service started
// while it is needs no foreground notification.
package com.liulishuo.filedownloader.util;

import android.content.Context;

public class FileDownloadUtils extends ServedFileDlUtils {

    public interface IAppOnForegroundListener {
        boolean isAppOnForeground(Context context);
    }

    private static IAppOnForegroundListener appOnForegroundListener;

    public static void setAppOnForegroundListener(IAppOnForegroundListener listener) {
        appOnForegroundListener = listener;
    }

    public static boolean needMakeServiceForeground(Context context) {
        if (appOnForegroundListener != null && appOnForegroundListener.isAppOnForeground(context)) {
            return false;
        }
        return ServedFileDlUtils.needMakeServiceForeground(context);
    }
}
