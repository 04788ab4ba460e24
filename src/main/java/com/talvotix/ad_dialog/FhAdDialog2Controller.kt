/*
 * Fetches ad popup settings from the server and shows at most one popup for the current screen
 * through DialogManager. One lazily created shared instance keeps the last response and the tab
 * types already checked. requestDataAndCheck fetches and then checks, and changeTabCheck reuses
 * the cached data. Both end in showAdDialogByPosition, which picks the window list for a position,
 * lets FhAdDataEachUtils choose one entry and queues it. MainActivity takes its position from the
 * current tab, and other screens take it from checkActivityMap.
 */
package com.talvotix.ad_dialog

import android.app.Activity
import com.talvotix.ad_dialog.model.AdDialog2Entity
import com.talvotix.ad_dialog.model.AdDialog2Model
import com.talvotix.ad_dialog.model.AdDialog2Window
import com.talvotix.ad_dialog.model.AdDialogCheckToTequanShangjia
import com.talvotix.http.FhBaseRequest2Manager
import com.talvotix.http.ResponseListener
import com.talvotix.manager.diaog.DialogManager
import com.syrora.common.MainTabTypeController
import kotlin.jvm.JvmOverloads

class FhAdDialog2Controller private constructor() {

    companion object {
        val instance: FhAdDialog2Controller by lazy {
            FhAdDialog2Controller()
        }
    }

    /**
     * Set before each request and cleared in both callbacks, so a call made while a request is
     * pending returns at once and its callback never runs.
     */
    private var singleRequest = false

    private var cacheLastData: List<AdDialog2Model>? = null
    /**
     * Tab types already checked against the cache. Entries are only added, so each tab type is
     * checked at most once for this instance.
     */
    private var isTabChangeCount: MutableSet<Int> = mutableSetOf()

    // activity simple name -> dialog position
    private var checkActivityMap: Map<String, Int> = mapOf(
        "StoreActivity" to 2,
        "TaskMainActivity" to 4,
        "MyActivity" to 5,
        "FhCWebViewActivity" to 3,
        "LHKChargeActivity" to 3,
    )

    private fun checkTabCheck(activity: Activity, adDialog2Models: List<AdDialog2Model?>?) {
        if (adDialog2Models == null) {
            return
        }
        try {
            val type = MainTabTypeController.getInstanceLazy().tabType
            // These values match the map entries for StoreActivity, TaskMainActivity and
            // MyActivity. Any other tab gives -1, and then nothing is shown.
            val position = when (type) {
                MainTabTypeController.TAB_TYPE_MALL -> 2
                MainTabTypeController.TAB_TYPE_TASK -> 4
                MainTabTypeController.TAB_TYPE_SALE -> 5
                else -> -1
            }
            if (position < 0) {
                return
            }
            showAdDialogByPosition(adDialog2Models, position, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAdDialog(activity: Activity?, adData: AdDialog2Window?): Boolean {
        if (adData != null && activity != null) {
            try {
                val adDialog = AdDialog2(activity, adData)
                // Cancels any pending dialog of type 13 before queueing the new one, so only the
                // newest ad popup waits. The method returns true even if building the dialog
                // throws.
                DialogManager.getInstance().cancleDialog(13)
                DialogManager.getInstance().addDialogTask(adDialog, 13, activity, adData)
                DialogManager.getInstance().showDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        return false
    }

    private fun showAdDialogByPosition(adDialog2Models: List<AdDialog2Model?>?, position: Int, activity: Activity) {
        if (adDialog2Models == null) {
            return
        }
        // Position 3 needs an activity that implements AdDialogCheckToTequanShangjia. Otherwise
        // the method returns without showing anything.
        val models: List<AdDialog2Window?>? = if (position == 3) {
            // h5 单独处理
            val h5 = activity.javaClass.simpleName == "FhCWebViewActivity"
            val activityCheckToTequanShangjia = activity as? AdDialogCheckToTequanShangjia ?: return
            val h5UrlToCheckDialog = activityCheckToTequanShangjia.h5UrlToCheckDialog
            val mallId = activityCheckToTequanShangjia.mallIdToCheckDialog
            adDialog2Models.firstOrNull { it?.position == position }?.window_list?.filter {
                // an h5 url match wins, otherwise fall back to the mall id
                val h5Matched = h5 && it?.h5_url?.isNotEmpty() == true && it.h5_url!!.let { url ->
                    h5UrlToCheckDialog.contains(url) && h5UrlToCheckDialog.contains("mall_id=${it.mall_id}")
                }
                // For example, with the page URL ".../a?mall_id=7" on FhCWebViewActivity, an entry
                // whose non-empty h5_url appears in that URL and whose mall_id is 7 passes. On any
                // other activity only a matching mall_id counts.
                h5Matched || it?.mall_id == mallId
            }
        } else {
            adDialog2Models.firstOrNull { it?.position == position }?.window_list
        }
        // A result that is not an AdDialog2Window becomes null here, so showAdDialog returns false
        // and no dialog is queued.
        val adData = FhAdDataEachUtils.instance.showEach(models)
        showAdDialog(activity, adData as? AdDialog2Window)
    }

    /**
     * tab 切换 去检测弹窗
     */
    fun changeTabCheck(activity: Activity?) {
        if (activity == null) {
            return
        }
        try {
            val type = MainTabTypeController.getInstanceLazy().tabType
            // Before the first successful fetch the cache is empty, so tab switches do nothing and
            // the tab is not marked as checked.
            if (!isTabChangeCount.contains(type) && !cacheLastData.isNullOrEmpty()) {
                isTabChangeCount.add(type)
                checkTabCheck(activity, cacheLastData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 不包括 首页
     */
    @JvmOverloads
    fun getWindowsExcludeHomePage(executorCheck: ((List<AdDialog2Model?>?) -> Unit)? = null) {
        if (singleRequest) {
            return
        }
        singleRequest = true
        FhBaseRequest2Manager.instance.getWindowsExcludeHomePage(null, object : ResponseListener<AdDialog2Entity> {
            override fun onFail(errCode: Int, errMsg: String?) {
                singleRequest = false
            }

            override fun onSuccess(bean: AdDialog2Entity?) {
                singleRequest = false
                bean?.let {
                    // The cache changes only when a response body arrives. A body with null data
                    // clears the cache.
                    cacheLastData = it.data
                    executorCheck?.invoke(it.data)
                }
            }
        })
    }

    /**
     * 请求数据且接着检测下，简化外部操作
     */
    fun requestDataAndCheck(activity: Activity) {
        val activityName = activity.javaClass.simpleName
        if (activityName == "MainActivity") {
            getWindowsExcludeHomePage {
                checkTabCheck(activity, it)
            }
        } else if (activity.parent?.javaClass?.simpleName != "MainActivity") {
            if (checkActivityMap.containsKey(activityName)) {
                val position = checkActivityMap[activityName] ?: -1
                if (position < 0) {
                    return
                }
                getWindowsExcludeHomePage {
                    showAdDialogByPosition(it, position, activity)
                }
            }
        }
    }

}
