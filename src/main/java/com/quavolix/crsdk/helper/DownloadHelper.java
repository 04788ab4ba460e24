package com.quavolix.crsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.crsdk.listener.GameCenterDownloadListener;
import com.quavolix.crsdk.util.ApkUtil;
import com.quavolix.crsdk.util.FileUtil;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.util.PackageUtils;
import com.oblatia.sdk.common.download.callback.DownloadCallback;
import com.oblatia.sdk.common.download.manager.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏中心下载辅助类
 *
 */

public class DownloadHelper {

    private static DownloadHelper instance = null;
    private DownloadManager manager;
    private Context mContext;
    private GameCenterDownloadListener listener;
    /**
     * Status codes kept in DownLoadStatus.status and written to the 'status' field of reports: 0
     * not downloaded, 1 downloading, 2 paused, 3 complete.
     */
    private final int DOWNLOAD_NOT = 0;
    private final int DOWNLOAD_START = 1;
    private final int DOWNLOAD_PAUSE = 2;
    private final int DOWNLOAD_COMPLE = 3;
    /**
     * Download directory; every local file path is built as dirPath + '/' + the file name that
     * FileUtil takes from the URL.
     */
    private String dirPath = null;
    /**
     * Last progress value reported to the listener for each download URL, used to throttle
     * onProgress; upLoadApk resets it to 0 before each download.
     */
    private Map<String, Integer> mRecord;
    /**
     * In-memory status for each package name, created in onStart; it is gone when the process
     * ends, while the preference record stays, which is why getApkMap guesses a status from
     * progress when no entry exists.
     */
    private Map<String, DownLoadStatus> mDownLoadStatusList = new HashMap<>();

    /**
     * Reads the context, download manager and target directory once; upLoadApk fetches all three
     * again, and the pause and stop methods fetch the context and manager again before use.
     */
    private DownloadHelper() {
        mRecord = new HashMap<>();
        mContext = AppContextHolder.getContext();
        manager = DownloadManager.getInstance(mContext);
        dirPath = FileUtil.getGameCenterZipDir(mContext);
    }

    /**
     * 获取下载单例
     *
     * @return
     */
    public static DownloadHelper getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(GameCenterDownloadListener listener) {
        // The download callbacks in upLoadApk report to the listener passed to that method, not to
        // the one stored here.
        this.listener = listener;
    }

