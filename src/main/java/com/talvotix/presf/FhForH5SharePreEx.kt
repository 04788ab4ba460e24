/*
 * Stores string preferences for h5 pages in their own MmkvStore file, reached through one lazily
 * created shared instance. Both get and save ignore null or empty keys: get then returns an empty
 * string, and save writes nothing.
 */
package com.talvotix.presf

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore

/**
 * h5用到的偏好设置
 */
class FhForH5SharePreEx {


    private val SHARAD_FINLE_NAME = "fh_share_pre_ex_for_h5"


    companion object {
        val instance: FhForH5SharePreEx by lazy {
            return@lazy FhForH5SharePreEx()
        }

    }


    private val sp: MmkvStore = MmkvStore(AppContextHolder.getContext(), SHARAD_FINLE_NAME, false)


    fun get(key: String?): String {
        if (null == key || key.isEmpty())
            return ""
        return sp.getString3(key, "")
    }


    fun save(key: String?, value: String?) {
        if (null == key || key.isEmpty())
            return
        // A null value is stored as an empty string, so a later get cannot tell it apart from a
        // never-saved key.
        sp.putString3(key, value ?: "")
    }


}
