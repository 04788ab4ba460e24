/*
 * Checks the server for a newer app version and records the answer in preferences. It then shows
 * either an update prompt or an install prompt for an APK that is already downloaded.
 * handleCheckNewVersionExplain fetches the description off the UI thread and parses it on the UI
 * thread into a VersionModel. With the download flag set it goes on to startDownload, which checks
 * a cached APK's MD5 and then picks the install dialog or the update dialog. Pressing OK in the
 * update dialog starts a download and registers a receiver that verifies the finished file and
 * then offers installation. The downloading flag is shared across these steps so that a second OK
 * press during a download does nothing; it is cleared on cancel, completion, failure, an empty
 * answer or a cached file whose MD5 matches.
 */
package com.velmefen.seeyou.ui.activity.version

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import com.velmefen.seeyou.account.R
import com.velmefen.seeyou.account.http.manager.AccountManager
import com.velmefen.seeyou.ui.activity.utils.runInBackgroundThenUi
import com.oblatia.app.common.event.EventStatistics
import com.oblatia.app.common.util.ActionDispatcher
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.download.DownloadConfig
import com.oblatia.framework.download.DownloadManager
import com.oblatia.framework.download.DownloadReceiver
import com.oblatia.framework.download.DownloadStatus
import com.oblatia.framework.http.LingganDataWrapper
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.statistics.StatisticsAgent
import com.oblatia.framework.storage.PreferenceHelper
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog
import com.oblatia.framework.util.ImageDiskCache
import com.oblatia.framework.util.PackageUtil
import com.oblatia.sdk.common.http.HttpResult
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.NetworkUtils
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus

@Deprecated(message = "AppUpdateController")
class VersionUpdateExplainController {
    /**
     * Set to true only by startImmediateUpdate or setDownloading; while it is true, the update
     * dialog is not shown again and its OK button returns early.
     */
    private var downloading : Boolean = false      //是否正在下载
    private val tag = "VersionUpdateExplainController"

    /**
     * Entry point: without a network it only shows a toast. With isDownLoadLogic true it shows a
     * loading dialog and, when a newer version exists, goes on to the download checks; otherwise
     * it only records the returned version name. A null activity returns at once, and any
     * exception thrown while starting the request is printed and swallowed.
     */
    fun handleCheckNewVersionExplain(activity : Activity?, isDownLoadLogic : Boolean) {
        if(activity == null)
            return
        try {
            val applicationContext = activity.applicationContext
            if(!NetworkUtils.isNetworkAvailable(applicationContext)){
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.network_error_no_network));
                return
            }
            if (isDownLoadLogic){
                ProgressDialogManager.showLoadingDialog(activity, "正在检查版本...")
            }

