/*
 * Sends click and exposure analytics for search-dialog results through SearchGaController and
 * SearchGaViewConfig, always with words type 8 and tab value 45. A single lazily created instance
 * keeps the page type, category, subcategory and keyword stored by updateParams, and every report
 * method reads them, so updateParams should run before reporting. applySensitiveWords copies the
 * list's sensitive words onto each result so that per-result reports can attach them. Each report
 * helper picks a location index or label, builds a fresh SearchTrackData and forwards it to the
 * shared controllers.
 */
package com.syrora.ui.guesslike.ga

import android.app.Activity
import android.view.View
import com.talvotix.utils.ga.controller.HomeGaController
import com.syrora.common.MainTabTypeController
import com.syrora.entity.SearchResultEntity
import com.syrora.entity.SearchResultListInfo
import com.syrora.ui.search.constants.SearchGaController
import com.syrora.ui.search.constants.SearchGaViewConfig
import com.syrora.ui.search.constants.SearchTrackData
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.meetyouwatcher.PageWatcher

class SearchDialogGaController private constructor() {

    /**
     * Report context shared by every report call; updateParams never stores a negative pageType.
     */
    var pageType: Int = 111
    var category: String = ""
    var subCategory: String = ""
    var keyword: String = ""

    /**
     * Fallback for blank strings and for a missing item id.
     */
    val defaultValue: String = ""
    /**
     * -1 marks no position or no location index, and convertSearchType also returns it for unknown
     * types.
     */
    val defaultPosition: Int = -1

    // 搜索弹窗 wordsType 固定为 8
    private fun buildGaParams(): SearchTrackData {
        val gaParams = SearchTrackData()
        gaParams.wordsType = 8
        return gaParams
    }

    // 当前页面为 MainActivity 且 tab 匹配时，记录跳转来源为首页搜索弹窗
    private fun updateHomeJumpPosition() {
        // Any exception is swallowed, so a tracking failure never stops the report that called
        // this.
        try {
            // Takes the first tracked activity reference; a missing watcher, an empty list or a
            // cleared reference gives null and so no update.
            val pageViews = PageWatcher.getInstance()?.getPageTracker()?.getActivityRefs()
            val activity: Activity? = pageViews?.firstOrNull()?.get()
            val activityName = activity?.javaClass?.simpleName
            val isHomeActivity = activityName == "MainActivity"
            val isMatchedTab =
                MainTabTypeController.getInstanceLazy().tabUrl?.startsWith(MainTabTypeController.SALE_PATH) == true
            // A null tabUrl compares false, so the jump position is only set when all three checks
            // pass.
            if (isHomeActivity && isMatchedTab && AppPackages.isSheep()) {
                HomeGaController.getInstance().requestToTbModel
                    .jump_pos = HomeGaController.REQUEST_TO_TB_JUMP_POS_HOME_SEARCH_DIALOG
            }
        } catch (e: Exception) {
        }
    }

    fun updateParams(pageType: Int, category: String?, subCategory: String?, keyword: String?) {
        // Example: pageType -3 becomes 0, and a null or whitespace-only category becomes
        // defaultValue.
        this.pageType = if (pageType < 0) 0 else pageType
        this.category = if (category.isNullOrBlank()) defaultValue else category
        this.subCategory = if (subCategory.isNullOrBlank()) defaultValue else subCategory
        this.keyword = if (keyword.isNullOrBlank()) defaultValue else keyword
    }

