/*
 * Builds and creates the log and flow directories inside a framemonitor folder under the
 * application's cache directory. A single shared instance holds the Application, so setApplication
 * must be called before any directory method; otherwise getCacheDir is called on null and throws.
 * The public getters resolve a path, then ensureDirectory creates it if it is missing. The log
 * helpers list or delete plain files inside the log directory.
 */
package com.oblatia.monitor.common;

import android.app.Application;

import java.io.File;

public class CacheFileManager {
    private static final String TAG = "FileManager";
    private static final String ROOT_DIR_NAME = "framemonitor";
    private static final String LOG_DIR_NAME = "log";
    private static final String FLOW_DIR_NAME = "flow";
    private static final int LOG_TYPE = 0;
    private static final int FLOW_TYPE = 1;
    private static final int NO_TYPE = -1;

    private Application application;

    private static CacheFileManager INSTANCE = new CacheFileManager();

    private String getCacheLogPath() {
        return application.getCacheDir() + File.separator + ROOT_DIR_NAME + File.separator + LOG_DIR_NAME;
    }

    private String getCacheFlowPath() {
        return application.getCacheDir() + File.separator + ROOT_DIR_NAME + File.separator + FLOW_DIR_NAME;
    }

    private String getFallbackPath(int type) {
        switch (type) {
            case FLOW_TYPE:
                return getCacheFlowPath();
            case LOG_TYPE:
                return getCacheLogPath();
            default:
                return getCacheFlowPath();
        }
    }

    private String getCacheRootPath() {
        return application.getCacheDir().getPath();
    }

    public static CacheFileManager getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    // 缓存日志文件目录
    private String getLogDirPath() {
        return getCacheRootPath() + File.separator + ROOT_DIR_NAME + File.separator + LOG_DIR_NAME;
    }

    private String getFlowDirPath() {
        return getCacheRootPath() + File.separator + ROOT_DIR_NAME + File.separator + FLOW_DIR_NAME;
    }

    /**
     * Returns dir if it exists or if mkdirs succeeds. On failure it retries once with the fallback
     * path for the type, passing NO_TYPE so that the retry cannot recurse again. If the retry also
     * fails, it returns null. The fallback path is built from the same cache directory and folder
     * names as the primary path.
     */
    private File ensureDirectory(File dir, int type) {
        if (dir.exists()) {
            return dir;
        } else {
            if (!dir.mkdirs()) {
                if (type == NO_TYPE || getFallbackPath(type) == null) {
                    return null;
                } else {
                    return ensureDirectory(new File(getFallbackPath(type)),NO_TYPE);
                }
            }
        }
        return dir;
    }

    public File getFlowDir() {
        File file = new File(getFlowDirPath());
        return ensureDirectory(file, FLOW_TYPE);
    }

    public File getLogDir() {
        File file = new File(getLogDirPath());
        return ensureDirectory(file, LOG_TYPE);
    }

    /**
     * Deletes only plain files directly in the log directory; subdirectories and their contents
     * are left in place.
     */
    public void clearLogs() {
        File dir = getLogDir();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * fileName is resolved relative to the log directory.
     */
    public void deleteLog(String fileName) {
        File dir = getLogDir();
        File logFile = new File(dir, fileName);
        if (logFile.isFile() && logFile.exists()) {
            logFile.delete();
        }
    }
}