            runInBackgroundThenUi({
                AccountManager.getInstance().requestAppDesc()
            } ) {
                // A null result only hides the loading dialog and leaves the stored version name
                // untouched.
                if (it == null){
                    hideLoadingDialog(activity)
                    return@runInBackgroundThenUi
                }
                // Any other result type is ignored. Such a result, like a null one, only hides the
                // loading dialog.
                val httpResult = it as? HttpResult<LingganDataWrapper<*>>
                if (httpResult == null){
                    hideLoadingDialog(activity)
                    return@runInBackgroundThenUi
                }
                if (isCheckResultValid(httpResult)){
                    // The data is judged by its string form, so a payload that renders as "{}"
                    // counts as no newer version.
                    val content = httpResult.result.data.toString()
                    // With no newer version the stored name is cleared, so no version is left
                    // pending, and the toast appears only on the download path.
                    if (StringUtils.isNull(content) || "{}" == content) {
                        hideLoadingDialog(activity)
                        if (isDownLoadLogic) {
                            ToastUtils.showToast(applicationContext, "您当前已经是最新版本了哦~")
                        }
                        resetDownloading()
                        saveLastVersionName(applicationContext, "")
                        ActionDispatcher.getInstance().dispatch(-8910, "");
                    }else{
                        val mVersionModel = VersionModel()
                        mVersionModel.parseVersionExplainModel(content)
                        // Storing the returned version marks it as pending;
                        // hasUnseenVersionExplain then reports true while it differs from the
                        // installed version name.
                        saveLastVersionName(applicationContext, mVersionModel.version)
                        ActionDispatcher.getInstance().dispatch(-8910, "");
                        if (isDownLoadLogic){
                            startDownload(activity, mVersionModel)
                        }else {
                            hideLoadingDialog(activity)
                        }
                    }
                }else {
                    hideLoadingDialog(activity)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    /**
     * True only when the HTTP layer and the wrapped response both report success and the wrapper
     * carries non-null data; a null argument gives false.
     */
    private fun isCheckResultValid(httpResult : HttpResult<LingganDataWrapper<*>>?) : Boolean{
        if (httpResult != null &&
            httpResult.isSuccess &&
            httpResult.result != null &&
            httpResult.result.isSuccess &&
            httpResult.result.data != null){
            return true
        }
        return false
    }


    /**
     * Builds the update prompt from the model. whats_new is split into lines for the content area,
     * and the height is adjusted only after the content is added. A forced update is shown through
     * showHidingButtons instead of show.
     */
    private fun showUpdateDialog(activity: Activity, mVersionModel : VersionModel){
        val dialog = VersionUpdateDialog(activity,"发现${mVersionModel.version}版本",mVersionModel.isForcedUpdateVersion)
        VersionUpdateUtils.addUpdateContent(activity, dialog.getContentLayout(), VersionUpdateUtils.splitContent(mVersionModel.whats_new))
        dialog.adjustContentHeight()
        dialog.setDialogClickListener(UpdateDialogClickListener(activity,this,mVersionModel))
        dialog.setCanceledOnTouchOutside(false)
        if(mVersionModel.isForcedUpdateVersion){
            dialog.showHidingButtons()
        }else{
            dialog.show()
        }
        // Each of the two dialog methods posts the integer 1 on the default EventBus and logs
        // statistics when its dialog appears.
        EventBus.getDefault().post(1)
        StatisticsAgent.onEvent(activity.applicationContext, "fxxbcx")
        VersionController.notifyVersionUpdate(3, 1, "yygx_xz")
        VersionController.notifyVersionUpdate(3, 1, "yygx_qxxz")
    }

    /**
     * Falls back to the top activity from PageWatcher when the given one is null or destroyed, so
     * the prompt can still appear after a download finishes when the caller's screen has gone.
     */
    private fun showInstallReadyDialog(_activity : Activity?,mVersionModel :VersionModel){
        var activity: Activity? = _activity
        if (activity == null || activity.isDestroyed){
            activity = PageWatcher.getInstance().actvityWatcher.topActivity!!
        }
        val dialog = XiuAlertDialog(activity, "",  "新版本已下载好")
        dialog.setTitleVisible(false)
        dialog.getContentTextView().setTextSize(14f)
        dialog.setContentLineSpacing(DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 6f),1.0f)
        // The layout params are cast to LinearLayout.LayoutParams, so this relies on the content
        // text view sitting in a LinearLayout; each margin is converted from dp to pixels.
        val layoutParams = dialog.getContentTextView().getLayoutParams()
        (layoutParams as LinearLayout.LayoutParams).topMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 7f)
        (layoutParams as LinearLayout.LayoutParams).bottomMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 10f)
        (layoutParams as LinearLayout.LayoutParams).leftMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 16f)
        (layoutParams as LinearLayout.LayoutParams).rightMargin = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 16f)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setButtonCancelText("以后提醒")
        dialog.setButtonOkText("立即安装")
        dialog.setButtonTextColor(activity.getResources().getColor(R.color.black_b))
        dialog.setOnDialogClickListener(InstallDialogClickListener(activity, this, mVersionModel))
        dialog.show()
        EventBus.getDefault().post(1)
        StatisticsAgent.onEvent(activity.applicationContext, "xbyxcx")
        VersionController.notifyVersionUpdate(3, 1, "yygx_az")
        VersionController.notifyVersionUpdate(3, 1, "yygx_qxaz")
    }

    /**
     * Handles the update prompt: cancel clears the downloading flag, and OK starts the download
     * unless one is already running.
     */
    private class UpdateDialogClickListener (var activity: Activity, var controller : VersionUpdateExplainController,val mVersionModel : VersionModel) : VersionUpdateDialog.onDialogClickListener {
        override fun onCancle() {
            controller.resetDownloading()
            EventStatistics.getInstance().logEvent(activity.applicationContext, "fxxbdj", -323, "以后提醒我")
            VersionController.notifyVersionUpdate(3, 2, "yygx_qxxz")
        }

        override fun onOk() {
            EventStatistics.getInstance().logEvent(activity.applicationContext, "fxxbdj", -323, "立即更新")
            if (controller.downloading){
                LogUtils.log(controller.tag, "=== 正在下载中了 ===")
                return
            }
            controller.startImmediateUpdate(activity,mVersionModel)
            VersionController.notifyVersionUpdate(3, 2, "yygx_xz")
        }

    }

    /**
     * Handles the install prompt: OK installs the APK for the model's URL and clears the stored
     * version name, so the version no longer counts as pending; cancel only logs.
     */
    private class InstallDialogClickListener(var activity: Activity, var controller : VersionUpdateExplainController, val mVersionModel : VersionModel) : XiuAlertDialog.onDialogClickListener {
        override fun onCancle() {
            EventStatistics.getInstance().logEvent(activity.applicationContext, "fxxbdj", -323, "以后提醒我")
            VersionController.notifyVersionUpdate(3, 2, "yygx_qxaz")
        }

        override fun onOk() {
            VersionUpdateUtils.installApk(activity,mVersionModel.download_url)
            controller.saveLastVersionName(activity.applicationContext, "")
            ActionDispatcher.getInstance().dispatch(-8910, "");

            VersionController.notifyVersionUpdate(3, 2, "yygx_az")

        }
    }


    /**
     * 判断是否有可以更新提示弹框
     */
    fun hasUnseenVersionExplain(context: Context?) : Boolean{
        val currentVersionName = PackageUtil.getVersionName(context)
        // The key includes the installed version name, so a value saved under an older install is
        // not read once the app has been updated.
        val lastNewVersionName = PreferenceHelper.getString("new_version_explain_name_${currentVersionName}", context)
        // Example: with installed 1.2.0 and stored 1.3.0 the result is true; with stored 1.2.0, or
        // nothing stored, it is false.
        if (!StringUtils.isNull(lastNewVersionName)){
            return !StringUtils.equals(currentVersionName,lastNewVersionName)
        }
        return false
    }


    /**
     * 开始下载逻辑
     */
    private fun startDownload(activity: Activity, mVersionModel: VersionModel){
        // Looks for an APK already cached for this URL. A valid file is MD5-checked before
        // anything is shown, and a missing or invalid file leads straight to the update prompt.
        val file = VersionUpdateUtils.getLocalApkFile(activity.applicationContext, mVersionModel.download_url)
        if (VersionUpdateUtils.isApkFileValid(file)){
            try {
                var startTime = 0L
                startTime = System.currentTimeMillis()
                // The check reports through a callback. A match clears the flag and offers
                // installation, and a mismatch offers the update prompt instead; the loading
                // dialog is hidden in both cases.
                VersionUpdateUtils.checkApkMd5(file, mVersionModel.md5_verify){
                    val downloadhasCompleted =  System.currentTimeMillis()
                    LogUtils.i(tag, "验证文件完整性耗时： ${downloadhasCompleted-startTime}")
                    if (it as Boolean){
                        resetDownloading()
                        showInstallReadyDialog(activity,mVersionModel)
                    }else{
                        showUpdateDialogIfIdle(activity, mVersionModel)
                    }
                    hideLoadingDialog(activity)
                }
            }catch (e : Exception){
                LogUtils.error(tag, "=== IRxAppUpdateProtocal doStartDownload Exception === ${e}");
                hideLoadingDialog(activity)
                resetDownloading()
            }
        }else {
            hideLoadingDialog(activity)
            showUpdateDialogIfIdle(activity, mVersionModel)
        }
    }

    /**
     * Skips the prompt while a download runs, so repeated checks during a download don't stack
     * update dialogs.
     */
    private fun showUpdateDialogIfIdle(activity: Activity, mVersionModel: VersionModel) {
        if (downloading) {
            return
        }
        showUpdateDialog(activity, mVersionModel)
    }

    private fun hideLoadingDialog(activity: Activity?) {
        if (activity != null) {
            ProgressDialogManager.dismissDialog(activity)
        }
    }

    /**
     * 立即更新
     */
    private fun startImmediateUpdate(activity: Activity, mVersionModel: VersionModel){
        // The flag is set first so that a second OK press returns early; the stored name is
        // cleared so this version no longer counts as pending.
        downloading = true
        saveLastVersionName(activity.applicationContext, "")
        ActionDispatcher.getInstance().dispatch(-8910, "");
        startApkDownload(activity.applicationContext,mVersionModel.download_url,true)
        LogUtils.log(tag, "--- 立即更新 ---")
        // 注册监听 下载完成 提示 立即安装
        getDownloadReceiver(activity,mVersionModel)
    }

    /**
     * 下载 apk
     */
    private fun startApkDownload(context : Context,url : String,isShowNotificationProgress : Boolean) {
        // Saves to the image disk cache directory with progress broadcasts turned on. Automatic
        // install is off, so installing waits for the MD5 check and the install prompt.
        val mDownloadConfig = DownloadConfig()
        mDownloadConfig.notify_title = "星河"
        // A null value from ConfigHelper for this key makes the !! operator throw here, before any
        // download starts.
        mDownloadConfig.isForceReDownload = ConfigHelper.getBoolean(AppContextHolder.getContext(),"disableForceReDownload")!!
        mDownloadConfig.isShowNotificationProgress = isShowNotificationProgress
        mDownloadConfig.isBrocastProgress = true
        mDownloadConfig.installApkAfterDownload = false
        mDownloadConfig.dirPath = ImageDiskCache.getCacheDir(context)
        mDownloadConfig.url = url
        DownloadManager.getInstance().download(context,mDownloadConfig)
    }

    /**
     * Creates a receiver for this download without storing it. The receiver calls destory once the
     * download completes or fails.
     */
    private fun getDownloadReceiver (activity: Activity, mVersionModel: VersionModel){
        try {
            object : DownloadReceiver(activity.applicationContext){
                override fun onReceive(downloadStatus: DownloadStatus, _downloadConfig: DownloadConfig) {
                    // Broadcasts for any other URL are ignored, so only this version's download
                    // drives the flow.
                    if(_downloadConfig.url != mVersionModel.download_url)
                        return
                    LogUtils.i(tag, "DownloadService------------------->:" + downloadStatus.value() + "------->progress:" + _downloadConfig.progress);
                    //下载完成
                    if (downloadStatus == DownloadStatus.DOWNLOAD_COMPLETE) {
                        LogUtils.log(tag, "=== 下载完成了 === ${_downloadConfig.file.absolutePath}")
                        ActionDispatcher.getInstance().dispatch(-8910, "");
                        resetDownloading()
                        // The flag is cleared whatever happens; verification runs only when the
                        // downloaded file exists, and destory is called afterwards.
                        if (_downloadConfig.file != null && _downloadConfig.file.exists()) {
                            verifyApkMd5(activity, mVersionModel)
                        }
                        destory()
                    }
                    if (downloadStatus == DownloadStatus.DOWNLOAD_FAIL){
                        LogUtils.log(tag, "=== 下载失败 === ")
                        resetDownloading()
                        destory()
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }





    /**
     * 校验下载完成的 apk md5 码
     */
    private fun verifyApkMd5(activity: Activity, mVersionModel: VersionModel){
        // Finds the file again by URL instead of using the receiver's file, and shows the install
        // prompt only on an MD5 match; a mismatch or an invalid file shows nothing.
        try {
            val file = VersionUpdateUtils.getLocalApkFile(activity.applicationContext, mVersionModel.download_url)
            if (VersionUpdateUtils.isApkFileValid(file)){
                VersionUpdateUtils.checkApkMd5(file, mVersionModel.md5_verify) {
                    if (it as Boolean){
                        showInstallReadyDialog(activity,mVersionModel)
                    }
                }

            }
        }catch (e : Exception){
            LogUtils.error(tag, "=== IRxAppUpdateProtocal doGetApkMD5 Exception === ${e}");
        }
    }


    /**
     * 保存最后一次该版本的发送新版本请求返回值的version_name
     */
    fun saveLastVersionName(context: Context?,versionName : String?){
        // Uses the same installed-version key as hasUnseenVersionExplain. Callers pass the fetched
        // version to mark it pending and an empty string to clear it.
        val currentVersionName = PackageUtil.getVersionName(context)
        PreferenceHelper.putString("new_version_explain_name_${currentVersionName}", versionName, context);
    }

    fun isDownloading(): Boolean {
        return downloading
    }

    /**
     * Lets other code set the flag directly; setting it to true stops update prompts from this
     * controller until a reset clears it.
     */
    fun setDownloading(downloading: Boolean) {
        this.downloading = downloading
    }


    private fun resetDownloading(){
        downloading = false
    }

    /**
     * Holds a shared instance that is created on first access to instance.value, using Kotlin's
     * default synchronized lazy mode.
     */
    companion object{

        /**
         * 单例实现方法
         */
        val instance : Lazy<VersionUpdateExplainController> = lazy {
                VersionUpdateExplainController()

        }
    }
}
