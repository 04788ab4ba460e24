/*
 * Builds search analytics events and sends each one to GaController under the "/search-static"
 * event name, with one report method per user action. Each report method fills a fresh
 * SearchTrackData with a func code and tab, nav and word fields, converts it with toMap2, sends it
 * and logs it. Two pieces of state carry over between calls. tabType is set by reportClickSearch
 * and the setTabType methods, then stamped as posId. gaState holds the wordsType and location
 * written by think-word and operate-word clicks, which the later result click and exposure reports
 * read, so a word click must come first for its type to be attached.
 */
package com.syrora.ui.search.constants

import com.talvotix.controller.FhGetModuleTypeController
import com.talvotix.utils.AppDelegate
import com.syrora.common.MainTabTypeController
import com.velmefen.seeyou.account.manager.EcoAccountManager
import com.velmefen.seeyou.ui.activity.user.controller.UserController
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.statistics.GaController
import com.oblatia.sdk.core.LogUtils

/**
 * @desc: SearchGaController
 */
class SearchGaController private constructor() {
    companion object {
        /**
         * Kotlin's default lazy initialization is synchronized, so every caller gets the same
         * instance.
         */
        val instance: SearchGaController by lazy { SearchGaController() }

        @JvmStatic
        fun getInstanceLazy(): SearchGaController = instance
    }

    private val tag = "SearchGaController"
    /**
     * Starts at 43 and is overwritten by reportClickSearch, setTabTypeByUri and
     * setTabTypeByMainTab; it becomes -1 when neither mapping matches.
     */
    var tabType = 43
    /**
     * Shared between calls: the word click reports write wordsType and location here, and the
     * result reports read them, together with navId as a fallback.
     */
    val gaState = SearchTrackData()

    private fun sendEvent(map: HashMap<String, Any?>) {
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/search-static", map)
    }

    /**
     * 仅在 isSheep 时，extraInfo 的 wordsType 与 func 不同则同步到 data
     */
    private fun syncSourceType(extraInfo: SearchTrackData, data: SearchTrackData) {
        // For example, extraInfo with wordsType 3 and func 4 makes data.wordsType 3, replacing the
        // value taken from gaState.
        if (AppPackages.isSheep() && extraInfo.wordsType != extraInfo.func) {
            data.wordsType = extraInfo.wordsType
        }
    }

    /**
     * 排序名转 rankLogic 编码
     */
    private fun sortTypeOf(sortName: String?): Int {
        // A null or unlisted sort name gives -1, so "price_desc" becomes 4 and null becomes -1.
        return when (sortName) {
            "price_asc" -> 3
            "price_desc" -> 4
            "total_sales_des" -> 2
            "default" -> 1
            else -> -1
        }
    }

    /**
     * 清除历史点击（func=24）
     */
    fun reportHistoryClearClick() {
        // There is no try/catch here, so an exception from building or sending the event reaches
        // the caller.
        val data = SearchTrackData().apply {
            func = 24
            posId = tabType
            resultAction = 19
            location = "历史搜索"
        }
        sendEvent(data.toMap2())
        LogUtils.log(tag, "historyClearClick：$data")
    }