    /**
     * @param downURL        下载地址
     * @param packagename    包名
     * @param versionCode    版本号
     * @param progrssOptions 进度
     * @param listener       监听回调
     */
    public void upLoadApk(final String downURL, final String packagename, final int versionCode, final int progrssOptions, final GameCenterDownloadListener listener) {
        mContext = AppContextHolder.getContext();
        manager = DownloadManager.getInstance(mContext);
        dirPath = FileUtil.getGameCenterZipDir(mContext);

        // Without a listener nothing could be reported, so the call returns without starting
        // anything.
        if (listener == null) { // 参数校验
            return;
        } else if (TextUtils.isEmpty(downURL) || TextUtils.isEmpty(packagename)) {
            // Error payload sent to the listener as a JSON string, for example {path:
            // download/start, code: 1, errorMsg: ...}; onError and onConnect send the same shape
            // with a different errorMsg.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("path", "download/start");
            hashMap.put("packageName", packagename);
            hashMap.put("url", downURL);
            hashMap.put("code", 1);
            hashMap.put("errorMsg", GameDownLoadError.DOWNLOAD_ERROR_ARG_INFO);

            //若当前状态不是未下载，则改变下载状态为暂停
            DownLoadStatus status = mDownLoadStatusList.get(packagename);
            if (status != null) { // 状态非空
                if (status.status == DOWNLOAD_NOT) { // 状态为未下载
                } else {
                    status.status = DOWNLOAD_PAUSE;
                    mDownLoadStatusList.put(packagename, status);
                }

            }
            listener.error(JSON.toJSONString(hashMap));
            return;
        }
        // f becomes true when the stored version differs from versionCode or when a download
        // marked complete has lost its file; it is passed to manager.download as its fourth
        // argument.
        boolean f = false;
        // 版本号不相同删除对应的下载任务
        int v = PreferenceUtils.getInt("versionCode://" + packagename, mContext, PreferenceUtils.getInt("versionCode", mContext, -1));
        if (v != versionCode) {
            manager.cancel(downURL);   //重新安装检查当前下载是否停止 如果不停止先停止下载
            f = true;
        }
        // Same path scheme that fileExists and stopApkDownLoad use.
        String fileName = FileUtil.getFileName(downURL);
        String apkPath = dirPath + "/" + fileName;
        File files = new File(apkPath);
        DownLoadStatus status = mDownLoadStatusList.get(packagename);  // 获取当前包名对应的下载状态
        // Only a missing file matters here; when the file exists, f keeps the value set by the
        // version check.
        if (!files.exists()) {
            if (status != null) {
                if (status.status == DOWNLOAD_COMPLE) { // 状态为已完成但文件不存在
                    f = true;
                }
            }
        }

        // Resets the throttle baseline, so any progress above 0 can be reported first.
        mRecord.put(downURL, 0);
        manager.download(downURL, "", dirPath, f, new DownloadCallback() {

            @Override
            public void onFinish(File file) {
                super.onFinish(file);
                if (file != null && file.exists()) {
                    listener.complete(packagename, downURL, file.getAbsolutePath());
                    saveAPK(packagename, downURL, 100);
                    PreferenceUtils.putString("path://" + packagename, file.getAbsolutePath(), mContext);
                    DownLoadStatus status = mDownLoadStatusList.get(packagename);
                    if (status != null) {
                        status.status = DOWNLOAD_COMPLE;
                        mDownLoadStatusList.put(packagename, status);
                    }
                }
            }

            @Override
            public void onError(String errorInfo) {
                super.onError(errorInfo);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("path", "download/start");
                hashMap.put("packageName", packagename);
                hashMap.put("url", downURL);
                hashMap.put("code", 1);
                hashMap.put("errorMsg", GameDownLoadError.DOWNLOAD_ERROR_NET_INFO);
                DownLoadStatus status = mDownLoadStatusList.get(packagename);
                if (status != null) {
                    if (status.status == DOWNLOAD_NOT) { // 状态为未下载
                    } else {
                        status.status = DOWNLOAD_PAUSE;
                        mDownLoadStatusList.put(packagename, status);
                    }

                }
                listener.error(JSON.toJSONString(hashMap));
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                int rec = mRecord.get(downURL);
                if (progress > rec) {    // 当前进度大于上次通知的进度
                    // A progrssOptions of 0 reports every increase; otherwise only jumps larger
                    // than it are reported. For example, with 5 and a last report of 10, progress
                    // 15 is skipped (15-10=5) and 16 is reported.
                    if (progrssOptions == 0) {
                        downLoadProgress(progress);
                    } else if ((progress - rec) > progrssOptions) {
                        downLoadProgress(progress);
                    }
                }
            }

            // Makes the reported value the new baseline, forwards it, persists it and marks the
            // package as downloading.
            private void downLoadProgress(int progress) {
                mRecord.put(downURL, progress);
                listener.progress(downURL, packagename, progress);
                saveAPK(packagename, downURL, progress); // 同时保存下载状态
                DownLoadStatus status = mDownLoadStatusList.get(packagename);
                if (status != null) {
                    if (status.status == DOWNLOAD_START) {

                    } else {
                        status.status = DOWNLOAD_START;
                        mDownLoadStatusList.put(packagename, status);
                    }
                }
            }

            @Override
            public void onStart(String startPath, String startUrl) {
                super.onStart(startPath, startUrl);
                DownLoadStatus status = mDownLoadStatusList.get(packagename);    //是否获取当前包名的下载状态
                // Progress 0 is sent only when the package has no status or is not downloaded, so
                // a package already paused, downloading or complete gets no 0 report.
                if (status != null) {
                    if (status.status == DOWNLOAD_NOT) {
                        listener.progress(startUrl, packagename, 0);
                    }
                } else {
                    listener.progress(startUrl, packagename, 0);
                }
                // 设置版本
                PreferenceUtils.putInt("versionCode://" + packagename, versionCode, mContext);
                // The version written just above is what the next upLoadApk call compares against.
                // The new status object replaces any earlier one for the package, and saveAPK
                // resets the stored progress to 0.
                DownLoadStatus downLoadStatus = new DownLoadStatus();
                downLoadStatus.status = DOWNLOAD_START;
                downLoadStatus.url = startUrl;
                downLoadStatus.version = versionCode;
                downLoadStatus.packagename = packagename;
                mDownLoadStatusList.put(packagename, downLoadStatus); //下载任务开始时将包名 版本号 下载地址 与状态保存起来
                saveAPK(packagename, startUrl, 0);

            }

            @Override
            public boolean onConnect(int fileSize, String fileName) {
                if (fileSize != 0) { // 不等于0 当前下载异常
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("path", "download/start");
                    hashMap.put("packageName", packagename);
                    hashMap.put("url", downURL);
                    hashMap.put("code", 1);
                    hashMap.put("errorMsg", fileName);
                    DownLoadStatus status = mDownLoadStatusList.get(packagename);
                    if (status != null) {
                        if (status.status == DOWNLOAD_NOT) { // 状态为未下载
                        } else {
                            status.status = DOWNLOAD_PAUSE;
                            mDownLoadStatusList.put(packagename, status);
                        }

                    }
                    listener.error(JSON.toJSONString(hashMap));
                }
                // The result of the connect step is left to the base DownloadCallback, even when
                // an error was reported above.
                return super.onConnect(fileSize, fileName);
            }
        });
    }


