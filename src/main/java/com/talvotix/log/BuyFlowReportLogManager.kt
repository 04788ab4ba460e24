/*
 * A lazy singleton adds the current user id to a log entity and passes it to FhLogRequestManager
 * for upload.
 */
package com.talvotix.log

import com.talvotix.controller.SyroRaController

class BuyFlowReportLogManager : ReportLogManager() {


    private val logPostManager = FhLogRequestManager()

    fun postLog(postLogEntity: PostLogEntity?) {
        try {
            // Null entities and ones marked isPost(false) are dropped here.
            if (postLogEntity?.isPostNet != true) {
                return
            }
            postLogEntity?.map?.put(
                "userid",
                SyroRaController.getInstance().quavolixUser.toString()
            )
            logPostManager.postLog(postLogEntity)
        } catch (e: Exception) {
            // Failures are only printed and never reach the caller.
            e.printStackTrace()
        }
    }

    companion object{
        val instance by lazy {
            BuyFlowReportLogManager()
        }
    }

}