    /**
     * 搜索按钮点击（func=1）
     */
    @JvmOverloads
    fun reportClickSearch(posId: Int = tabType) {
        try {
            // Stores the posId so that later events which read tabType use it too; with the
            // default argument this just reassigns the current value.
            this.tabType = posId
            val data = SearchTrackData().apply {
                func = 1
                this.posId = posId
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "clickSearch：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用户 id + "_" + 时间戳
     */
    fun createSearchId(): String {
        // Result has the form userId_millis; on the isSheep path, a failed user lookup falls back
        // to the bare millisecond timestamp.
        return if (AppPackages.isSheep()) {
            try {
                "${EcoAccountManager.instance.getUserId()}_${System.currentTimeMillis()}"
            } catch (e: Exception) {
                System.currentTimeMillis().toString()
            }
        } else {
            "${UserController.getInstance().getUserId(AppContextHolder.getContext())}_${System.currentTimeMillis()}"
        }
    }

    /* The names that the search, task and result pages call. */
    fun getSearchId(): String = createSearchId()

    /**
     * Uses the default posId, which is the current tabType.
     */
    fun reportClickSearchDefault() = reportClickSearch()

    /**
     * Converts the main-tab constant to 40–43 (or -1) rather than storing it as given.
     */
    fun restoreTabType(mainTabType: Int) = setTabTypeByMainTab(mainTabType)

    /**
     * Forwards every argument and leaves extraInfo as null.
     */
    fun reportSearchHasResultClickSimple(posId: Int, navId: Int, index: Int, key: String?, resultType: String?, resultId: String?,
                                         resultInfo: String?, searchKey: String?, sortName: String?) =
        reportSearchHasResultClick(posId, navId, index, key, resultType, resultId, resultInfo, searchKey, sortName)

    /**
     * 按当前模块类型返回 posId
     */
    fun getModulePosId(): Int {
        // 52 survives only under isJingqi when the module type is neither "28" nor "29"; outside
        // isJingqi the result is always 45.
        var posId = 52
        if (AppDelegate.instance.isJingqi()) {
            when (FhGetModuleTypeController.getModuleTypeFromActivityStack().moduleType) {
                "28" -> posId = 60
                "29" -> posId = 62
            }
        } else {
            posId = 45
        }
        return posId
    }

    /**
     * guid gif 曝光（func=30）
     */
    fun reportGuidGifExposure(extraInfo: SearchTrackData?) {
        try {
            val data = SearchTrackData().apply {
                // When extraInfo is null, the event is still sent with every SearchTrackData
                // default, func included.
                if (extraInfo != null) {
                    func = 30
                    navId = extraInfo.navId
                    posId = tabType
                }
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "guidGifExposure：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索有结果点击（func=4）
     */
    @JvmOverloads
    fun reportSearchHasResultClick(
        posId: Int,
        navId: Int = gaState.navId,
        index: Int,
        key: String?,
        resultType: String?,
        resultId: String?,
        resultInfo: String?,
        searchKey: String?,
        sortName: String?,
        extraInfo: SearchTrackData? = null
    ) {
        try {
            val data = SearchTrackData().apply {
                func = 4
                // -1 表示沿用当前 tabType / gaState 的值
                this.posId = if (posId == -1) tabType else posId
                this.navId = if (navId == -1) gaState.navId else navId
                if (AppPackages.isSheep()) {
                    this.wordsType = gaState.wordsType
                } else {
                    // The test uses the raw posId argument, so posId 45 gives wordsType 8, but
                    // posId -1 with tabType 45 keeps gaState.wordsType.
                    this.wordsType = if (posId == 45) 8 else gaState.wordsType
                }
                this.index = index
                this.key = key
                // wordsType 2 is what reportOperateWordClick records, so the operate-word location
                // it saved is attached; a non-blank extraInfo location below replaces it.
                if (wordsType == 2) {
                    this.location = gaState.location
                }
                // For example, "5" gives 5, while "abc" or null gives -1.
                this.resultType = resultType?.toIntOrNull() ?: -1
                this.resultId = resultId
                this.resultInfo = resultInfo
                this.searchKey = searchKey
                this.rankLogic = sortTypeOf(sortName)
                if (extraInfo != null) {
                    ifCoupon = extraInfo.ifCoupon
                    locationIndex = extraInfo.locationIndex
                    if (!extraInfo.location.isNullOrBlank()) {
                        location = extraInfo.location
                    }
                    sensitiveWords = extraInfo.sensitiveWords
                    skipType = extraInfo.skipType
                    // Runs after wordsType is chosen, so under isSheep it can override that
                    // choice.
                    syncSourceType(extraInfo, this)
                }
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "searchHasResultClick：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索无结果曝光（func=21）
     */
    fun reportSearchNotResultExposure(
        key: String?,
        resultType: String?,
        searchKey: String?,
        extraInfo: SearchTrackData?
    ) {
        try {
            val data = SearchTrackData().apply {
                func = 21
                // Tab, nav and word fields all come from shared state, not from the parameters.
                posId = tabType
                navId = gaState.navId
                // Location is attached only for operate words (wordsType 2).
                if (gaState.wordsType == 2) {
                    location = gaState.location
                }
                this.key = key
                this.wordsType = gaState.wordsType
                this.resultType = resultType?.toIntOrNull() ?: -1
                this.searchKey = searchKey
                extraInfo?.let {
                    sensitiveWords = it.sensitiveWords
                }
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "searchNotResultExposure：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 搜索有结果曝光（func=21）
     */
    fun reportSearchHasResultExposure(
        posId: Int,
        navId: Int = gaState.navId,
        index: Int,
        key: String?,
        resultType: String?,
        resultId: String?,
        resultInfo: String?,
        searchKey: String?,
        sortName: String?,
        extraInfo: SearchTrackData? = null
    ) {
        // Uses the same field rules as reportSearchHasResultClick but sends func 21, the same code
        // as the no-result exposure.
        try {
            val data = SearchTrackData().apply {
                func = 21
                this.posId = if (posId == -1) tabType else posId
                this.navId = if (navId == -1) gaState.navId else navId
                if (AppPackages.isSheep()) { this.wordsType = gaState.wordsType } else { this.wordsType = if (posId == 45) 8 else gaState.wordsType }
                this.index = index
                this.key = key
                if (wordsType == 2) {
                    this.location = gaState.location
                }
                this.resultType = resultType?.toIntOrNull() ?: -1
                this.resultId = resultId
                this.resultInfo = resultInfo
                this.searchKey = searchKey
                this.rankLogic = sortTypeOf(sortName)
                extraInfo?.let {
                    ifCoupon = it.ifCoupon
                    locationIndex = it.locationIndex
                    if (!it.location.isNullOrBlank()) {
                        location = it.location
                    }
                    sensitiveWords = it.sensitiveWords
                    skipType = it.skipType
                    syncSourceType(it, this)
                }
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "searchHasResultExposure：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按 uri 所含路径设置 tabType
     */
    fun setTabTypeByUri(uri: String) {
        // The checks run in order and the first match wins, so a uri containing both TB_MALL_PATH
        // and MALL_PATH gets 40.
        tabType = when {
            uri.contains(MainTabTypeController.TB_MALL_PATH) -> {
                40
            }
            uri.contains(MainTabTypeController.MALL_PATH) -> {
                41
            }
            uri.contains(MainTabTypeController.TASK_PATH) -> {
                42
            }
            uri.contains(MainTabTypeController.SALE_PATH) -> {
                43
            }
            else -> -1
        }
    }

    fun setTabTypeByMainTab(tabType: Int) {
        // The parameter shadows the property, hence this.tabType.
        this.tabType = when (tabType) {
            MainTabTypeController.TAB_TYPE_MALL -> 40
            MainTabTypeController.TAB_TYPE_SECOND -> 41
            MainTabTypeController.TAB_TYPE_TASK -> 42
            MainTabTypeController.TAB_TYPE_MAIN -> 43
            else -> -1
        }
    }

    fun reportThinkWordClick(navId: Int, location: String?, locationIndex: Int, key: String?) {
        try {
            val data = SearchTrackData().apply {
                // Think-word click: func 23 with wordsType 3.
                func = 23
                posId = tabType
                this.navId = navId
                this.location = location
                this.locationIndex = locationIndex
                this.key = key
                this.wordsType = 3
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "thinkWordClick：$data")
            // Set only after a successful send, so later result reports carry wordsType 3 and skip
            // location; gaState.location is left as it was.
            gaState.wordsType = 3
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Exposure events leave gaState unchanged, unlike the matching click.
     */
    fun reportThinkWordExposure(navId: Int, location: String?, key: String?, words: String?) {
        try {
            val data = SearchTrackData().apply {
                func = 22
                posId = tabType
                this.navId = navId
                this.location = location
                this.key = key
                this.words = words
                this.wordsType = 3
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "thinkWordExposure：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 运营词点击（func=23）/ 曝光（func=22）
     */
    fun reportOperateWordClick(navId: Int, location: String?, locationIndex: Int, key: String?) {
        try {
            val data = SearchTrackData().apply {
                func = 23
                posId = tabType
                this.navId = navId
                this.location = location
                this.locationIndex = locationIndex
                this.key = key
                this.wordsType = 2
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "operateWordClick：$data")
            // Saves this word's location and type 2 so the following result click and exposure
            // reports attach the location.
            gaState.location = location
            gaState.wordsType = 2
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportOperateWordExposure(navId: Int, location: String?, key: String?, words: String?) {
        try {
            val data = SearchTrackData().apply {
                func = 22
                posId = tabType
                this.navId = navId
                this.location = location
                this.key = key
                this.words = words
                this.wordsType = 2
            }
            sendEvent(data.toMap2())
            LogUtils.log(tag, "operateWordExposure：$data")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