    /**
     * 暂停所有的下载任务
     */
    public void pauseAll() {
        // Changes only the in-memory statuses; it makes no call to the download manager.
        if (mDownLoadStatusList != null && mDownLoadStatusList.size() > 0) {
            for (Map.Entry<String, DownLoadStatus> entry : mDownLoadStatusList.entrySet()) {
                DownLoadStatus downloadinfo = entry.getValue();
                if (downloadinfo != null) {
                    downloadinfo.status = DOWNLOAD_PAUSE;
                    mDownLoadStatusList.put(downloadinfo.packagename, downloadinfo);
                }
            }
        }
    }


    /**
     * 获取安装包信息与本地保存的信息
     *
     * @param packagenames 包名
     * @return
     */
    public String getAppInfo(String[] packagenames) {
        // Null or empty input gives {apps: ''}. Otherwise apps is a list of JSON strings, one per
        // package, so each entry is encoded JSON inside the outer JSON.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (packagenames == null || packagenames.length == 0) {
            hashMap.put("apps", "");

        } else {
            List list = new ArrayList();
            for (String packagename : packagenames) {
                HashMap<String, Object> apkAndmapFromSp = getApkAndsave(packagename);
                list.add(JSON.toJSONString(apkAndmapFromSp));
            }
            hashMap.put("apps", list);
        }
        return JSON.toJSONString(hashMap);
    }

    /**
     * 安装接口
     *
     * @param apkPath     软件路径
     * @param packageName 包名
     * @return
     */
    public String install(String apkPath, String packageName) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(apkPath)) {
            String path = PreferenceUtils.getString("path://" + packageName, mContext);

            if (TextUtils.isEmpty(path)) {
                hashMap.put("code", "1");
                hashMap.put("msg", "安装包未存在");
                hashMap.put("packageName", packageName);
                return JSON.toJSONString(hashMap);
            }

            if (!ApkUtil.installApk(AppContextHolder.getApplicationContext(), path)) {
                hashMap.put("code", "1");
                hashMap.put("msg", "安装失败");
                hashMap.put("packageName", packageName);
                return JSON.toJSONString(hashMap);
            }
            return null;
        } else {
            // The APK's own package name must equal packageName; a null name also fails this
            // check, since equals(null) is false.
            String name = ApkUtil.getPackageNameFromApk(mContext, apkPath);
            if (!packageName.equals(name)) {
                hashMap.put("code", "1");
                hashMap.put("msg", "应用未发现");
                hashMap.put("packageName", packageName);
                return JSON.toJSONString(hashMap);
            }

            boolean installApk = ApkUtil.installApk(mContext, apkPath);
            if (!installApk) {
                hashMap.put("code", "1");
                hashMap.put("msg", "安装失败");
                hashMap.put("packageName", packageName);
            }
        }
        return JSON.toJSONString(hashMap);

    }

    /**
     * 启动接口
     *
     * @param packageName
     * @return
     */
    public String launchApk(String packageName) {
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            // Code '0' is given only when the app is installed, not running, and launchApp returns
            // without throwing; any exception gives code '1'.
            if (PackageUtils.isInstalled(AppContextHolder.getApplicationContext(), packageName)) {  // 判断软件是否已经安装
                if (ApkUtil.isAppRunning(AppContextHolder.getApplicationContext(), packageName)) { //软件在运行
                    hashMap.put("code", "1");
                    hashMap.put("msg", "应用已经启动");
                } else {
                    PackageUtils.launchApp(AppContextHolder.getApplicationContext(), packageName);
                    hashMap.put("code", "0");
                    hashMap.put("msg", "启动成功");
                }

            } else {
                hashMap.put("code", "1");
                hashMap.put("msg", "应用未安装，启动失败");
            }

        } catch (Exception e) {
            hashMap.put("code", "1");
            hashMap.put("msg", "应用启动失败");
        }
        return JSON.toJSONString(hashMap);
    }

    /**
     * 取消下载
     *
     * @param path
     */
    public void stopApkDownLoad(String path) {
        // Cancels the task, drops the in-memory status, clears the preference record for the
        // package found by URL, and deletes the downloaded file.
        mContext = AppContextHolder.getContext();
        manager = DownloadManager.getInstance(mContext);
        manager.cancel(path);
        // The lookup must come before the removal below, because it scans mDownLoadStatusList.
        String packageNameByURL = getPackageNameByURL(path);
        if (packageNameByURL != null) {
            mDownLoadStatusList.remove(packageNameByURL); // 由于用户取消了下载任务，删除当前包的下载任务
            PreferenceUtils.putString(packageNameByURL, null, AppContextHolder.getApplicationContext());    // 移除本地保存当前任务状态信息
        }
        // The file is deleted even when no package was found for the URL.
        String fileName = FileUtil.getFileName(path);
        String apkPath = dirPath + "/" + fileName;
        File files = new File(apkPath);
        if (files.exists()) {
            files.delete();
        }

    }

    /**
     * 根据下载链接获取当前任务的包名
     *
     * @param url
     * @return
     */
    public String getPackageNameByURL(String url) {
        String packagename = null;
        // Linear scan with no early exit: if several packages share the URL, the last one seen in
        // map order wins, and null means no match.
        if (mDownLoadStatusList.size() > 0) {
            for (Map.Entry<String, DownLoadStatus> entry : mDownLoadStatusList.entrySet()) {
                DownLoadStatus downloadinfo = entry.getValue();
                if (downloadinfo != null && downloadinfo.url.equals(url)) {
                    packagename = downloadinfo.packagename;
                }
            }
        }
        return packagename;
    }


    /**
     * 暂停下载
     *
     * @param path
     */
    public void pauseApkDownLoad(String path) {
        mContext = AppContextHolder.getContext();
        manager = DownloadManager.getInstance(mContext);
        // The manager's task is always paused; the in-memory status is marked paused only when a
        // package matches the URL.
        manager.pause(path);
        String packageNameByURL = getPackageNameByURL(path);    //根据当前的任务地址判断知道下载的包名
        if (packageNameByURL != null) {
            DownLoadStatus downloadinfo = mDownLoadStatusList.get(packageNameByURL); //判断当前任务状态
            downloadinfo.status = DOWNLOAD_PAUSE;
            mDownLoadStatusList.put(packageNameByURL, downloadinfo);
        }
    }

    /**
     * 从sp中获取当前安装包的安装信息和存储信息
     *
     * @param packageName
     * @return
     */
    public HashMap<String, Object> getApkAndsave(String packageName) {
        // The preference key is the bare package name, which holds the JSON written by putHashMap.
        String stringfromSp = PreferenceUtils.getString(packageName, AppContextHolder.getApplicationContext());
        HashMap<String, Object> mapFromSp = null;
        if (TextUtils.isEmpty(stringfromSp)) { // 为空的情况下属于未下载转态
            // Default report for a package that was never saved: url '', status 0, and progress as
            // the string '-1', whereas getApkMap stores progress as an int.
            mapFromSp = new HashMap<>();
            mapFromSp.put("packageName", packageName);
            mapFromSp.put("url", "");
            mapFromSp.put("progress", "-1");
            mapFromSp.put("status", 0);
        } else {
            mapFromSp = getApkMap(stringfromSp);
        }
        String versionName = null;
        // If a version lookup throws, the stack trace is printed and the defaults stay:
        // versionName '' and versionCode -1.
        try {
            versionName = ApkUtil.getVersionName(AppContextHolder.getApplicationContext(), packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int versionCode = -1;
        try {
            versionCode = ApkUtil.getVersionCode(AppContextHolder.getApplicationContext(), packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(versionName)) {
            mapFromSp.put("versionName", "");
        } else {
            mapFromSp.put("versionName", versionName);
        }
        mapFromSp.put("versionCode", versionCode);
        return mapFromSp;

    }

    /**
     * 保存包名的信息
     *
     * @param packagename
     * @param downUrl
     * @param progress
     */
    public void saveAPK(String packagename, String downUrl, int progress) {
        // Merges the new url and progress into the existing record, then putHashMap writes it
        // back. A first save stores only packageName, url and progress; later saves also keep the
        // status that getApkMap computed at read time.
        String stringfromSp = PreferenceUtils.getString(packagename, AppContextHolder.getContext());
        HashMap<String, Object> mapFromSp = null;
        if (TextUtils.isEmpty(stringfromSp)) {
            mapFromSp = new HashMap<String, Object>();
        } else {
            mapFromSp = getApkMap(stringfromSp);
            if (TextUtils.isEmpty(downUrl)) {
                mapFromSp.put("url", "");
            } else {
                mapFromSp.put("url", downUrl);
            }
            Object spProgress = mapFromSp.get("progress");    // 获取当前下载进度
            if (spProgress != null) {
                // getApkMap stores progress as an Integer in every path, so this cast holds for
                // maps it built.
                int sp = (int) spProgress;
                if (progress > sp) {
                    mapFromSp.put("progress", progress);
                } else {
                    mapFromSp.put("progress", progress);
                }
            } else {
                mapFromSp.put("progress", progress);
            }
        }
        putHashMap(mapFromSp, packagename, downUrl, progress);
    }

    /**
     * Derives a status from the stored progress, whether the file is on disk, and the in-memory
     * status; later checks override earlier ones. For example, progress 40 with no in-memory
     * status gives 2 (paused); progress 100 with the file present gives 3 whatever the in-memory
     * status; progress 100 with the file gone gives progress -1 and status 0.
     */
    public HashMap<String, Object> getApkMap(String appinfo) {
        JSONObject jsonObject = JSON.parseObject(appinfo);
        String packagename = jsonObject.getString("packageName");
        String url = jsonObject.getString("url");
        // A missing progress key reads as 0 through fastjson's getIntValue.
        int progress = jsonObject.getIntValue("progress");

        HashMap<String, Object> mapFromSp = new HashMap<>();
        mapFromSp.put("packageName", packagename);
        mapFromSp.put("url", url);
        mapFromSp.put("progress", progress);
        boolean fileExists = fileExists(url); // 判断下载文件是否存在
        if (!fileExists) {  //如果文件不存在且进度为100 则将进度置为-1
            if (progress == 100) {
                mapFromSp.put("progress", -1);
            }
        }
        mapFromSp.put("status", DOWNLOAD_NOT);

        DownLoadStatus downLoadStatus = mDownLoadStatusList.get(packagename); //存储的状态
        if (downLoadStatus != null) {
            mapFromSp.put("status", downLoadStatus.status);
            if (!fileExists) {  //如果文件不存在 则将状态置为未下载
                if (progress == 100) {
                    mapFromSp.put("status", DOWNLOAD_NOT);
                }
            }
        }
        if (downLoadStatus == null && progress < 100 && progress >= 0) { //没有保存的状态且下载未完成，判断为暂停状态
            mapFromSp.put("status", DOWNLOAD_PAUSE);
        }
        if (progress == 100 && fileExists) { //下载状态完成
            mapFromSp.put("status", DOWNLOAD_COMPLE);
        }
        return mapFromSp;
    }

    /**
     * 判断文件是否存在
     *
     * @param url
     * @return
     */
    private boolean fileExists(String url) {
        // An empty or null URL counts as no file; otherwise it checks dirPath plus the URL's file
        // name, the same path upLoadApk builds.
        if (!TextUtils.isEmpty(url)) {
            String fileName = FileUtil.getFileName(url);
            String downLoadFileName = dirPath + "/" + fileName;
            File temp = new File(downLoadFileName);
            if (temp.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将包名状态信息保存到sp中
     *
     * @param mapFromSp
     * @param packagename
     * @param downUrl
     * @param progress
     */
    public void putHashMap(HashMap<String, Object> mapFromSp, String packagename, String downUrl, int progress) {
        // Overwrites packageName, url and progress in the given map and stores the whole map as
        // JSON under the package name. A null URL is stored as a single space, which
        // TextUtils.isEmpty does not treat as empty.
        mapFromSp.put("packageName", packagename);
        mapFromSp.put("url", downUrl == null ? " " : downUrl);
        mapFromSp.put("progress", progress);
        String json = JSON.toJSONString(mapFromSp);
        PreferenceUtils.putString(packagename, json, AppContextHolder.getApplicationContext());
    }

    /**
     * 保存当前的下载状态
     */
    public class DownLoadStatus {
        /**
         * One per package in mDownLoadStatusList: status holds a DOWNLOAD_* code, url is what
         * getPackageNameByURL matches on, and version is set in onStart.
         */
        public String url;
        public int status;
        public int version;
        public String packagename;
    }


    /**
     * 错误码定义
     */
    public class GameDownLoadError {
        public static final int DOWNLOAD_ERROR_ARG = 1;
        /**
         * These strings become the errorMsg of the argument-error and network-error payloads.
         */
        public static final String DOWNLOAD_ERROR_ARG_INFO = "参数校验错误";
        public static final String DOWNLOAD_ERROR_NET_INFO = "网络链接错误";
    }
}
