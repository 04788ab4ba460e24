/*
 * Stores, in a dedicated MMKV file, whether the feedback dialog may still be shown; the shared
 * instance comes from getInstance, and disableDialog turns the flag off permanently.
 */
package com.velmefen.seeyou.ui.activity.my.feedback.dialog

import com.oblatia.framework.storage.MmkvManager
import com.tencent.mmkv.MMKV

class FeedbackDialogPrefs {

    private val spFileName = "file_feed_back_sp"

    private val showDialogKey = "is_show_feed_back_dialog"

    private var prefs: MMKV? = null

    constructor(){
        if(prefs == null){
            synchronized(this){
                if(prefs == null){
                    prefs = MmkvManager.getInstance().getMmkv(spFileName);
                }
            }
        }
    }

    companion object {
        private val instance: FeedbackDialogPrefs = SingletonHolder.feedbackPrefs

        fun getInstance(): FeedbackDialogPrefs {
            return instance
        }
    }

    private object SingletonHolder {
        val feedbackPrefs: FeedbackDialogPrefs = FeedbackDialogPrefs()
    }

    fun shouldShowDialog(): Boolean {
        // An unset key reads as true, so the dialog shows until disableDialog runs; a missing MMKV
        // instance reads as false.
        return prefs?.getBoolean(showDialogKey,true) ?: false
    }

    fun disableDialog(){
        prefs?.putBoolean(showDialogKey,false)
    }

}
