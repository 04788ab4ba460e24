/*
 * Registers exposure tracking for search-screen views and sends search click and exposure reports.
 * Each expose method returns early unless both view and activity are non-null. It then builds a
 * QuavolixBiConfig with an event name and a listener and passes it to QuavolixBiAgent.onEvent for
 * that view. When the agent calls a listener's onExposureCompelete, the listener forwards the
 * arguments it captured to the matching SearchGaController report method. The report methods skip
 * the agent and call SearchGaController directly, turning word lists into JSON with ListJsonUtils.
 * Several event names read gaState.navId when the exposure is registered, so navId should already
 * hold the current tab's value.
 */
package com.syrora.ui.search.constants

import android.app.Activity
import android.view.View
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.quavolix.wukong.analytics.callback.OnBiExposureListener
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity
import com.oblatia.framework.common.AppPackages
import com.oblatia.sdk.core.LogUtils

/**
 * Singleton with a private constructor, reached through instance from Kotlin or
 * getInstanceHolder() from Java.
 */
class SearchGaViewConfig private constructor() {
    /**
     * Log tag passed to every LogUtils.m call in this class.
     */
    private val tag: String = "SearchGaController"

    companion object {
        /**
         * Created on first access; the default lazy mode is synchronized, so all threads share one
         * instance.
         */
        val instance: SearchGaViewConfig by lazy { SearchGaViewConfig() }

        @JvmStatic
        fun getInstanceHolder(): SearchGaViewConfig = instance
    }

