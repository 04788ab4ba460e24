/*
 * Stores the SDK token as one string in an MmkvStore through a lazily created singleton; reading
 * returns null when nothing is stored.
 */
package com.oblatia.pddsdkwrap

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore

class PddSdkSharePf private constructor() {

    companion object {
        val instance: PddSdkSharePf by lazy { PddSdkSharePf() }
    }

    private val spName: String = "pdd_sdk_share_pf"
    private val prefs = MmkvStore(AppContextHolder.getContext(), spName, false)

    var token: String?
        get() = prefs.getString("pati", null)
        set(value) {
            prefs.putString("pati", value)
        }
}
