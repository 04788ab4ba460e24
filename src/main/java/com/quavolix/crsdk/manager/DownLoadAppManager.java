/*
 * Keeps one shared manager for game downloads: it starts, pauses and stops them through
 * DownloadManager and keeps one DownLoadSqliteMananger row per download URL with status, progress
 * and saved file path. init must run first; it creates the DownloadReceiver whose broadcasts go
 * through dispatchReceiver into the per-type dispatch methods, which update the row and notify
 * every listener in mMapListener and the optional ReportDown hook. The maps mconfigMap and
 * mDownLoadStatusList are shared between the command methods and the broadcast path, so a pause or
 * broadcast leaves a config that a later start reuses. Query methods rebuild a JSON answer from
 * the stored row, corrected by whether the URL was started in this process and whether its file
 * still exists. Status values are the int constants below, stored in the row and returned as
 * "status".
 */
package com.quavolix.crsdk.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.quavolix.crsdk.R;
import com.quavolix.crsdk.broadcast.AppInstallReceiver;
import com.quavolix.crsdk.db.DownLoadSqliteMananger;
import com.quavolix.crsdk.listener.GameCenterDownloadListener;
import com.quavolix.crsdk.model.CRAppData;
import com.quavolix.crsdk.model.CRAppInfo;
import com.quavolix.crsdk.model.CRLoadInfo;
import com.quavolix.crsdk.util.ApkUtil;
import com.quavolix.crsdk.util.FileUtil;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.page.PageConfigManager;
import com.oblatia.framework.permission.PermissionsManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.preference.PreferenceUtils;
import com.oblatia.framework.ui.widgets.dialog.CommonDialog;
import com.oblatia.framework.util.PackageUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadAppManager {
    private static final String TAG = "DownLoadAppManager";
    /**
     * Created lazily by getInstance; every caller shares this one instance and its maps.
     */
    private static DownLoadAppManager instance = null;
    /**
     * Built in registerDownLoadReceiver and released in onDestory; until init runs, no broadcast
     * reaches dispatchReceiver.
     */
    private DownloadReceiver mDownloadReceiver;
    /**
     * app存储的地方
     */
    private String dirPath = null;
    /**
     * Row store keyed by URL; getAppInfoByUrl reads it, saveRequestInfo writes it, stopApkDownLoad
     * deletes from it.
     */
    private DownLoadSqliteMananger sqlMananger = null;
    /**
     * Written into the row's errorCode and errorMsg by dispatchError for every failed type 0
     * download.
     */
    public static final int DOWNLOAD_ERROR_ARG = 1;
    public static final String DOWNLOAD_ERROR_MSG = "下载异常";
    /**
     * Row status codes: 1 starting or downloading, 2 paused, 3 complete, 4 error, 0 not
     * downloaded; the query methods may report a different value than the one stored.
     */
    public static final int DOWNLOAD_STARTING = 1;
    public static final int DOWNLOAD_PAUSE = 2;
    public static final int DOWNLOAD_COMPLE = 3;
    public static final int DOWNLOAD_ERROR = 4;
    public static final int DOWNLOAD_NOT = 0;
    /**
     * Optional hook told about start, completion and failure of type 0 downloads, by URL only.
     */
    private ReportDown mReportDown;
    // 记录进度
    private Map<String, Integer> recordSchedule = new HashMap<String, Integer>();
    //记录当前下载的APP
    private Map<String, String> mDownLoadStatusList = new HashMap<String, String>();
    //安装广播是否已注册
    public boolean isRegisterReceiver = false;

    /**
     * Created on the first registerInstallReceiver call and kept for later registrations.
     */
    private AppInstallReceiver mReceiver = null;
    //每次下载之后，保存config,继续下载的时候使用
    private Map<String, DownloadConfig> mconfigMap = new HashMap<String, DownloadConfig>();
    /**
     * Listeners by name; each dispatch method loops over all values, and adding under an existing
     * name replaces the earlier listener.
     */
    private Map<String, GameCenterDownloadListener> mMapListener = new HashMap<String, GameCenterDownloadListener>();
    /**
     * Passed to the install receiver only inside init, so it must be set before init to take
     * effect there.
     */
    private GameCenterDownloadListener listener;
    /**
     * Application context captured at construction and used for permission requests and pausing.
     */
    private Context mContext;
    //最后更新时间
    private long lastUpdateTime = 0;

    /**
     * Lock for fileExists, which may create the download directory while checking for a file.
     */
    private final Object mFileObject = new Object();

    /**
     * Reads the context and download directory once, so AppContextHolder must already hold a
     * context when getInstance is first called.
     */
    public DownLoadAppManager() {
        mContext = AppContextHolder.getContext();
        dirPath = FileUtil.getGameCenterZipDir(mContext);
        sqlMananger = new DownLoadSqliteMananger();
    }

    /**
     * Double-checked creation: the class lock is taken only while instance is still null.
     */
    public static DownLoadAppManager getInstance() {
        if (instance == null) {
            synchronized (DownLoadAppManager.class) {
                if (instance == null) {
                    instance = new DownLoadAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null listener or empty name is ignored.
     */
    public void addListener(String name, GameCenterDownloadListener listener) {
        if (listener != null && !TextUtils.isEmpty(name)) {
            mMapListener.put(name, listener);
        }

    }

    /**
     * An empty name is ignored; an unknown name removes nothing.
     */
    public void removeListener(String name) {
        if (!TextUtils.isEmpty(name)) {
            mMapListener.remove(name);
        }
    }

    /**
     * Only stores the listener; init is what hands it to the install receiver.
     */
    public void setListener(GameCenterDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化
     */
    public void init() {
        // The download receiver comes first, then the install receiver, which must exist before
        // the listener can be copied into it; the isRegisterReceiver flag keeps the install
        // receiver from being registered twice.
        registerDownLoadReceiver();
        registerInstallReceiver();
        if (mReceiver != null) {
            mReceiver.setListener(listener);
        }
    }

    /**
     * Releases the download receiver and unregisters the install receiver; call init again before
     * new broadcasts are needed.
     */
    public void onDestory() {
        if (mDownloadReceiver != null) {
            mDownloadReceiver.destory();
        }
        unregisterInstallReceiver();
    }

    /**
     * 检测权限
     */
    public void checkPermions() {

        // Asks for no permission; it only runs init.
        init();
    }


    /**
     * 检测权限
     */
    public void checkPermiossLoadApk(final CRLoadInfo info, final PermissionsResultAction permissionsResultAction) {
        // The download starts only when permissionsResultAction is non-null, in both branches, so
        // passing null never starts anything.
        if (!PermissionsManager.getInstance().hasAllPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            //没有sd卡写入权限，申请权限

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
            String[] permisson = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

            PermissionsManager.getInstance().requestPermissions(mContext, permisson, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    // upLoadApk runs before onGranted, so the callback sees the row already set to
                    // starting.
                    if (permissionsResultAction != null) {
                        upLoadApk(info);
                        permissionsResultAction.onGranted();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    // On denial nothing is downloaded and the denied permission is passed on.
                    if (permissionsResultAction != null) {
                        permissionsResultAction.onDenied(permission);
                    }
                }
            });
                }
            });
        } else {
            // Permission already held: starts at once on the calling thread.
            if (permissionsResultAction != null) {
                upLoadApk(info);
                permissionsResultAction.onGranted();
            }
        }
    }

    /**
     * Reuses the config saved by a pause or progress broadcast for this URL, so a resumed download
     * keeps its earlier settings and progress; progress broadcasts and the notification are always
     * on here.
     */
    private void upLoadApk(CRLoadInfo info) {
        if (info == null) {
            return;
        }
        String url = info.url;
        if (TextUtils.isEmpty(url)) {

            return;
        }
        // A missing config gives a fresh one; the fields set below override either kind.
        DownloadConfig config = mconfigMap.get(url);
        if (config == null) {
            config = new DownloadConfig();
        }
        config.isShowNotificationProgress = true;
        config.dirPath = dirPath;
        config.url = url;
        config.isBrocastProgress = true;
        config.isForceReDownload = false;
        config.notify_title = "正在下载";
        // For a non-empty URL getAppInfoByUrl returns a stored row or a new empty one, never null.
        CRAppData bean = getAppInfoByUrl(url);
        if (bean != null) {
            String fileName = FileUtil.getFileName(url);
            // File path is dirPath plus the name FileUtil.getFileName takes from the URL, the same
            // rule fileExists and stopApkDownLoad use.
            String oldpath = dirPath + "/" + fileName;
            File file = new File(oldpath);
            // A row marked complete whose file is gone forces a fresh download: status 3 with no
            // file sets isForceReDownload true instead of reusing the old file.
            if (bean.status == DownLoadAppManager.DOWNLOAD_COMPLE && !file.exists()) {
                config.isForceReDownload = true;
            }
        }
        //传递类型
        DownloadExtra extra = new DownloadExtra();
        extra.type = info.type;
        extra.originUrl = info.originUrl;
        extra.arg0 = info.packageName;//packageName:包名
        extra.arg1 = info.interval;//interval:上报时间间隔
        config.object = extra;

        // 加入下载列表
        mDownLoadStatusList.put(url, url);
        // The URL was recorded in mDownLoadStatusList just before this; the query methods report
        // an unfinished URL missing from that map as paused.
        DownloadManager.getInstance().start(AppContextHolder.getContext(), config);
        // Runs once per listener, so the row is set to starting and saved once for each listener;
        // with no listeners no row is written here.
        for (GameCenterDownloadListener listener : mMapListener.values()) {
            // type 0: 下载apk
            if (info.type == 0) {
                String upLoadPkgName = info.packageName;
                String upLoadUrl = info.url;
                // Re-reads the row each pass; the return leaves the whole method, not just this
                // listener.
                CRAppData appBean = getAppInfoByUrl(upLoadUrl);
                if (appBean == null)
                    return;
                info.packageName = upLoadPkgName;
                appBean.status = DownLoadAppManager.DOWNLOAD_STARTING;
                info.url = upLoadUrl;
                saveRequestInfo(appBean);
                // Each listener gets the stored progress, which is 0-99 on a resume, not the live
                // download progress.
                listener.start(extra, info.url, appBean.progress);
            }
        }
    }

    /**
     * Builds a dialog on the application context whose OK button opens the overlay-permission
     * settings and whose cancel does nothing.
     */
    private void showSDCardDialog() {
        CommonDialog dialog = new CommonDialog(AppContextHolder.getAppContext(), "", "您的sdcard权限未开启，导致无法进行正常下载！");
        dialog.setTitleVisible(false);
        dialog.setContentPadding(80, 90, 70, 40);
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setButtonOkText(R.string.sdkcard_ok);
        dialog.setButtonCancleText(R.string.sdkcard_cancle);
        dialog.setOnClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onOk() {
				/*打开悬浮窗权限设置*/
                callOverLaysPerssion();
            }

            @Override
            public void onCancle() {
            }
        });
        dialog.show();
    }

    /**
     * 调用悬浮窗权限界面
     */
    private void callOverLaysPerssion() {
        // Started for result with request code 1 from the first activity in the page stack; if the
        // stack is empty or that reference was cleared, nothing opens.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<SoftReference<Activity>> array = PageConfigManager.getInstance().getActivityStack().getActivityList();
        if (array != null && array.size() > 0) {
            SoftReference<Activity> activityWeakReference = array.get(0);
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.startActivityForResult(intent, 1);
                }
            }
        }

    }

    /**
     * 暂停下载
     */
    public void pauseApkDownLoad(CRLoadInfo info, boolean isShowNotifcation) {
        // With isShowNotifcation false the pause is silent: no notification and no progress
        // broadcast, which is how pauseAll calls it.
        if (info == null) {
            return;
        }

        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // URL is non-empty, so bean is a stored row or a new empty one.
        CRAppData bean = getAppInfoByUrl(info.url);
        String isPackageName = bean.url;
        // Looks up the cached config under the URL stored in the row, but stores it back under
        // info.url, so the next upLoadApk finds it.
        DownloadConfig config = mconfigMap.get(isPackageName);
        if (config == null) {
            config = new DownloadConfig();
        }
        config.url = url;
        config.isForceReDownload = false;
        if (isShowNotifcation) {
            config.notify_title = "下载暂停";
            config.isShowNotificationProgress = true;
            config.isBrocastProgress = true;
        } else {
            config.isShowNotificationProgress = false;
            config.notify_title = null;
            config.isBrocastProgress = false;
        }

        DownloadExtra extra = new DownloadExtra();
        extra.originUrl = info.originUrl;
        extra.arg0 = info.packageName;//packageName:包名
        extra.arg1 = info.interval;//interval:上报时间间隔
        extra.type = info.type;
        config.object = extra;
        // Cached before pausing so a later start resumes with these settings.
        mconfigMap.put(info.url, config);
        DownloadManager.getInstance().pause(mContext, config);

        // A completed row stays complete; anything else becomes paused (2).
        if (bean.status != DownLoadAppManager.DOWNLOAD_COMPLE)
            bean.status = DownLoadAppManager.DOWNLOAD_PAUSE;
        bean.url = info.url;
        bean.packageName = info.packageName;
        saveRequestInfo(bean);
    }

    /**
     * 停止下载
     */
    public void stopApkDownLoad(CRLoadInfo info) {
        // Stops the download, then removes its row and deletes the file under dirPath, so later
        // queries report it as not downloaded.
        if (info == null) {
            return;
        }
        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uses a new config rather than the cached one; the mconfigMap entry for this URL stays.
        DownloadConfig config = new DownloadConfig();
        config.url = url;
        config.isShowNotificationProgress = true;
        config.isBrocastProgress = true;
        config.isForceReDownload = false;
        DownloadExtra extra = new DownloadExtra();
        extra.originUrl = info.originUrl;
        extra.arg0 = info.packageName;//packageName:包名
        extra.arg1 = info.interval;//interval:上报时间间隔
        extra.type = info.type;
        config.object = extra;
        DownloadManager.getInstance().stop(mContext, config);
        CRAppData bean = getAppInfoByUrl(info.url);
        // Deletes the row looked up by URL, which may be a new empty row when none was stored.
        sqlMananger.delete(bean);
        String fileName = FileUtil.getFileName(config.url);
        String oldpath = dirPath + "/" + fileName;
        File file = new File(oldpath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Pauses silently every URL started in this process; keys and values in mDownLoadStatusList
     * are both the URL, so packName here is the URL too.
     */
    public void pauseAll() {
        if (mDownLoadStatusList != null && mDownLoadStatusList.size() > 0) {
            for (Map.Entry<String, String> entry : mDownLoadStatusList.entrySet()) {
                String url = entry.getValue();
                String packName = entry.getKey();
                if (!TextUtils.isEmpty(url)) {
                    CRLoadInfo info = new CRLoadInfo();
                    info.url = url;
                    info.packageName = packName;
                    pauseApkDownLoad(info, false);
                }
            }
        }
    }

    /**
     * 获取app信息
     */
    public String getAppInfo(String[] packages) {
        // Gives {"apps":""} for null or empty input; otherwise "apps" is a list of JSON strings,
        // one per package, in input order.
        Map<String, Object> localMap = new HashMap<String, Object>();
        if (packages == null || packages.length == 0) {
            localMap.put("apps", "");
        } else {
            List<String> list = new ArrayList<>();
            for (String packagename : packages) {
                String appInfo = fetchAppInfoByPackageName(packagename);
                list.add(appInfo);
            }
            localMap.put("apps", list);
        }
        return JSON.toJSONString(localMap);

    }

    /**
     * 通过包名获取手机中app信息
     */
    public String fetchAppInfoByPackageName(String packageName) {
        // Uses only the first stored row for the package; with none, the answer has url "",
        // progress -1 and status 0 with the given package name.
        Map<String, Object> localMap = new HashMap<String, Object>();
        String urlString = "";
        int iProgress = -1;
        int iStatus = DOWNLOAD_NOT;
        String versionName = null;
        String pkgName = packageName;
        String savePath = null;
        int versionCode = -1;
        CRAppData loadInfo = null;
        List<CRAppData> list = sqlMananger.fetchLoadInorByPackageName(packageName);
        if (list != null && list.size() > 0) {
            loadInfo = list.get(0);
        }

        if (loadInfo != null && !TextUtils.isEmpty(loadInfo.url)) {
            urlString = loadInfo.url;
            iProgress = loadInfo.progress;
            iStatus = loadInfo.status;
            pkgName = loadInfo.packageName;
            savePath = loadInfo.extend1;
        }
        if (loadInfo != null && !TextUtils.isEmpty(loadInfo.url)) {
            urlString = loadInfo.url;
            iProgress = loadInfo.progress;
            iStatus = loadInfo.status;
            pkgName = loadInfo.packageName;
            savePath = loadInfo.extend1;
        }
        // The stored row's values are copied first, then corrected below.
        localMap.put("packageName", pkgName);
        localMap.put("url", urlString);
        localMap.put("progress", iProgress);
        localMap.put("status", iStatus);
        // 没有下载。但是进度还在
        String downLoadUrl = mDownLoadStatusList.get(urlString);
        if (TextUtils.isEmpty(downLoadUrl)) {
            int progress = (Integer) localMap.get("progress");
            if (progress >= 0 && progress < 100) {
                localMap.put("status", DOWNLOAD_PAUSE);
            }
        }
        // A complete row whose file is gone is reported as not downloaded with progress -1; the
        // stored row itself is not changed.
        if (!fileExists(urlString)) {
            if (iStatus == DOWNLOAD_COMPLE) {
                localMap.put("status", DOWNLOAD_NOT);
                localMap.put("progress", -1);
            }
        }
        // Version data comes from the installed package, not the downloaded file; any lookup
        // failure leaves versionName "" and versionCode -1.
        try {
            versionName = ApkUtil.getVersionName(AppContextHolder.getAppContext(), pkgName);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(versionName)) {
            localMap.put("versionName", "");
        } else {
            localMap.put("versionName", versionName);
        }
        try {
            versionCode = ApkUtil.getVersionCode(AppContextHolder.getAppContext(), pkgName);
        } catch (Exception e) {
        }
        localMap.put("versionCode", versionCode);
        // filepath is the path dispatchComplete stored in extend1, or null when nothing finished.
        localMap.put("filepath", savePath);
        return JSON.toJSONString(localMap);
    }

    /**
     * 获取app信息
     *
     * @param url 下载地址
     */

    public String fetchAppInfoByUrl(String url) {
        // Same answer as fetchAppInfoByPackageName but looked up by URL; with no stored row the
        // given URL is echoed and packageName is "".
        Map<String, Object> localMap = new HashMap<String, Object>();
        String urlString = url;
        int iProgress = -1;
        int iStatus = DOWNLOAD_NOT;
        String versionName = null;
        String pkgName = "";
        String savePath = null;
        int versionCode = -1;
        CRAppData loadInfo = null;
        loadInfo = getAppInfoByUrl(url);
        if (loadInfo != null && !TextUtils.isEmpty(loadInfo.url)) {
            urlString = loadInfo.url;
            iProgress = loadInfo.progress;
            iStatus = loadInfo.status;
            pkgName = loadInfo.packageName;
            savePath = loadInfo.extend1;
        }

        localMap.put("packageName", pkgName);
        localMap.put("url", urlString);
        localMap.put("progress", iProgress);
        localMap.put("status", iStatus);
        // 没有下载。但是进度还在
        String downLoadUrl = mDownLoadStatusList.get(urlString);
        // Same correction as for package lookups: unfinished and not started in this process means
        // paused.
        if (TextUtils.isEmpty(downLoadUrl)) {
            int progress = (Integer) localMap.get("progress");
            if (progress >= 0 && progress < 100) {
                localMap.put("status", DOWNLOAD_PAUSE);
            }
        }
        // A complete row with no file is reported as status 0, progress -1.
        if (!fileExists(urlString)) {
            if (iStatus == DOWNLOAD_COMPLE) {
                localMap.put("status", DOWNLOAD_NOT);
                localMap.put("progress", -1);
            }
        }
        try {
            versionName = ApkUtil.getVersionName(AppContextHolder.getAppContext(), pkgName);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(versionName)) {
            localMap.put("versionName", "");
        } else {
            localMap.put("versionName", versionName);
        }
        // Without a stored row pkgName is "", so the lookup fails or finds nothing and versionCode
        // stays -1.
        try {
            versionCode = ApkUtil.getVersionCode(AppContextHolder.getAppContext(), pkgName);
        } catch (Exception e) {
        }
        localMap.put("versionCode", versionCode);
        localMap.put("filepath", savePath);
        return JSON.toJSONString(localMap);
    }


    /**
     * 启动APP
     *
     * @param packageName 应用的包名
     */
    public String launchApk(String packageName) {
        // Code "0" only when the app was installed, not running and was launched; already running
        // (brought to front), not installed, or any exception give "1" with a message.
        HashMap<String, String> localMap = new HashMap<String, String>();
        try {
            boolean isExistSameApp = PackageUtil.isApkInstalled(AppContextHolder.getAppContext(), packageName);
            if (isExistSameApp) {// 如果应用已经安装
                boolean isRunning = ApkUtil.isAppRunning(AppContextHolder.getAppContext(), packageName);

                if (isRunning) {// 应用已经开启
                    ApkUtil.moveTaskToFront(packageName);
                    localMap.put("code", "1");
                    localMap.put("msg", "应用已经启动");
                } else {
                    // 应用没有启动，则开启应用
                    PackageUtil.launchApp(AppContextHolder.getAppContext(), packageName);
                    localMap.put("code", "0");
                    localMap.put("msg", "启动成功");
                }
            } else {
                localMap.put("code", "1");
                localMap.put("msg", "应用未安装，启动失败");
            }
        } catch (Exception e) {
            localMap.put("code", "1");
            localMap.put("msg", "应用启动失败");
        }

        return JSON.toJSONString(localMap);
    }

    /**
     * 下载完成后，安装APP
     *
     * @param path        安装包路径
     * @param packageName 应用的包名
     */
    public String install(String path, String packageName) {
        // Code "0" only when installApk reports success; an installed package returns at once with
        // code "1".
        HashMap<String, String> localMap = new HashMap<String, String>();
        try {
            boolean isExistSameApp = PackageUtil.isApkInstalled(AppContextHolder.getAppContext(), packageName);
            if (isExistSameApp) {
                localMap.put("code", "1");
                localMap.put("msg", "应用已安装");
                localMap.put("packageName", packageName);
                return JSON.toJSONString(localMap);
            }
            // Rejects only an empty path: for an empty path fileExists also returns false, so both
            // parts hold; any non-empty path goes on to installApk.
            if (TextUtils.isEmpty(path) && !fileExists(path)) {
                localMap.put("code", "1");
                localMap.put("msg", "安装包未存在");
                localMap.put("packageName", packageName);
                return JSON.toJSONString(localMap);
            }
            // The result is whatever ApkUtil.installApk reports, for the path as given.
            boolean isInstallSucc = ApkUtil.installApk(AppContextHolder.getAppContext(), path);
            if (!isInstallSucc) {
                localMap.put("code", "1");
                localMap.put("msg", "安装失败");
                localMap.put("packageName", packageName);
            } else {
                localMap.put("code", "0");
                localMap.put("msg", "安装成功");
                localMap.put("packageName", packageName);
            }
        } catch (Exception e) {
        }
        // If an exception hits before any put, the answer is an empty JSON object.
        return JSON.toJSONString(localMap);
    }

    /**
     * Null turns the hook off; the dispatch methods check for null before each call.
     */
    public void setmReportDown(ReportDown mReportDown) {
        this.mReportDown = mReportDown;
    }

    /**
     * Each method gets the download URL from the broadcast config.
     */
    public interface ReportDown {
        void start(String url);

        void compele(String url);

        void error(String url);

    }

    /**
     * Every download broadcast passes through here first; a null config or one without a
     * DownloadExtra is dropped.
     */
    private void dispatchReceiver(DownloadStatus status, DownloadConfig config) {
        if (config == null || config.object == null || !(config.object instanceof DownloadExtra)) {
            return;
        }
        // The config is cached for every status except start and failure, so a later upLoadApk
        // resumes from the latest progress broadcast or pause.
        if (status.value() != DownloadStatus.DOWNLOAD_START.value() && status.value() != DownloadStatus.DOWNLOAD_FAIL.value()) {
            mconfigMap.put(config.url, config);
        }
        try {
            // Drops broadcasts older than the newest seen; the timestamp is shared by all URLs, so
            // after one at time 100 a broadcast for any URL stamped 90 is ignored.
            long newTime = config.brocastSendTime;
            if (lastUpdateTime == 0) {
                lastUpdateTime = newTime;
            }
            if (newTime < lastUpdateTime) {
                return;
            }
            lastUpdateTime = newTime;
        } catch (Exception e) {

        }
        // Each status is tested on its own by value(), and only one can match per broadcast.
        if (status.value() == DownloadStatus.DOWNLOAD_START.value()) {
            DownloadExtra extra = (DownloadExtra) config.object;
            // Start and progress go through isAllowDown, which allows every broadcast as shown.
            if (isAllowDown(config.url, extra.arg1, config.progress)) {
                dispatchStart(config);

            }

        }
        if (status.value() == DownloadStatus.DOWNLOAD_ING.value()) {

            DownloadExtra extra = (DownloadExtra) config.object;
            if (isAllowDown(config.url, extra.arg1, config.progress)) {
                dispatchDoing(config);
            }
        }
        if (status.value() == DownloadStatus.DOWNLOAD_COMPLETE.value()) {
            dispatchComplete(config);
        }
        if (status.value() == DownloadStatus.DOWNLOAD_FAIL.value()) {
            dispatchError(config);
        }
        if (status.value() == DownloadStatus.DOWNLOAD_PAUSE.value()) {
            dispatchPause(config);
        }
    }

    /**
     * Hook for filtering start and progress broadcasts by URL, report interval and progress; it
     * returns true for all input.
     */
    public boolean isAllowDown(String url, Object arg1, int progress) {
        return true;
    }


    /**
     * For type 0, arg0 must be a String or null, else nothing happens; the row is set to starting
     * and saved, then listeners and ReportDown are told.
     */
    private void dispatchStart(DownloadConfig config) {
        DownloadExtra extra = (DownloadExtra) config.object;
        int type = extra.type;
        if (type == 0) {
            Object object = extra.arg0;
            if (object != null && !(object instanceof String)) {
                return;
            }
            String packageName = (String) object;


            String url = config.url;
            CRAppData bean = getAppInfoByUrl(url);
            // With a non-empty config URL the row is never null here; an empty URL ends the
            // method.
            if (bean == null)
                return;

            bean.packageName = packageName;
            bean.status = DOWNLOAD_STARTING;
            bean.url = url;
            saveRequestInfo(bean);
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                // Listeners get the stored progress, not the broadcast's.
                listener.progress(extra, bean.url, bean.packageName, bean.progress);
            }

            if (mReportDown != null)
                mReportDown.start(config.url);
        } else if (type == 1) {
            for (GameCenterDownloadListener listener : mMapListener.values()) {

            }

        }
    }

    /**
     * Saves the broadcast progress to the row on every accepted progress broadcast, then notifies;
     * type 1 listeners get the raw config instead.
     */
    private void dispatchDoing(DownloadConfig config) {
        DownloadExtra extra = (DownloadExtra) config.object;
        int type = extra.type;
        if (type == 0) {
            String packageName = "";
            // A non-String arg0 fails the cast and is replaced by an empty package name.
            try {
                packageName = (String) extra.arg0;
            } catch (Exception e) {
                packageName = "";
                e.printStackTrace();
            }


            CRAppData bean = getAppInfoByUrl(config.url);
            bean.status = DOWNLOAD_STARTING;
            bean.progress = config.progress;
            bean.packageName = packageName;
            bean.url = config.url;
            saveRequestInfo(bean);
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                listener.progress(extra, bean.url, bean.packageName, bean.progress);
            }
        }
        if (type == 1) {
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                listener.landProgress(extra, config);
            }

        }

    }

    /**
     * A type 0 completion is recorded only when config.file exists; otherwise the row, listeners
     * and ReportDown are left untouched.
     */
    private void dispatchComplete(DownloadConfig config) {
        DownloadExtra extra = (DownloadExtra) config.object;
        int type = extra.type;
        if (type == 0) {
            Object object = extra.arg0;
            if (object != null && !(object instanceof String))
                return;
            String packageName = (String) object;
            CRAppData bean = getAppInfoByUrl(config.url);
            File f = config.file;
            if (f == null || !f.exists()) {
                return;
            }
            // extend1 keeps the file's absolute path; fetchAppInfo* return it as "filepath".
            bean.extend1 = f.getAbsolutePath();
            // Reads version data of the installed package, if any; failures leave the row's
            // earlier values.
            try {
                bean.versionName = ApkUtil.getVersionName(AppContextHolder.getAppContext(), packageName);
            } catch (Exception e) {
            }
            try {
                bean.versionCode = ApkUtil.getVersionCode(AppContextHolder.getAppContext(), packageName);
            } catch (Exception e) {
            }
            // Sets progress to 100 and status to complete whatever the broadcast said.
            bean.progress = 100;
            bean.status = DOWNLOAD_COMPLE;
            bean.packageName = packageName;
            bean.url = config.url;
            if (config.file != null) {
                bean.extend1 = config.file.getAbsolutePath();

            }
            saveRequestInfo(bean);
            // Each listener gets a final progress call at 100, then complete with the file path.
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                listener.progress(extra, bean.url, bean.packageName, bean.progress);
                listener.complete(extra, bean.packageName, bean.url, config.file.getAbsolutePath());
            }
            if (mReportDown != null)
                mReportDown.compele(config.url);
        }
        if (type == 1) {
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                // For type 1 the config's progress is set to 100 before each listener sees it.
                config.progress = 100;
                listener.landProgress(extra, config);
            }

        }
    }

    /**
     * Type 0 failure sets status 4 with the fixed error code and message, saves, then notifies
     * listeners and ReportDown; type 1 listeners get landError with the config.
     */
    private void dispatchError(DownloadConfig config) {
        DownloadExtra extra = (DownloadExtra) config.object;
        int type = extra.type;
        if (type == 0) {
            CRAppData bean = getAppInfoByUrl(config.url);
            bean.status = DOWNLOAD_ERROR;
            bean.errorCode = DOWNLOAD_ERROR_ARG;
            bean.errorMsg = DOWNLOAD_ERROR_MSG;
            saveRequestInfo(bean);
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                listener.error(extra, bean.url, bean.errorCode, bean.errorMsg);
            }
            if (mReportDown != null)
                mReportDown.error(config.url);
        }
        if (type == 1) {
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                listener.landError(extra, config);
            }

        }

    }

    /**
     * For type 0 the row is saved inside the listener loop, so with no listeners the pause is
     * never recorded, and with three it is saved three times.
     */
    private void dispatchPause(DownloadConfig config) {
        DownloadExtra extra = (DownloadExtra) config.object;
        int type = extra.type;
        if (type == 0) {
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                String packageName = null;
                // A missing or non-String arg0 stores a null package name.
                if (extra.arg0 != null && extra.arg0 instanceof String) {
                    packageName = (String) extra.arg0;
                }
                savePauseInfo(config.url, packageName);
                listener.pause(extra, config);
            }
        }
        if (type == 1) {
            for (GameCenterDownloadListener listener : mMapListener.values()) {
                listener.landPause(extra, config);
            }

        }

    }

    /**
     * Marks the row paused unless it is already complete; an empty URL is ignored.
     */
    private void savePauseInfo(String url, String packageName) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        CRAppData bean = getAppInfoByUrl(url);
        if (bean.status != DOWNLOAD_COMPLE)
            bean.status = DOWNLOAD_PAUSE;
        bean.url = url;
        bean.packageName = packageName;
        saveRequestInfo(bean);
    }

    /**
     * 注册下载广播
     */
    public void registerDownLoadReceiver() {
        // Any exception from dispatching is caught and printed, so one bad broadcast does not
        // escape onReceive.
        mDownloadReceiver = new DownloadReceiver(AppContextHolder.getAppContext()) {
            @Override
            public void onReceive(DownloadStatus status, DownloadConfig config) {
                try {
                    dispatchReceiver(status, config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 注册安装广播
     */
    private void registerInstallReceiver() {
        // Listens for package-added and package-install intents; the "package" data scheme is
        // needed because those intents carry a package: URI.
        if (!isRegisterReceiver) {
            if (mReceiver == null) {
                mReceiver = new AppInstallReceiver();
            }

            IntentFilter filterInstall = new IntentFilter();
            filterInstall.addAction(Intent.ACTION_PACKAGE_ADDED);
            filterInstall.addAction(Intent.ACTION_PACKAGE_INSTALL);
            filterInstall.addDataScheme("package");
            AppContextHolder.getAppContext().registerReceiver(mReceiver, filterInstall);
            isRegisterReceiver = true;
        }
    }

    /**
     * Unregisters only if registered, then clears the flag so registerInstallReceiver can register
     * again.
     */
    private void unregisterInstallReceiver() {
        if (isRegisterReceiver) {
            if (mReceiver != null)
                AppContextHolder.getAppContext().unregisterReceiver(mReceiver);
            isRegisterReceiver = false;
        }

    }

    /**
     * 根据url 获取下载信息
     *
     * @param url 下载地址
     */
    public CRAppData getAppInfoByUrl(String url) {
        // Returns null only for an empty URL; otherwise the first stored row, or a new CRAppData
        // that is stored once a caller passes it to saveRequestInfo.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CRAppData bean = new CRAppData();
        List<CRAppData> list = sqlMananger.getDownLoadInforByUrl(url);
        if (list != null && list.size() > 0) {
            bean = list.get(0);
        }
        return bean;
    }

    /**
     * 保存下载信息到数据库
     */
    public void saveRequestInfo(CRAppData bean) {
        // Rows without a URL are skipped; insertOrUpdate either adds a row or updates an existing
        // one.
        if (bean == null || bean.url == null)
            return;
        sqlMananger.insertOrUpdate(bean);
    }

    /**
     * 判断安装包是否在本地存在
     *
     * @param url 下载地址
     */
    private boolean fileExists(String url) {
        // The argument is normally a download URL; only the name FileUtil.getFileName takes from
        // it is looked up inside dirPath, and external storage must be mounted.
        synchronized (mFileObject) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            if (TextUtils.isEmpty(dirPath)) {
                return false;
            }
            File localfile = new File(dirPath);
            // Creating the directory is a side effect of a check.
            if (!localfile.exists()) {
                localfile.mkdirs();
            }
            String fileName = FileUtil.getFileName(url);
            String oldpath = dirPath + "/" + fileName;
            File file = new File(oldpath);
            boolean fileStatusOK = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && file.exists();
            return fileStatusOK;
        }
    }


    /**
     * 保存下载信息到本地
     */
    public void saveDowLoadConfigLand(String key, DownloadConfig config) {
        // Saves a JSON string of selected config fields under key in preferences; config.object
        // and the file are not saved, and a null config saves nothing.
        if (config != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", config.url);
            map.put("ip", config.ip);
            map.put("dirPath", config.dirPath);
            map.put("isShowNotificationProgress",
                    config.isShowNotificationProgress);
            map.put("isBrocastProgress", config.isBrocastProgress);
            map.put("isForceReDownload", config.isForceReDownload);
            map.put("notify_title", config.notify_title);
            map.put("notify_id", config.notify_id);
            map.put("progress", config.progress);
            map.put("installApkAfterDownload",
                    config.installApkAfterDownload);
            PreferenceUtils.saveString(key, JSON.toJSONString(map),
                    AppContextHolder.getAppContext());
        }
    }


    /**
     * 获取包名对应的下载url
     */
    public List<String> getUrlInfoByName(String name) {
        // Returns every stored URL for the package, or an empty list if the name is empty or has
        // no rows.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {

            List<CRAppData> downloadlist = sqlMananger.fetchLoadInorByPackageName(name);
            if (downloadlist != null && downloadlist.size() > 0) {
                for (int i = 0; i < downloadlist.size(); i++) {
                    list.add(downloadlist.get(i).url);
                }
                return list;
            }
        }
        return list;
    }

    /**
     * 根据url 得到刚刚下载过的数据
     */
    public CRAppInfo getDataByLand(String name) {
        // The name parameter is a URL; the result holds that URL and the stored progress, which
        // comes from a new empty row when nothing is stored; an empty name gives an untouched
        // CRAppInfo.
        CRAppInfo info = new CRAppInfo();
        if (!TextUtils.isEmpty(name)) {
            CRAppData bean = getAppInfoByUrl(name);
            if (bean != null) {
                info.setUrl(name);
                if (bean == null) {
                    info.setProgress(0);
                } else {
                    info.setProgress(bean.progress);
                }

            }
        }
        return info;
    }

    /**
     * Writes a starting row with the given progress without starting any download; for an empty
     * URL the new-bean branch runs, and saveRequestInfo skips only a null URL.
     */
    public void defaultStart(String url, String packageName, int progress) {
        CRAppData bean = getAppInfoByUrl(url);
        if (bean == null) {
            bean = new CRAppData();
            bean.url = url;
            bean.packageName = packageName;
            bean.progress = progress;
            bean.status = DOWNLOAD_STARTING;
        } else {
            bean.url = url;
            bean.packageName = packageName;
            bean.progress = progress;
            bean.status = DOWNLOAD_STARTING;
        }
        saveRequestInfo(bean);
    }
}
