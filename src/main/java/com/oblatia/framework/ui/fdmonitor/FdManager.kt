/*
 * Watches how many file descriptors the process holds and, once there are more than 1024, writes
 * each descriptor's link target to a cache file and uploads it. startMonitor hands handleFdMonitor
 * to a background task. The loop checks every 8 seconds and ends early when the disableFdCheck
 * config flag is true. It also ends after the first pass that finds more than 1024 entries.
 * uploadFdFile runs in its own background task, deletes the local file on success and reports the
 * count and URL to the callback. dumpCount lives in the object for the whole process, so it is
 * shared by every monitor started.
 */
package com.oblatia.framework.ui.fdmonitor

import android.os.Handler
import android.os.Looper
import android.os.Process
import android.system.Os
import android.util.Log
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.imageuploader.ImageUploaderOptions
import com.oblatia.framework.imageuploader.ImageUploadManager
import com.oblatia.framework.imageuploader.ImageUploaderMediaType
import com.oblatia.framework.imageuploader.ImageUploaderResultListener
import com.oblatia.framework.imageuploader.ImageupLoaderType
import com.oblatia.framework.imageuploader.result.UploadResult
import com.oblatia.framework.ui.configlist.ConfigHelper
import com.oblatia.sdk.common.task.TaskManager
import com.oblatia.sdk.core.CacheDirUtils
import com.oblatia.sdk.core.FileUtils
import com.oblatia.sdk.core.LogUtils
import java.io.File

object FdManager {

    private const val TAG = "FdManager"

    /**
     * With the pre-increment at the check below, dumps happen only while the new count is 1 or 2,
     * so at most two dumps per process.
     */
    private const val MAX_DUMP_COUNT = 3
    private var dumpCount = 0
    /**
     * Created lazily by getHandler on first use and kept for the life of the object.
     */
    private var mainHandler: Handler? = null

    private fun getHandler(): Handler? {
        if (mainHandler == null) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        return mainHandler
    }

    /**
     * Blocks its thread with sleeps, so it must run on a background task, as startMonitor does.
     * Any exception ends monitoring for good.
     */
    private fun handleFdMonitor(back: CommomCallBack?) {
        try {
            while (true) {
                //每隔8s查看fd的个数
                Thread.sleep(8000L)
                //如果配置了关闭检测，结束监控
                if (ConfigHelper.getBoolean(AppContextHolder.getContext(), "disableFdCheck") == true) {
                    LogUtils.info(TAG, "关闭了FdCheck")
                    return
                }
                LogUtils.debug(TAG, "8秒轮询一次")
                LogUtils.info(TAG, "=>handleFdMonitor")
                // On Linux, /proc/<pid>/fd holds one symbolic link per open descriptor, so the
                // entry count is the descriptor count.
                val listFd = File("/proc/" + Process.myPid() + "/fd/");
                val files = listFd.listFiles()
                LogUtils.debug(TAG, "listFd = ${Process.myPid()} = ${files?.size}")
                // A pass at or below 1024 loops again after the next sleep. A pass above it always
                // ends the loop, whether or not a dump is taken.
                if (files.size > 1024) {
                    if (++dumpCount < MAX_DUMP_COUNT) {
                        val builder = StringBuilder()
                        var count = 0
                        for (file in files) {
                            // With 4000 or more entries, the method returns at the 4000th, before
                            // anything is written or uploaded.
                            if (++count >= 4000) {
                                return
                            }
                            try {
                                // The link target names what the descriptor points to, such as a
                                // file path, socket or pipe. A descriptor closed since listing
                                // throws and is only logged.
                                val s = Os.readlink(file.absolutePath)
                                builder.append("$file=>$s")
                                builder.append("\n")
                            } catch (e: Exception) {
                                Log.d(TAG, "$file====> error")
                            }
                        }
                        // The millisecond timestamp keeps the file names of two dumps apart.
                        val fdFilePath =
                            "${CacheDirUtils.getFilesDir(AppContextHolder.getContext())}${File.separator}fd_temp_file_${System.currentTimeMillis()}.db"
                        val result = FileUtils.writeText(fdFilePath, builder.toString(), "utf-8")
                        if (result) {
                            LogUtils.debug(TAG, "保存文件成功：$fdFilePath")
                            LogUtils.debug(TAG, "开始上传文件：$fdFilePath")
                            val handler = getHandler()
                            if (handler != null) {
                                // The upload is submitted as a background task, so uploadFileSync
                                // runs off the main thread.
                                TaskManager.getInstance().submitRunnable("fdUpload") {
                                    // The descriptor count is passed in the dumpIndex slot, so the
                                    // callback text shows the count, not a dump number.
                                    uploadFdFile(fdFilePath, back, files?.size)
                                }
                            }
                        } else {
                            LogUtils.info(TAG, "保存文件失败：${listFd}")
                        }
                    }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun uploadFdFile(fdFilePath: String, back: CommomCallBack?, dumpIndex: Int?) {
        val outsideListener = ImageUploaderOptions.create()
            .setUploaderType(ImageupLoaderType.OSS.value())
            .setMediaType(ImageUploaderMediaType.DB)
            .setNeedCompress(true)
            .build()
        // The success branch deletes the local file. The failure branch only logs, so a failed
        // upload leaves the dump in the files directory.
        ImageUploadManager.getInstance().uploadFileSync(fdFilePath, outsideListener,
            object : ImageUploaderResultListener {
                override fun onSuccess(b: UploadResult?) {
                    try {
                        LogUtils.debug(TAG, "上传文件成功：" + b?.getUrl() + "")
                        val file = File(fdFilePath)
                        if (file.exists()) {
                            file.delete()
                        }
                        if (back != null) {
                            // Builds the message from the count and the uploaded URL. The callback
                            // is optional and is skipped when null.
                            back.onResult("fd统计:${dumpIndex}=>${b?.getUrl()}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFail(b: UploadResult?) {
                    LogUtils.info(TAG, "上传文件失败")
                }

                override fun onProcess(filePath: String?, progress: Int) {

                }

            })
    }

    /**
     * Each call starts a separate polling loop. Calling it twice runs two loops against the same
     * dumpCount.
     */
    fun startMonitor(back: CommomCallBack?) {
        TaskManager.getInstance().submitRunnable("fdMonitor") {
            handleFdMonitor(back)
        }
    }
}
