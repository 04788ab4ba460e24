/*
 * Keeps ad settings in a dedicated MmkvStore file, reached through one lazily created instance: a
 * third-party ad config string, the last splash display time and a local policy version.
 */
package com.quasalia.fhad.utils

import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore

class FhAdSharePreEx {

    private val prefs: MmkvStore = MmkvStore(AppContextHolder.getContext(), PREF_FILE_NAME,false)

    fun setThirdAdConfig(config: String?) {
        // A null config writes nothing and leaves the earlier value in place.
        if (config != null) {
            prefs.putString3(KEY_THIRD_AD_CONFIG, config)
        }
    }

    fun getThirdAdConfig(): String? {
        // A missing key is read with an empty-string default.
        return prefs.getString3(KEY_THIRD_AD_CONFIG, "")
    }

    fun setLastShowSplashTime(time: Long) {
        prefs.putLong2(KEY_LAST_SHOW_SPLASH_TIME,time)
    }

    fun getLastShowSplashTime(): Long {
        // With no stored time the default 0 is returned, and a missing version also reads as 0.
        return prefs.getLong2(KEY_LAST_SHOW_SPLASH_TIME,0)
    }

    fun setPolicyLocalVersion(version: Int) {
        prefs.putInt2(KEY_POLICY_LOCAL_VERSION,version)
    }

    fun getPolicyLocalVersion(): Int {
        return prefs.getInt2(KEY_POLICY_LOCAL_VERSION,0)
    }

    companion object {
        private const val PREF_FILE_NAME = "fh_ad_share_pre_ex"
        private const val KEY_THIRD_AD_CONFIG = "third_ad_config"
        private const val KEY_LAST_SHOW_SPLASH_TIME = "key_last_show_splash_time"
        private const val KEY_POLICY_LOCAL_VERSION = "key_policy_local_version"

        val instance: FhAdSharePreEx by lazy { FhAdSharePreEx() }
    }
}
