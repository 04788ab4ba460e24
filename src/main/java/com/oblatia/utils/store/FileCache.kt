/*
 * Wraps one file under the app's cache directory and reads or writes its whole contents as bytes
 * or text. The path is resolved once at construction. If the name is empty or resolving throws,
 * file stays null and every call becomes a no-op, false or null. Reads treat a missing or empty
 * file as absent, writes overwrite, and I/O errors are logged rather than thrown.
 */
package com.oblatia.utils.store

import android.content.Context
import com.oblatia.yunqi.base.utils.AppLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class FileCache(context: Context, name: String) {
    private val tag = "CacheFile_$name"

    val file: File? = if (name.isNotEmpty()) {
        val fcf = File(context.cacheDir, name)
        runCatching {
            // A name with slashes, such as a/b.bin, nests the file in subdirectories, so the
            // parents are created before any write needs them.
            if (fcf.parentFile!!.exists().not()) {
                fcf.parentFile!!.mkdirs()
            }
            fcf
        }.onFailure {
            AppLogger.warn(tag, "mkdirs", it)
        }.getOrNull()
    } else null

    fun exists(): Boolean {
        return file?.exists() ?: false
    }

    fun hasContent(): Boolean {
        return exists() && (file?.length() ?: 0).toLong() > 0
    }

    fun readBytes(): ByteArray? {
        if (hasContent().not()) {
            return null
        }
        var fis: FileInputStream? = null
        return try {
            fis = FileInputStream(file!!)
            fis.readBytes()
        } catch (e: Throwable) {
            AppLogger.warn(tag, "write: ${file?.absolutePath}", e)
            null
        } finally {
            runCatching {
                fis?.close()
            }
        }
    }

    fun readString(): String? = readBytes()?.let { String(it) }

    fun writeText(data: String) {
        if (file == null) {
            return
        }
        writeBytes(data.toByteArray())
    }

    fun writeBytes(data: ByteArray) {
        val file = file ?: return
        var fos: FileOutputStream? = null
        try {
            // append = false truncates the file, so each write replaces the previous contents
            // instead of adding to them.
            fos = FileOutputStream(file, false)
            fos.write(data)
            fos.flush()
        } catch (e: Throwable) {
            AppLogger.warn(tag, "write: ${file.absolutePath}", e)
        } finally {
            runCatching {
                fos?.close()
            }
        }
    }
}
