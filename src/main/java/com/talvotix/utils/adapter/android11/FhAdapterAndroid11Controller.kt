/*
 * Chooses between a legacy external-storage value and a sandbox value, based on
 * MediaSaveUtils.isSandboxAdapter(). A lazily created singleton uses that choice to give the cache
 * root path and an SD card check.
 */
package com.talvotix.utils.adapter.android11

import android.os.Environment
import com.talvotix.utils.cache.FhCacheManager
import com.oblatia.framework.ui.utils.MediaSaveUtils

class FhAdapterAndroid11Controller private constructor(){

    companion object {
        val instance:FhAdapterAndroid11Controller by lazy{ FhAdapterAndroid11Controller()}
    }

    /**
     * 获取缓存根路径
     */
    fun getCacheRootPath(): String? {
        // Outside sandbox mode this is the external storage root; in sandbox mode it is the app's
        // own fh cache folder.
        return adapterSandBox({ Environment.getExternalStorageDirectory().absolutePath },
            {
                FhCacheManager.getDefaultCacheRootPath()
            })
    }

    /**
     * sd卡是否存在
     */
     fun isExitSdcard():Boolean{
        // In sandbox mode the card always counts as present; comparing with true turns a null
        // result into false.
        return true == instance.adapterSandBox({ Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() },
           {true})
    }

    //适配沙盒方法通用
    @JvmOverloads
    fun <R> adapterSandBox(
        source: (() -> R?)?,
        android11Source: (() -> R?)?
    ): R? {
        // Only the chosen lambda runs; if that lambda is null, the result is null.
        return if (MediaSaveUtils.isSandboxAdapter()) {
            android11Source?.invoke()
        } else {
            source?.invoke()
        }
    }
}
