/*
 * Appends timestamped debug log lines to one text file per process, in the app's external "log"
 * files directory, and does nothing unless DebugConfig is enabled. Setting up the object first
 * prunes old files. The output file is opened lazily on the first log call. Each line is then
 * formatted and written on a single background HandlerThread, so callers do not do the file I/O
 * themselves.
 */
package com.oblatia.utils.debug

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Log
import com.oblatia.common.debug.DebugConfig
import com.oblatia.framework.app.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileLogger {

    private val enabled = DebugConfig.isEnabled()

    /**
     * If anything here throws, the writer stays null, and because lazy caches that null, every
     * later log call is dropped with no retry.
     */
    private val logWriter: FileOutputStream? by lazy {
        try {
            val dir = AppContextHolder.getContext().getExternalFilesDir("log")!!
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, "${
                SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.ENGLISH
                ).format(Date())
            }_${Process.myPid()}.txt")
            if (!file.exists()) {
                file.createNewFile()
            }
            FileOutputStream(file).also {
                it.write("pid=${Process.myPid()}\n".toByteArray())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    private val logHandler: Handler by lazy {
        val thread = HandlerThread("FileLogger")
        thread.start()
        Handler(thread.looper)
    }

    init {
        if (enabled) {
            try {
                val dir = AppContextHolder.getContext()
                    .getExternalFilesDir("log")!!
                val files = dir.listFiles() ?: emptyArray()
                // once 100 log files exist, delete the 90 oldest
                if (files.size >= 100) {
                    // Sorting by ascending lastModified puts the oldest files first. With 120
                    // files, the first 90 are deleted and 30 remain before this process adds its
                    // own file.
                    files.sortBy { it.lastModified() }
                    files.asList().subList(0, 90).forEach {
                        it.delete()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun log(tag: String, message: String, t: Throwable? = null) {
        if (!enabled) {
            return
        }
        writeLog(tag, message, t)
    }

    @Synchronized
    private fun writeLog(tag: String, message: String, t: Throwable?) {
        logWriter?.let { writer ->
            var threadName = Thread.currentThread().name
            // The thread name is read on the caller's thread before posting, because inside the
            // post it would be the FileLogger thread. Posted writes run one at a time, in the
            // order they were posted.
            logHandler.post {
                writeLog(tag, threadName, message, t, writer)
            }
        }
    }

    private fun writeLog(
        tag: String,
        threadName: String,
        message: String,
        t: Throwable?,
        writer: FileOutputStream
    ) {
        try {
            val log = StringBuilder()
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.ENGLISH)
            log.append(format.format(Date()))
                .append(" ")
                .append("[")
                .append(tag)
                .append(" ")
                .append(threadName)
                .append("]")
                .append(message)
            t?.let {
                log.append("\n")
                    .append(Log.getStackTraceString(it))
            }
            log.append("\n")
            // Write failures are swallowed, so logging never throws back into the handler thread.
            writer.write(log.toString().toByteArray())
        } catch (ignored: Throwable) {
        }
    }
}
