/*
 * Checks for an app update, shows update or install dialogs, and downloads the new APK.
 * checkNewVersion can show a progress dialog, then submits a CheckUpdateTask to TaskManager. The
 * task's result comes back through finishCheck or handleResult. handleResult submits a further
 * runnable that checks whether a local APK for the model's URL exists and matches the server MD5.
 * That runnable then posts either the install path or the update path to the main-looper handler.
 * A dialog is shown for forced updates, for non-silent checks, or when
 * ApkFileHelper.isIntervalSatisfied passes against a stored last-shown time. The singleton shares
 * the dialogs, the isDownloading and isCancelled flags, and the saved APK URL preference.
 */
package com.oblatia.framework.ui.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.event.EventStatistics;
import com.oblatia.app.common.event.UpdateEvent;
import com.oblatia.app.common.util.ActionDispatcher;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.util.ImageDiskCache;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateController {

    private static final String LOG_TAG = "AppUpdateController";

    /**
     * Preference key for the APK URL saved by a manual check. clearHistoryApk reads and blanks it,
     * and hasDownloadedApk tests it.
     */
    private static final String NEW_APK_URL_KEY = "newDownloadApkUrl";

    /**
     * Bound to the main looper on first getHandler call. Every dialog step and result callback is
     * posted through it.
     */
    private Handler mainHandler;

    private static AppUpdateController instance;

    private AppUpdateManager requestHelper;

    /**
     * Replaced each time showUpdateDialog runs. The download receiver uses it to show progress,
     * and handleDownloadComplete switches it to install mode in place.
     */
    public AppUpdateDialog updateDialog;

    public AppInstallDialog installDialog;

    /**
     * Set true by the receiver on start and progress events. Set false on complete, on fail, or
     * when starting the download throws. handleDownload returns early while it is true.
     */
    private boolean isDownloading = false;

    /**
     * Reset by each checkNewVersion and set by the progress dialog's cancel listener.
     * CheckUpdateTask reads it after the request returns and treats it like a failed request.
     */
    boolean isCancelled = false;

    /**
     * Callers pass type 1 for a forced update and 2 otherwise. Result 1 marks a dialog being shown
     * and 2 a user choice. The ints are sent as strings.
     */
    private void reportEvent(int type, int result, String action) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("public_type", type + "");
        maps.put("action", result + "");
        maps.put("event", action);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", maps);
    }


    /**
     * Runs on the main handler. Forced updates hide the dialog's extra view. The show time is
     * stored under no_forced_update_dialog_time for handleUpdateCheck's interval test. All
     * failures are caught and only printed.
     */
    private void showUpdateDialog(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model) {
        try {
            LogUtils.i(LOG_TAG, "==>showUpdateDialog");
            int type = model.isForceUpdate() ? 1 : 2; //1 强制升级   2 非强制升级
            // The dismiss is wrapped on its own, so a throw there still lets the new dialog be
            // built and shown.
            if (updateDialog != null) {
                try {
                    updateDialog.dismiss();
                    updateDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateDialog = new AppUpdateDialog(activity, "发现" + model.version + "版本", model.description);
            if (model.isForceUpdate() && updateDialog.getExtraView() != null) {
                updateDialog.getExtraView().setVisibility(View.GONE);
            }

            final int finalType = type;
            updateDialog.setDialogClickListener(new AppUpdateDialog.onDialogClickListener() {
                @Override
                public void onClick(int which) {
                    // Choice 0 starts the download. Any other value installs the file for
                    // model.url and dismisses the dialog.
                    if (which == 0) {
                        //立即更新
                        EventStatistics.getInstance().onEvent(AppContextHolder.getContext(), "fxxbdj", -323, "立即更新");
                        handleDownload(activity, params, model);                         //开始下载
                        reportEvent(finalType, 2, "yygx_xz");
                    } else {
                        ApkFileHelper.install(activity, model.url);
                        reportEvent(finalType, 2, "yygx_az"); // 立即安装
                        updateDialog.dismiss();
                    }
                }

                @Override
                public void onCancle() {
                    EventStatistics.getInstance().onEvent(AppContextHolder.getContext(), "fxxbdj", -323, "以后提醒我");
                    reportEvent(finalType, 2, "yygx_qxxz"); //以后提醒我
                }

                @Override
                public void onClose() {
                    EventStatistics.getInstance().onEvent(AppContextHolder.getContext(), "fxxbdj", -323, "以后提醒我");
                    reportEvent(finalType, 2, "yygx_qxxz"); //以后提醒我
                }
            });

            //防止误碰取消
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();

            // Stored even for forced updates, but only the non-forced branch of handleUpdateCheck
            // reads it.
            PreferenceHelper.putLong("no_forced_update_dialog_time", AppContextHolder.getContext(), Calendar.getInstance().getTimeInMillis());
            reportEvent(type, 1, "yygx_qxxz");//用户看到弹框
            // EventBus gets Integer 1 when a dialog is shown. postUpdateEvents sends Integer 0
            // when none is.
            if (params.postBusEvent) EventBus.getDefault().post(new Integer(1));
            reportEvent(type, 1, "yygx_xz");// 立即更新
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showUpdateDialog, for a file already downloaded and verified. Choosing OK
     * installs the file for model.url. Its show time goes under no_forced_install_dialog_time,
     * which handleInstallCheck reads.
     */
    private void showInstallDialog(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model) {
        try {
            LogUtils.i(LOG_TAG, "==>showInstallDialog");
            int type = model.isForceUpdate() ? 1 : 2; //1 强制升级   2 非强制升级
            if (installDialog != null) {
                try {
                    installDialog.dismiss();
                    installDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            installDialog = new AppInstallDialog(activity, "新版本下载完成", "立即安装");
            final int finalType = type;
            installDialog.setClickListener(new AppInstallDialog.onDialogClickListener() {
                @Override
                public void onOk() {
                    ApkFileHelper.install(activity, model.url);
                    reportEvent(finalType, 2, "yygx_az");  //立即安装
                }

                @Override
                public void onCancle() {
                    EventStatistics.getInstance().onEvent(AppContextHolder.getContext(), "fxxbdj", -323, "以后提醒我");
                    reportEvent(finalType, 2, "yygx_qxaz");  //以后提醒我
                }

                @Override
                public void onClose() {
                    EventStatistics.getInstance().onEvent(AppContextHolder.getContext(), "fxxbdj", -323, "以后提醒我");
                    reportEvent(finalType, 2, "yygx_qxaz");  //以后提醒我
                }
            });
            // The timestamp is written before show, so it is recorded even if show throws.
            PreferenceHelper.putLong("no_forced_install_dialog_time", AppContextHolder.getContext(), Calendar.getInstance().getTimeInMillis());
            installDialog.show();
            if (params.postBusEvent) EventBus.getDefault().post(new Integer(1));
            reportEvent(type, 1, "yygx_az");//弹框展示
            reportEvent(type, 1, "yygx_qxaz");//弹框展示
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the APK saved for the stored URL. The key is blanked before deleting, so the stored
     * URL is cleared even when the file is missing or the delete throws, and no later call retries
     * it.
     */
    final void clearHistoryApk() {
        try {

            String url = PreferenceHelper.getString(NEW_APK_URL_KEY, AppContextHolder.getContext());
            PreferenceHelper.putString(NEW_APK_URL_KEY, "", AppContextHolder.getContext());
            if (!StringUtils.isNull(url)) {
                File lastApkFile = ApkFileHelper.getApkFile(AppContextHolder.getContext(), url);
                if (lastApkFile.exists()) {
                    lastApkFile.delete();
                    LogUtils.i(LOG_TAG, "清除历史文件成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a check that has no usable result. It clears the old APK, then on the main thread calls
     * handleResult with a null model. That dismisses the progress dialog, posts the no-dialog bus
     * events and may dispatch the stat action. The callback then receives null.
     */
    final void finishCheck(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model, final CommomCallBack callback) {
        clearHistoryApk();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                handleResult(activity, params, null);
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });

    }

    final Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static AppUpdateController getInstance() {
        if (instance == null) {
            instance = new AppUpdateController();
        }

        return instance;
    }

    /**
     * Starts one download of model.url and listens for its progress. installApkAfterDownload is
     * false so installing goes through the MD5 check in handleDownloadComplete. isForceReDownload
     * comes from the config key disableForceReDownload, as read.
     */
    private void handleDownload(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model) {
        try {

            LogUtils.i(LOG_TAG, "=>handleDownload isDownloading:" + isDownloading);
            if (isDownloading) {
                LogUtils.w(LOG_TAG, "当前正在下载，return");
                return;
            }

            DownloadConfig downloadConfig = new DownloadConfig();
            downloadConfig.notify_title = "示例应用";
            downloadConfig.isForceReDownload = ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableForceReDownload");
            downloadConfig.isShowNotificationProgress = true;
            downloadConfig.isBrocastProgress = true;
            downloadConfig.installApkAfterDownload = false;
            // handleDownloadComplete, in the test environment, compares the downloaded file's path
            // with ApkFileHelper.getApkFile for the URL.
            downloadConfig.dirPath = ImageDiskCache.getCacheDir(AppContextHolder.getContext());
            downloadConfig.url = model.url;

            LogUtils.i(LOG_TAG, "=>handleDownload 开始下载 ");
            DownloadManager.getInstance().startDownload(AppContextHolder.getContext(), downloadConfig);


            LogUtils.i(LOG_TAG, "=>handleDownload 开始监听");
            // A new receiver is made per download. Events for other URLs are ignored by comparing
            // config.url. The receiver calls destory after complete or fail.
            new DownloadReceiver(AppContextHolder.getContext()) {
                @Override
                public void onReceive(DownloadStatus status, DownloadConfig config) {

                    if (config != null && config.url.equals(downloadConfig.url)) {
                        LogUtils.i(LOG_TAG, "DownloadStatus:" + status.value() + " progress:" + config.progress);
                        // Verification runs only if the config reports an existing file.
                        // isDownloading is cleared either way.
                        if (status == DownloadStatus.DOWNLOAD_COMPLETE) {
                            LogUtils.i(LOG_TAG, "下载完成！");
                            isDownloading = false;
                            if (config.file != null && config.file.exists()) {
                                handleDownloadComplete(activity, config.file, params, model);
                            }
                            destory();
                        } else if (status == DownloadStatus.DOWNLOAD_FAIL) {
                            LogUtils.w(LOG_TAG, "下载失败");
                            isDownloading = false;
                            destory();
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                            ToastUtils.showToast(AppContextHolder.getContext(), "下载失败");
                        } else if (status == DownloadStatus.DOWNLOAD_ING) {
                            LogUtils.w(LOG_TAG, "下载进度：" + config.progress);
                            isDownloading = true;
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.setDialogProgress(config.progress);
                            }
                        } else if (status == DownloadStatus.DOWNLOAD_START) {
                            LogUtils.w(LOG_TAG, "下载开始");
                            isDownloading = true;
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.startDownloading();
                            }
                        }
                    }
                }
            };


        } catch (Exception e) {
            e.printStackTrace();
            isDownloading = false;
        }
    }

    /**
     * Called from the runnable submitted by handleResult. Every UI step is posted to the main
     * handler, and since the handler runs posts in order, the progress dialog is dismissed before
     * the install dialog appears.
     */
    private void handleInstallCheck(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model) {
        //停止进度条显示
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (params.showProgress && activity != null) {
                        ProgressDialogManager.dismissDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A forced update always shows the install dialog. For example, with silentCheck false the
        // dialog shows even if popupInterval has not passed since the last install dialog.
        if (model.isForceUpdate()) {
            //强制安装
            LogUtils.i(LOG_TAG, "Md5校验成功，此次为强制安装，显示安装弹窗");
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showInstallDialog(activity, params, model);
                }
            });
        } else {
            //非强制安装
            if (ApkFileHelper.isIntervalSatisfied(AppContextHolder.getContext(), "no_forced_install_dialog_time",
                    model.popupInterval) || (params != null && !params.silentCheck)) {
                //弹框安装
                LogUtils.i(LOG_TAG, "Md5校验成功，此次为非强制安装，满足弹窗间隔，显示安装弹窗");
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showInstallDialog(activity, params, model);
                    }
                });
            } else {
                LogUtils.i(LOG_TAG, "Md5校验成功，此次为非强制安装，不满足弹窗间隔，不弹窗");
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        postUpdateEvents(params);
                    }
                });
            }
        }
    }

    /**
     * Mirror of handleInstallCheck for a missing or mismatched local file. It shows the update
     * dialog, gated by no_forced_update_dialog_time and popupInterval unless forced or non-silent.
     */
    private void handleUpdateCheck(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model) {
        //停止进度条显示
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (params.showProgress && activity != null) {
                        ProgressDialogManager.dismissDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (model.isForceUpdate()) {
            //强制安装
            LogUtils.i(LOG_TAG, "此次为强制安装，显示升级弹窗");
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showUpdateDialog(activity, params, model);
                }
            });
        } else {
            //非强制安装
            if (ApkFileHelper.isIntervalSatisfied(AppContextHolder.getContext(), "no_forced_update_dialog_time",
                    model.popupInterval) || (params != null && !params.silentCheck)) {
                //弹框升级
                LogUtils.i(LOG_TAG, "此次为非强制安装，满足弹窗间隔，显示升级弹窗");
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog(activity, params, model);
                    }
                });
            } else {
                LogUtils.i(LOG_TAG, "Md5校验成功，此次为非强制安装，不满足弹窗间隔，不弹窗");
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        postUpdateEvents(params);
                    }
                });
            }
        }
    }


    /**
     * Called by CheckUpdateTask only for manual checks that returned a URL.
     */
    final void saveDownloadUrl(String url) {
        try {
            PreferenceHelper.putString(NEW_APK_URL_KEY, url, AppContextHolder.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three exits. A null model or empty URL dismisses progress, posts the no-dialog events
     * and dispatches action -8910 if sendStatEvent is set. Otherwise action -8910 is dispatched,
     * and when allowDialog is false progress is dismissed and nothing else happens. Otherwise the
     * file check is submitted to TaskManager.
     */
    final void handleResult(final Activity activity, final AppUpdateRequestParams params, final AppUpdateModel model) {
        try {
            LogUtils.i(LOG_TAG, "handleResult");
            if (model == null || StringUtils.isNull(model.url)) {
                //停止进度条显示
                LogUtils.w(LOG_TAG, "AppUpdateModel 为空或者url为空，return");
                if (params.showProgress && activity != null) {
                    ProgressDialogManager.dismissDialog(activity);
                }

                postUpdateEvents(params);

                if (params.sendStatEvent) {
                    ActionDispatcher.getInstance().dispatch(-8910, "");
                }

                return;
            }
            LogUtils.i(LOG_TAG, "handleResult :" + model.toString());

            //发统计数据
            if (params.sendStatEvent) {
                ActionDispatcher.getInstance().dispatch(-8910, "");
            }

            if (!params.allowDialog) {
                LogUtils.i(LOG_TAG, "isShowInstallOrUpdateDialog 不允许弹窗，return");
                //停止进度条显示
                if (params.showProgress && activity != null) {
                    ProgressDialogManager.dismissDialog(activity);
                }
                return;
            }
            TaskManager.getInstance().submitRunnable("app-update-result",
                    //根据是否下载完成

                    new Runnable() {
                        @Override
                        public void run() {
                            // MD5 is computed inside the submitted runnable. Hashes that differ
                            // only in letter case still match. A null or empty local hash, or a
                            // mismatch, sends the flow to the update dialog so the file is
                            // downloaded again.
                            File apkFile = ApkFileHelper.getApkFile(AppContextHolder.getContext(), model.url);
                            boolean isComplete = ApkFileHelper.isValidFile(apkFile);
                            if (isComplete) {
                                LogUtils.i(LOG_TAG, "该url存在本地文件，开始校验MD5,验证文件完整性");
                                String md5 = ApkFileHelper.computeMd5(apkFile);
                                LogUtils.i(LOG_TAG, "本地文件md5为：" + md5 + "\n 服务端下发md5为：" + model.md5);
                                if (!StringUtils.isNull(md5) && StringUtils.equalsIgnoreCase(md5, model.md5)) {
                                    LogUtils.i(LOG_TAG, "Md5校验成功，进行安装弹窗逻辑");
                                    handleInstallCheck(activity, params, model);
                                } else {
                                    LogUtils.i(LOG_TAG, "Md5校验失败，可能下载不完全，或者文件不匹配，进行更新弹窗逻辑");
                                    handleUpdateCheck(activity, params, model);
                                }
                            } else {
                                LogUtils.i(LOG_TAG, "该url不存在本地文件，进行更新弹窗逻辑");
                                handleUpdateCheck(activity, params, model);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use and then reused for every request.
     */
    public AppUpdateManager getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new AppUpdateManager();
        }

        return requestHelper;
    }

    /**
     * Only tests that a URL is stored. It does not check that the APK file exists.
     */
    public boolean hasDownloadedApk() {
        try {
            String url = PreferenceHelper.getString(NEW_APK_URL_KEY, AppContextHolder.getContext());
            return !StringUtils.isNull(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A null params or no network returns at once, calling the callback with null and showing no
     * progress dialog. Cancelling the progress dialog only sets isCancelled. The request still
     * runs and its result is then treated as a failure.
     */
    public void checkNewVersion(final Activity activity, final AppUpdateRequestParams params, final CommomCallBack callBack) {
        try {
            LogUtils.i(LOG_TAG, "handleCheckNewVersion");
            if (params == null) {
                LogUtils.w(LOG_TAG, "AppUpdateRequestParams为空，无需检查版本更新");
                if (callBack != null) callBack.onResult(null);
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                LogUtils.w(LOG_TAG, "当前无网络，无需检查版本更新");
                if (callBack != null) {
                    callBack.onResult(null);
                }
                return;
            }

            isCancelled = false;
            if (params.showProgress && activity != null) {
                ProgressDialogManager.showProgressDialog(activity, "正在检查版本...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        isCancelled = true;
                        LogUtils.i(LOG_TAG, "用户取消了");
                    }
                });
            }

            TaskManager.getInstance().submitRunnable("app-update", new CheckUpdateTask(this, params, activity, callBack));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in the download receiver on completion. A valid file whose MD5 matches switches the
     * open update dialog to install mode, or else opens the install dialog. An invalid file or
     * mismatched hash is only logged, so no dialog appears.
     */
    private void handleDownloadComplete(final Activity activity, File file, final AppUpdateRequestParams params, final AppUpdateModel model) {
        try {
            LogUtils.i(LOG_TAG, "==>handleDownloadComplete");
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnvironment()) {
                File check = ApkFileHelper.getApkFile(AppContextHolder.getContext(), model.url);
                if (file.getAbsolutePath().equalsIgnoreCase(check.getAbsolutePath())) {
                    LogUtils.i(LOG_TAG, "测试环境：文件路径检测一致");
                } else {
                    LogUtils.w(LOG_TAG, "测试环境：文件路径检测不一致，有bug!!!!!");
                }
            }

            boolean isValid = ApkFileHelper.isValidFile(file);
            if (isValid) {
                String downloadedMd5 = ApkFileHelper.computeMd5(file);
                LogUtils.i(LOG_TAG, "下载的文件md5为：" + downloadedMd5 + "\n " +
                        "服务端下发md5为：" + model.md5);
                if (!StringUtils.isNull(downloadedMd5) && StringUtils.equalsIgnoreCase(downloadedMd5, model.md5)) {
                    LogUtils.w(LOG_TAG, "下载的文件md5校验成功，显示安装弹窗");
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.switchToInstall();
                    } else {
                        showInstallDialog(activity, params, model);
                    }
                } else {
                    LogUtils.w(LOG_TAG, "下载的文件md5校验失败，return");
                }
            } else {
                LogUtils.w(LOG_TAG, "下载的文件异常，return");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends UpdateEvent and then Integer 0 when postBusEvent is set. Callers use it when no dialog
     * will be shown.
     */
    private void postUpdateEvents(AppUpdateRequestParams params) {
        try {
            if (params.postBusEvent) {
                EventBus.getDefault().post(new UpdateEvent());
                EventBus.getDefault().post(new Integer(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
