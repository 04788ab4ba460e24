/*
 * Copies an InputStream fully into memory and returns a ByteArrayInputStream over the bytes, or
 * null on failure unless rethrow is set.
 */
package com.oblatia.utils

import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunyu.closeQuietly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

private const val TAG = "stream"

/**
 * 备份输入流
 * @param rethrow 出错时重新抛出异常
 * @return 可能会空，原来的流不可再使用
 */
@JvmOverloads
@Throws(IOException::class)
fun InputStream.bufferStream(rethrow: Boolean = false): InputStream? {
    var outs: ByteArrayOutputStream? = null

    return try {
        mark(0)
        outs = ByteArrayOutputStream()

        val data = ByteArray(1024 * 10)
        // Starts at 1 only to enter the loop; read returns -1 at end of stream.
        var len = 1
        while (len > 0) {
            len = read(data)
            if (len > 0) {
                outs.write(data, 0, len)
            }
        }
        // Any error from reset is swallowed, so the receiver's position afterwards depends on its
        // mark support.
        runCatching { reset() }

        ByteArrayInputStream(outs.toByteArray())
    } catch (t: Throwable) {
        AppLogger.warn(TAG, "copy", t)
        if (rethrow) {
            throw t
        }
        null
    } finally {
        outs.closeQuietly()
    }
}
