/*
 * Manages code-push bundle updates for each appKey. checkUpdate validates the cached zip and unzip
 * directory for the stored MD5, then either reuses a task already in the map or creates one and
 * runs an update check as a background task. That task queries the update endpoint, may hand back
 * the old cache at once, and otherwise starts a patch download whose completion re-validates the
 * new files. Every outcome passes through dispatchComplete, which posts listener callbacks via
 * post2, clears the task's listeners and drops the task on failure.
 */
package com.oblatia.framework.ui.codepush

import android.text.TextUtils
import com.oblatia.framework.app.QuavolixFramework
import com.oblatia.framework.ui.http.HostConfig
import com.oblatia.framework.ui.kotlincore.post2
import com.oblatia.framework.ui.kotlincore.runTask
import com.oblatia.framework.ui.producer.AbstractProducer
import com.oblatia.framework.ui.utils.StorageUtils
import com.oblatia.sdk.common.http.mountain.HttpManager
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject
import java.io.File

class CodePushManager {

    /**
     * Keyed by appKey. An entry stays until a failed dispatch removes it, so later checks for the
     * same key reuse it instead of sending a new request.
     */
    private val tasks = HashMap<String, UpdateInfo>()

    private val rootPath: String = StorageUtils.getCodePushPath(QuavolixFramework.getContext())

