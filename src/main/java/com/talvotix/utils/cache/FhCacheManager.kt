/*
 * Finds and creates the "fh" folder under the app's cache and files directories, and measures or
 * clears the fh cache. Each path method builds a File from the directory that CacheDirUtils
 * returns, plus "fh" and an optional subfolder. It creates that folder with mkdirs if it is
 * missing and returns it. The size and cleanup methods pass the same folder name to
 * CacheDirUtils.getCachePath.
 */
package com.talvotix.utils.cache

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.CacheDirUtils
import com.oblatia.sdk.core.DirectoryUtils
import java.io.File

object FhCacheManager {
    /**
     * Folder name shared by every path, size and cleanup method here; changing it moves all fh
     * data at once.
     */
    const val BASE_MODEL_FOLDER: String = "fh"
    const val TAG = "FhCacheManager"

    /**
     * 清理base模块下缓存文件
     *
     */
    @JvmStatic
    fun cleanDiskCacheSize() {
        DirectoryUtils.clearDirectory(
            CacheDirUtils.getCachePath(
                AppContextHolder.getContext(),
                BASE_MODEL_FOLDER
            )
        )
    }

    /**
     * 获取fh模块默认缓存文件路径
     *
     */
    @JvmStatic
    fun getDefaultCacheRootPath(): String {
        var file =
            File(
                CacheDirUtils.getCacheDir(
                    AppContextHolder.getContext()
                ), BASE_MODEL_FOLDER
            )
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * 获取fh模块缓存文件路径
     *
     * @param folder 模块类型 如 base
     */
    @JvmStatic
    fun getDefaultCacheRootPath(folder: String): String {
        var file =
            File(
                CacheDirUtils.getCacheDir(
                    AppContextHolder.getContext()
                ) + File.separator + BASE_MODEL_FOLDER, folder
            )
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }



    /**
     * 获取base模块默认缓存文件夹
     *
     */
    @JvmStatic
    fun getDefaultCacheRootFile(): File {
        var file =
            File(
                CacheDirUtils.getCacheDir(
                    AppContextHolder.getContext()
                ),
                BASE_MODEL_FOLDER
            )
        if (!file.exists()) {
            file.mkdirs()
        }
        // Returns the File itself, not its absolute path as getDefaultCacheRootPath() does.
        return file
    }

    /**
     * 获取fh模块默认根目录路径
     *
     */
    @JvmStatic
    fun getDefaultRootPath(): String {
        var file =
            File(
                CacheDirUtils.getFilesDir(
                    AppContextHolder.getContext()
                ),
                BASE_MODEL_FOLDER
            )
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * 获取fh模块根目录路径
     *
     * @param folder 模块类型 如 base
     */
    @JvmStatic
    fun getDefaultRootPath(folder: String): String {
        var file =
            File(
                CacheDirUtils.getFilesDir(
                    AppContextHolder.getContext()
                ) + File.separator + BASE_MODEL_FOLDER, folder
            )
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * 获取base模块默认根目录下的文件size大小
     *
     */
    @JvmStatic
    fun getDiskCacheSize(): Long {
        // Measures the same location that cleanDiskCacheSize clears.
        return DirectoryUtils.getDirectorySize(
            CacheDirUtils.getCachePath(
                AppContextHolder.getContext(),
                BASE_MODEL_FOLDER
            )
        )
    }
}