    /*-------------------------------------------------------操作VIEW的相关-------------------------------------------------------*/
    /**
     * 1.引导 Gif 的曝光上报
     */
    fun exposeGuidGif(view: View?, activity: Activity?, params: SearchTrackData?) {
        // A null view or activity returns before anything is registered, so no listener is created
        // and nothing is reported.
        view ?: return
        activity ?: return
        try {
            LogUtils.m(tag, "biExposure: eventName--guidGifExposure")
            // A null params puts the text "null" into the event name, for example
            // "guidGifExposure-null" instead of "guidGifExposure-113".
            QuavolixBiAgent.onEvent(
                view,
                QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("guidGifExposure-${params?.navId}")
                    .withAbleClean(true)
                    .withPrecent(0.1f)
                    .withListener(GuidGifExposureListener(params))
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 2.搜索结果列表 View 的曝光上报
     */
    @JvmOverloads
    fun exposeSearchResult(view: View?, activity: Activity?, type: Int, moduleType: Int, index: Int, words: String?, wordsType: String?, searchKey: String?, resultType: String?, resultId: String?, resultInfo: String?, params: SearchTrackData? = null) {
        view ?: return
        activity ?: return
        try {
            // These toString() calls on nullable values give "null" for null and are used only in
            // the log line.
            val type1: String = resultId.toString()
            val type2: String = searchKey.toString()
            val info: String = resultInfo.toString()
            LogUtils.m(tag, "biExposure: eventName-${type1}-${type2}-${index}-${info}-" + SearchGaController.instance.gaState.navId)
            QuavolixBiAgent.onEvent(
                view,
                QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("searchHasResultExposure—" + "${resultId}-${searchKey}-${index}-${resultInfo}-" + SearchGaController.instance.gaState.navId)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withListener(SearchResultExposureListener(type, moduleType, index, words, wordsType, searchKey, resultType, resultId, resultInfo, params))
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 2.搜索结果列表 View 的曝光上报，事件名中带有 ifCoupon
     */
    @JvmOverloads
    fun exposeSearchResultDetailed(view: View?, activity: Activity?, type: Int, moduleType: Int, index: Int, words: String?, wordsType: String?, searchKey: String?, resultType: String?, resultId: String?, resultInfo: String?, params: SearchTrackData? = null) {
        view ?: return
        activity ?: return
        try {
            val keyword: String = searchKey.toString()
            val info2: String = resultInfo.toString()
            LogUtils.m(tag, "biExposure: eventName-${keyword}-${index}-${info2}-" + SearchGaController.instance.gaState.navId)
            QuavolixBiAgent.onEvent(
                view,
                QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("searchHasResultExposure—" + "${searchKey}-${index}-${resultInfo}-" + SearchGaController.instance.gaState.navId + '-' + params?.ifCoupon)
                    .withAbleClean(true)
                    .withPrecent(1f)
                    .withListener(SearchResultDetailedListener(type, moduleType, index, words, wordsType, searchKey, resultType, resultId, resultInfo, params))
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 3.搜索无结果时 View 的曝光上报
     */
    @JvmOverloads
    fun exposeSearchNotResult(view: View?, activity: Activity?, words: String?, wordsType: String?, searchKey: String?, resultType: String? = null, params: SearchTrackData?) {
        view ?: return
        activity ?: return
        try {
            LogUtils.m(tag, "biExposure: eventName--searchNotResultExposure")
            QuavolixBiAgent.onEvent(
                view,
                QuavolixBiConfig.newBuilder()
                    .withActivity(activity)
                    .withEventname("searchNotResultExposure-$resultType-${SearchGaController.instance.gaState.navId}")
                    .withAbleClean(true)
                    .withPrecent(0.1f)
                    .withListener(NotResultExposureListener(words, wordsType, searchKey, params))
                    .build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The result pages' name for exposeSearchNotResult. */
    fun exposeNoResult(view: View?, activity: Activity?, words: String?, wordsType: String?, searchKey: String?, resultType: String?, params: SearchTrackData?) =
        exposeSearchNotResult(view, activity, words, wordsType, searchKey, resultType, params)

    /** A suggestion (think word) clicked in the search page's list. */
    fun reportSearchTabClick(type: Int, words: String?, index: Int, wordsType: String?) = reportOperateEvent(type, words, index, wordsType)

    /**
     * 5.运营词点击上报
     */
    fun reportSearchEvent(type: Int, words: String?, index: Int, wordsType: String?) {
        // Sent directly, with no agent and no try/catch, so exceptions reach the caller.
        SearchGaController.instance.reportOperateWordClick(type, words, index, wordsType)
    }

    /**
     * A.按位置上报运营词曝光
     */
    fun reportLocationEvent(type: Int, location: String, words: String?, wordList: ArrayList<String>?) {
        try {
            // A null wordList is passed as null rather than as an empty JSON array. Serialization
            // errors are caught here.
            SearchGaController.instance.reportOperateWordExposure(type, location, words, wordList?.let { ListJsonUtils.toJson(it) })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 4.运营词的曝光上报
     */
    fun exposeOperateWord(view: View?, activity: Activity?, type: Int, words: String?, wordsType: String?, wordList: ArrayList<String>?) {
        // The two branches differ only in the event name and the listener class. The first uses
        // activity.hashCode(), so the same words in different Activity instances give different
        // event names. The second uses type.
        if (AppPackages.isSheep()) {
            view ?: return
            activity ?: return
            try {
                LogUtils.m(tag, "biExposure: eventName-${type}-${words}")
                QuavolixBiAgent.onEvent(
                    view,
                    QuavolixBiConfig.newBuilder()
                        .withActivity(activity)
                        .withEventname("setOperateWordExposure—" + "${activity.hashCode()}-${words}")
                        .withAbleClean(true)
                        .withPrecent(0.5f)
                        .withIsHandleKeyboard(true)
                        .withListener(OperateWordExposureListener(type, words, wordsType, wordList))
                        .build()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            view ?: return
            activity ?: return
            try {
                LogUtils.m(tag, "biExposure: eventName-${type}-${words}")
                QuavolixBiAgent.onEvent(
                    view,
                    QuavolixBiConfig.newBuilder()
                        .withActivity(activity)
                        .withEventname("setOperateWordExposure—" + "${type}-${words}")
                        .withAbleClean(true)
                        .withPrecent(0.5f)
                        .withIsHandleKeyboard(true)
                        .withListener(OperateWordFallbackListener(type, words, wordsType, wordList))
                        .build()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * 5.联想词点击上报
     */
    fun reportOperateEvent(type: Int, words: String?, index: Int, wordsType: String?) {
        // Reports the click through reportThinkWordClick with the arguments unchanged.
        SearchGaController.instance.reportThinkWordClick(type, words, index, wordsType)
    }

    /*-------------------------------------------------------Common-------------------------------------------------------*/
    /**
     * 6.联想词曝光上报
     */
    fun reportSearchTabEvent(type: Int, words: String?, wordsType: String?, wordList: List<String>?) {
        // Accepts any List, unlike reportLocationEvent, and has no try/catch, so a failure in
        // toJson reaches the caller.
        SearchGaController.instance.reportThinkWordExposure(type, words, wordsType, wordList?.let { ListJsonUtils.toJson(it) })
    }

    /**
     * Captures params when registered. The report is sent whatever the success flag says.
     */
    class GuidGifExposureListener(private val params: SearchTrackData?) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
            SearchGaController.instance.reportGuidGifExposure(params)
        }

        /**
         * Every listener here returns false from this method.
         */
        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }

    /**
     * Holds all the result fields until the exposure completes, then passes them on unchanged.
     */
    class SearchResultExposureListener(private val type: Int, private val moduleType: Int, private val index: Int, private val words: String?, private val wordsType: String?, private val searchKey: String?, private val resultType: String?, private val resultId: String?, private val resultInfo: String?, private val params: SearchTrackData?) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
            SearchGaController.instance.reportSearchHasResultExposure(type, moduleType, index, words, wordsType, searchKey, resultType, resultId, resultInfo, params)
        }

        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }

    /**
     * Makes the same report call as SearchResultExposureListener and adds no ifCoupon data of its
     * own.
     */
    class SearchResultDetailedListener(private val type: Int, private val moduleType: Int, private val index: Int, private val words: String?, private val wordsType: String?, private val searchKey: String?, private val resultType: String?, private val resultId: String?, private val resultInfo: String?, private val params: SearchTrackData?) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
            SearchGaController.instance.reportSearchHasResultExposure(type, moduleType, index, words, wordsType, searchKey, resultType, resultId, resultInfo, params)
        }

        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }

    class NotResultExposureListener(private val words: String?, private val wordsType: String?, private val searchKey: String?, private val params: SearchTrackData?) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
            SearchGaController.instance.reportSearchNotResultExposure(words, wordsType, searchKey, params)
        }

        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }

    class OperateWordExposureListener(private val type: Int, private val words: String?, private val wordsType: String?, private val wordList: ArrayList<String>?) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
            // Converts wordList to JSON only when the exposure completes, so changes made to the
            // list after registration are included.
            SearchGaController.instance.reportOperateWordExposure(type, words, wordsType, wordList?.let { ListJsonUtils.toJson(it) })
        }

        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }

    class OperateWordFallbackListener(private val type: Int, private val words: String?, private val wordsType: String?, private val wordList: ArrayList<String>?) : OnBiExposureListener {
        override fun onExposureCompelete(success: Boolean, s: String, quavolixBiEntity: QuavolixBiEntity) {
            SearchGaController.instance.reportOperateWordExposure(type, words, wordsType, wordList?.let { ListJsonUtils.toJson(it) })
        }

        override fun onInterpectExposure(s: String, quavolixBiEntity: QuavolixBiEntity): Boolean {
            return false
        }
    }
}