    companion object {
        const val BUNDLE_PATH = "/index.android.bundle"
        const val MODE_IMMEDIATE = 0
        const val MODE_DEFERRED = 1
        private const val TAG = "CodePushManager"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CodePushManager() }
    }

    /**
     * 检测本地缓存是否有效（MD5不为空且文件存在）
     */
    private fun checkLocalFiles(
        appKey: String,
        md5: String?,
        oldZipPath: String,
        oldCachePath: String
    ): Boolean {
        // An empty MD5 means nothing has been stored, so no file check is made and the stored
        // value is left as it is.
        if (TextUtils.isEmpty(md5)) return false

        val isZipExist = File(oldZipPath).exists()
        val isCacheExist = File(oldCachePath).exists()

        val isValid = isZipExist && isCacheExist
        // If either path is missing, the cache is invalid; for example, a present zip with a
        // deleted unzip directory returns false.
        if (!isValid) {
            // 清理无效配置
            CodePushStorage.setStoredMd5(appKey, "")
        }
        return isValid
    }

    /**
     * 启动 Bsdiff 差分下载
     */
    private fun startBsdiffDownload(taskBean: UpdateInfo, appKey: String, md5: String) {
        BsdiffNetworkProducer(taskBean, object : AbstractProducer.ProducerListener {
            override fun onException(cacheDir: String, e: Exception) {
                dispatchComplete(taskBean, "", e.message, false)
            }

            override fun onFinish(cache: String) {
                val path = taskBean.patchOutputPath
                val unzipPath = taskBean.unzipDir
                // Success is judged by whether the new zip and unzip directory, both named from
                // the new MD5, exist on disk; when they don't, listeners get the fixed failure
                // text instead.
                val isCacheValid = checkLocalFiles(appKey, md5, path, unzipPath)
                dispatchComplete(taskBean, taskBean.unzipDir, "流程结束但文件不存在", isCacheValid)
            }
        }).produce(null)
    }

    /**
     * 通知单个监听器成功
     */
    private fun notifyListenerFinish(
        taskBean: UpdateInfo,
        listener: CodePushListener,
        cacheDir: String
    ) {
        val bundlePath = cacheDir + BUNDLE_PATH
        // Only modes 0 and 1 notify the listener, both with the same path; for example, cacheDir
        // /x/app gives /x/app/index.android.bundle. Any other version value leaves the listener
        // uncalled.
        when (taskBean.version) {
            MODE_IMMEDIATE -> listener.onFinish(bundlePath)
            MODE_DEFERRED -> listener.onFinish(bundlePath)
        }
    }

    /**
     * 构建 IO 任务回调逻辑
     */
    private fun createIoTask(
        appKey: String,
        isFileValid: Boolean,
        md5: String?,
        taskBean: UpdateInfo
    ): () -> Unit {
        return ioTask@{
            try {
                // A null response or an empty body falls to the network-failure branch, which
                // still reports success if the old cache was valid.
                val response = buildUpdateRequest(appKey, isFileValid, md5).call().execute()

                if (response != null && !TextUtils.isEmpty(response.body())) {
                    val json = JSONObject(response.body())
                    val dataObject = json.optJSONObject("data")
                    val fullUrl = dataObject.optString("full_url")
                    val diffUrl = dataObject.optString("diff_url")
                    val newMd5 = dataObject.optString("md5")
                    val upgrade = dataObject.optInt("upgrade")

                    // The zip and unzip paths are derived from the server's MD5 rather than the
                    // stored one.
                    taskBean.newMd5 = newMd5
                    taskBean.patchOutputPath =
                        CodePushStorage.getZipPath(rootPath, appKey, newMd5)
                    taskBean.unzipDir = CodePushStorage.getPatchDir(rootPath, appKey, newMd5)

                    // 静默更新逻辑
                    if (isFileValid) {
                        // With a valid cache, upgrade=1 or an unchanged MD5 reports the old cache
                        // at once. The task stops only when the MD5 is unchanged; otherwise the
                        // download still runs, and its result reaches only listeners added after
                        // this dispatch.
                        if (upgrade == 1 || StringUtils.equals(md5, newMd5)) {
                            taskBean.hasPatch = true
                            LogUtils.i(TAG, "静默更新，返回旧版本:${taskBean.oldCachePath}")
                            dispatchComplete(taskBean, taskBean.oldCachePath, "", isFileValid)
                            if (StringUtils.equals(md5, newMd5)) {
                                LogUtils.i(TAG, "已经是最新版本:${taskBean.unzipDir}")
                                return@ioTask
                            }
                        }
                    }

                    // 走差分下载流程
                    taskBean.fullUrl = fullUrl
                    taskBean.diffUrl = diffUrl

                    // Only full_url is checked for emptiness; an empty diff_url does not stop the
                    // download.
                    if (TextUtils.isEmpty(fullUrl)) {
                        LogUtils.i(TAG, "full_url为空，下载失败")
                        dispatchComplete(taskBean, "", "full_url为空，下载失败", false)
                        return@ioTask
                    }

                    startBsdiffDownload(taskBean, appKey, newMd5) // 执行差分逻辑

                } else {
                    dispatchComplete(
                        taskBean,
                        taskBean.oldCachePath,
                        "网络请求失败",
                        isFileValid
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Parse errors, such as a missing data object, also land here and fall back to the
                // old cache when it was valid.
                dispatchComplete(
                    taskBean,
                    taskBean.oldCachePath,
                    "发生异常:${e.message}",
                    isFileValid
                )
            }
        }
    }

    /**
     * 统一分发任务结果，并完成最终回调
     */
    private fun dispatchComplete(
        taskBean: UpdateInfo?,
        cacheDir: String,
        failReason: String?,
        isFileValid: Boolean
    ) {
        post2 {
            taskBean?.let { info ->
                val isSuccess = isFileValid
                // forceUpdate is set on failure too, but a failed task is removed from the map
                // below, so only a successful task keeps the flag for handleCachedResult.
                info.forceUpdate = true
                for (listener in info.listeners) {
                    if (isSuccess) {
                        notifyListenerFinish(info, listener, cacheDir)
                    } else {
                        listener.onException(failReason)
                    }
                }
                // Clearing after the loop means each queued listener is notified at most once per
                // dispatch.
                info.listeners.removeAll(info.listeners)
                if (!isSuccess) {
                    tasks.values.remove(info)
                }
            }
        }
    }

    /**
     * 构建网络请求 Builder
     */
    private fun buildUpdateRequest(
        appKey: String,
        isFileValid: Boolean,
        md5: String?
    ): RequestBuilder {
        LogUtils.i(TAG, "请求codepush更新，appkey=${appKey}")
        val service = HttpManager.createWithConverter(
            HostConfig.getDataHost(), null
        )
        val requestBuilder = service.newRequestBuilder()
            .path("/v2/codepush/update_check")
            .addParam("appKey", appKey)
            .method("GET")

        // The md5 parameter is sent only when the local cache is valid; otherwise the request
        // carries just the appKey.
        if (isFileValid) {
            requestBuilder.addParam("md5", md5)
        }
        return requestBuilder
    }

    /**
     * 请求检查是否需要更新
     */
    private fun requestUpdateCheck(appKey: String, md5: String?, isFileValid: Boolean) {
        // This relies on checkUpdate having stored the task for appKey just before; the !! throws
        // if it is absent.
        val taskBean = tasks[appKey]
        runTask {
            name = "request_rn_zip_diff"
            block = createIoTask(appKey, isFileValid, md5, taskBean!!)
        }
    }

    /**
     * 处理已存在任务的分支
     */
    private fun handleCachedResult(
        taskBean: UpdateInfo,
        isFileValid: Boolean,
        listener: CodePushListener,
        cacheDir: String
    ) {
        // A valid cache with a patched or already dispatched task answers at once. An invalid
        // cache fails even while the task is still running. Otherwise the listener waits for the
        // next dispatch.
        when {
            isFileValid && (taskBean.hasPatch || taskBean.forceUpdate) -> {
                notifyListenerFinish(taskBean, listener, cacheDir)
            }

            !isFileValid -> {
                listener.onException("没有找到zip文件")
            }

            else -> {
                // 还没更新完成，将监听器加入队列等待
                taskBean.listeners.add(listener)
            }
        }
    }

    /**
     * 升级检查方法，检查本地缓存并请求更新结果。
     *
     * @param version   模式
     * @param appKey    appKey，不能为空
     * @param listener  检查完毕回调
     */
    fun checkUpdate(version: Int, appKey: String, listener: CodePushListener) {
        if (TextUtils.isEmpty(appKey)) {
            listener.onException("appkey不能为空")
            return
        }

        val md5 = CodePushStorage.getStoredMd5(appKey)
        val oldZipPath = CodePushStorage.getZipPath(rootPath, appKey, md5)
        val oldCachePath = CodePushStorage.getPatchDir(rootPath, appKey, md5)
        val cacheDir = CodePushStorage.getCodePushDir(rootPath, appKey)

        val isFileValid = checkLocalFiles(appKey, md5, oldZipPath, oldCachePath)

        // An existing task for this key is reused, so only the first call per key, or the first
        // call after a failure removed the task, sends a request.
        if (tasks.containsKey(appKey)) {
            val taskBean = tasks[appKey]
            taskBean?.let {
                handleCachedResult(
                    it,
                    isFileValid,
                    listener,
                    oldCachePath
                )
            }
        } else {
            CodePushStorage.clearOldCache(appKey)

            // 创建任务并启动 IoTask 检查更新
            tasks[appKey] = UpdateInfo(
                version, appKey, cacheDir, isFileValid,
                oldZipPath, oldCachePath, listener
            )
            requestUpdateCheck(appKey, md5, isFileValid)
        }
    }

    fun checkUpdateDefault(appKey: String, listener: CodePushListener) {
        checkUpdate(MODE_IMMEDIATE, appKey, listener)
    }
}