    fun applySensitiveWords(result: SearchResultListInfo?) {
        try {
            // Skips silently when the result, its data or its list is null; exceptions are
            // printed, not rethrown.
            if (result != null && result.getData() != null && result.getData().getDataList() != null) {
                for (searchResult in result.getData().getDataList()) {
                    searchResult.setSensitiveWords(result.getData().getSensitiveWords())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 结果类型转换为埋点的 locationIndex
    fun convertSearchType(type: Int?): Int {
        // Example: type 3 gives 5 and type 5 gives 4, while 4, null or any other value gives -1.
        return when (type) {
            1 -> 1
            2 -> 2
            3 -> 5
            5 -> 4
            else -> -1
        }
    }

    /**
     * Java callers get overloads that drop the trailing defaulted arguments; result has no
     * default, so it must always be passed.
     */
    @JvmOverloads
    fun sendSearchReport(
        position: Int = defaultPosition,
        location: String? = defaultValue,
        locationIndex: Int? = defaultPosition,
        result: SearchResultEntity?
    ) {
        // Runs first so that the home jump source is set before the click is sent.
        updateHomeJumpPosition()
        // For a null result this becomes the text "null", and unlike the exposure methods there is
        // no blank check.
        val resultInfo = result?.getResultInfo().toString()
        // A null or blank item id falls back to defaultValue, so the click report never gets a
        // null pid.
        val pid: String = if (result != null && !result.getItemId().isNullOrBlank()) {
            result.getItemId()
        } else {
            defaultValue
        }
        val gaParams = buildGaParams()
        gaParams.sensitiveWords = result?.getSensitiveWords()
        gaParams.skipType = result?.getSkipType()
        gaParams.location = location
        // Also writes location and words type into the shared SearchGaController state, which
        // outlives this call.
        SearchGaController.instance.gaState.location = location
        SearchGaController.instance.gaState.wordsType = 8
        // A null locationIndex leaves the field in SearchTrackData untouched.
        if (locationIndex != null) {
            gaParams.locationIndex = locationIndex
        }
        SearchGaController.instance.reportSearchHasResultClick(
            45, pageType, position,
            keyword, category, pid, resultInfo,
            subCategory, "", gaParams
        )
    }

    @JvmOverloads
    fun sendViewReport(
        view: View?,
        activity: Activity?,
        position: Int = defaultPosition,
        location: String? = defaultValue,
        locationIndex: Int? = defaultPosition,
        result: SearchResultEntity?
    ) {
        // A null result yields the text "null", which is not blank, so only an actually blank
        // string falls back.
        var resultInfo = result?.getResultInfo().toString()
        resultInfo = if (resultInfo.isBlank()) defaultValue else resultInfo
        val gaParams = buildGaParams()
        gaParams.location = location
        gaParams.sensitiveWords = result?.getSensitiveWords()
        gaParams.skipType = result?.getSkipType()
        if (locationIndex != null) {
            gaParams.locationIndex = locationIndex
        }
        // Unlike the click path, the item id is passed as is and may be null.
        SearchGaViewConfig.instance.exposeSearchResult(
            view, activity,
            45, pageType, position,
            keyword, category, result?.getItemId(), resultInfo,
            subCategory, "", gaParams
        )
    }

    fun reportSearchResult(type: Int?, result: SearchResultEntity?) {
        // Sets the shared tab type before the click is reported.
        SearchGaController.instance.tabType = 45
        val mType = convertSearchType(type)
        // Example: type 2 sends locationIndex 2 with no position and no location label.
        sendSearchReport(defaultPosition, defaultValue, mType, result)
    }

    fun reportUnitResult(type: Int?, result: SearchResultEntity?) {
        var resultInfo = result?.getResultInfo().toString()
        resultInfo = if (resultInfo.isBlank()) defaultValue else resultInfo
        val mType = convertSearchType(type)
        val gaParams = buildGaParams()
        gaParams.sensitiveWords = result?.getSensitiveWords()
        gaParams.skipType = result?.getSkipType()
        // Set even when convertSearchType returns -1.
        gaParams.locationIndex = mType
        SearchGaController.instance.reportSearchHasResultExposure(
            45, pageType, defaultPosition,
            keyword, category, result?.getItemId(), resultInfo,
            subCategory, defaultValue, gaParams
        )
    }

    fun reportResultType(type: Int?, index: Int, result: SearchResultEntity?) {
        // Only type 1 picks the single-result label; null and every other type pick the
        // multiple-result one.
        val locationText = if (type == 1) "搜索弹窗_唯一结果" else "搜索弹窗_多个结果"
        // The index is used directly as locationIndex, without going through convertSearchType.
        sendSearchReport(defaultPosition, locationText, index, result)
    }

    fun reportSearchResultType(type: Int?, result: SearchResultEntity?) {
        // Uses the same label choice as reportResultType, but sends it as an exposure without a
        // location index.
        val locationText = if (type == 1) "搜索弹窗_唯一结果" else "搜索弹窗_多个结果"
        var resultInfo = result?.getResultInfo().toString()
        resultInfo = if (resultInfo.isBlank()) defaultValue else resultInfo
        val gaParams = buildGaParams()
        gaParams.sensitiveWords = result?.getSensitiveWords()
        gaParams.skipType = result?.getSkipType()
        gaParams.location = locationText
        SearchGaController.instance.reportSearchHasResultExposure(
            45, pageType, defaultPosition,
            keyword, category, result?.getItemId(), resultInfo,
            subCategory, defaultValue, gaParams
        )
    }

    companion object {
        /**
         * Created on first access; the private constructor makes this the only instance, so its
         * report context is shared by all callers.
         */
        val instance: SearchDialogGaController by lazy { SearchDialogGaController() }

        /**
         * Static accessor for Java callers that returns the same instance.
         */
        @JvmStatic
        fun getInstanceLazy(): SearchDialogGaController = instance
    }
}
