/*
 * Wraps one MmkvStore file of app settings behind a lazily created shared instance and typed
 * properties. Several keys get the current Session user id appended on every read and write. Those
 * flags are therefore kept separately per user and follow whichever user is active at the moment
 * of the call. Assigning a changed value to zmJsfOpen also posts an FhZmJsfEvent on the default
 * EventBus. The out-of-app flag is held only in memory.
 */
package com.talvotix.presf

import com.talvotix.event.FhZmJsfEvent
import com.talvotix.utils.Session
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore
import org.greenrobot.eventbus.EventBus

class FhSharePreEx {


    private val SHARAD_FINLE_NAME = "fh_share_pre_ex"

    companion object {

        val instance: FhSharePreEx by lazy {
            return@lazy FhSharePreEx()
        }

        @JvmField
        val SEARCH_TAB_CONFIG = "search_tab_config"

        @JvmField
        val SEARCH_BTN_TEXT = "search_btn_text"

        const val KEY_NEW_PERSON_FLAG = "new_person_flag"

        const val KEY_SET_HOME_ORDER_CLOSE = "set_home_order_close"

        /**
         * 记录出了app
         */
        const val KEY_OUT_APP_ED = "key_out_app_ed"

        /**
         * zmjsf相关
         */
        const val KEY_ZMJSF_ACTIVATE_URL = "key_zmjsf_activate_url"

        const val KEY_ZMJSF_ISOPEN = "key_zmjsf_isopen"

        const val KEY_ZMJSF_URL = "key_zmjsf_url"

        const val KEY_ZMJSF_ISPERMIT = "key_zmjsf_ispermit"

        const val KEY_IS_NEED_SHOW_ZMJSF_GUIDE = "key_is_need_show_zmjsf_guide"

    }

    val sp: MmkvStore = MmkvStore(AppContextHolder.getContext(), SHARAD_FINLE_NAME, false)

    var searchBtnText: String?
        get() {
            // With no stored value this returns the built-in default label rather than an empty
            // string.
            return sp.getString3(SEARCH_BTN_TEXT, "搜补贴")
        }
        set(config) {
            // Assigning null is ignored and leaves the stored text unchanged, while the activate
            // URL setter below does write null.
            config ?: return
            sp.putString3(SEARCH_BTN_TEXT, config)
        }

    var searchTabConfig: String?
        get() {
            return sp.getString3(SEARCH_TAB_CONFIG, "")
        }
        set(config) {
            config ?: return
            sp.putString3(SEARCH_TAB_CONFIG, config)
        }

    var zmJsfActivateUrl: String?
        get() {
            // Unlike the other string getters, the default here is null, so callers must handle a
            // missing URL.
            return sp.getString3(KEY_ZMJSF_ACTIVATE_URL, null)
        }
        set(url) {
            sp.putString3(KEY_ZMJSF_ACTIVATE_URL, url)
        }

    var zmJsfOpen: Int // 2 表示已开通
        get() {
            // The key is the constant plus the user id; for user id 42 it reads
            // "key_zmjsf_isopen42", and a user with nothing stored reads 0.
            return sp.getInt2(KEY_ZMJSF_ISOPEN + Session.getInstance().userId, 0)
        }
        set(status) {
            // The comparison reads the stored value for the current user, so only real changes
            // post the event, and the event is posted before the new value is written.
            if (status != zmJsfOpen) {
                EventBus.getDefault().post(FhZmJsfEvent(status))
            }
            sp.putInt2(KEY_ZMJSF_ISOPEN + Session.getInstance().userId, status)
        }

    var isZmJsfPermit: Boolean
        get() {
            // This flag is shared across users because its key has no user id, and it defaults to
            // true.
            return sp.getBoolean2(KEY_ZMJSF_ISPERMIT, true)
        }
        set(isPermit) {
            sp.putBoolean3(KEY_ZMJSF_ISPERMIT, isPermit)
        }

    /**
     * Fixes the Java setter name to setIsNeedShowZmJsfGuide.
     */
    @set:JvmName("setIsNeedShowZmJsfGuide")
    var isNeedShowZmJsfGuide: Boolean
        get() {
            return sp.getBoolean2(KEY_IS_NEED_SHOW_ZMJSF_GUIDE + Session.getInstance().userId, true)
        }
        set(show) {
            sp.putBoolean3(KEY_IS_NEED_SHOW_ZMJSF_GUIDE + Session.getInstance().userId, show)
        }

    val isZmJsfOpen: Boolean
        get() {
            // Every other value, including the default 0, counts as not open.
            return zmJsfOpen == 2
        }

    var isNewPersonFlag: Boolean
        get() {
            return sp.getBoolean2(KEY_NEW_PERSON_FLAG + Session.getInstance().userId, false)
        }
        set(isNewPerson) {
            sp.putBoolean3(KEY_NEW_PERSON_FLAG + Session.getInstance().userId, isNewPerson)
        }

    fun setHomeOrderClose() {
        // This flag can only be set to true through this class; nothing here clears it.
        sp.putBoolean3(KEY_SET_HOME_ORDER_CLOSE + Session.getInstance().userId, true)
    }

    val isHomeOrderClose: Boolean
        get() {
            return sp.getBoolean2(KEY_SET_HOME_ORDER_CLOSE + Session.getInstance().userId, false)
        }

    /**
     * This flag is not written to sp, so it starts false again whenever the instance is recreated,
     * for example in a new process.
     */
    private var isOutApp: Boolean = false
    fun setKeyOutAppEd() {
        isOutApp = true
    }

    fun isKeyOutAppEd(): Boolean {
        return isOutApp
    }

}
