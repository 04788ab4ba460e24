/*
 * Drives a store search screen. The first search downloads the full store list through
 * LhkSearchStoreModel, converts each MallEntity to a Mall and caches the result. Later searches
 * filter that cache on the device after a 200ms delay, with no network request. Matching is a
 * case-insensitive substring test with spaces removed, and the results go to ISearchStoreView.
 * Exposure reporting records ids in exposedIds so each store is reported at most once, and
 * updateStores starts a report 300ms after a non-refresh update whose list has changed. release
 * drops the view and model, and the safe calls on them make later callbacks do nothing.
 */
package com.quasalia.lehuaka.business.searchstore

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import com.quasalia.lehuaka.business.model.ILhkSearchStoreModel
import com.quasalia.lehuaka.business.model.LhkSearchStoreModel
import com.talvotix.entity.Mall
import com.talvotix.http.ResponseListener
import com.talvotix.utils.HandlerUtil
import com.talvotix.utils.Session
import com.syrora.controller.ProtocolManager
import com.syrora.entity.ExposureEntity
import com.syrora.entity.MallEntity
import com.syrora.entity.MallListInfo
import com.syrora.ui.searchstore.adapter.SearchStoreBaseAdapter
import com.syrora.ui.searchstore.view.ISearchStoreView
import com.syrora.utils.StatisticsEvents
import com.syrora.utils.TextFormatUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.library.util.EmptyCheckUtil
import com.library.util.NetUtil
import com.oblatia.framework.app.AppContextHolder
import java.util.Locale

class SearchStorePresenter(view: ISearchStoreView?, context: Context) {
    private var view: ISearchStoreView? = null
    private var model: ILhkSearchStoreModel? = null
    private var session: Session? = null
    /**
     * This is the cache that makes search skip the network. It stays empty until a request
     * succeeds with a non-empty list.
     */
    private var storeList: MutableList<Mall?> = arrayListOf()
    /**
     * Holds the list from the previous updateStores call, compared with != so that content-equal
     * lists do not report again.
     */
    private var lastStores: MutableList<Mall?>? = arrayListOf()
    private var exposedIds: MutableList<String> = arrayListOf()
    private val appContext: Context?

    init {
        this.view = view
        this.appContext = context
        model = LhkSearchStoreModel(context)
        session = Session.newInstance(context)
    }

    private fun requestStores(
        keyWord: String,
        isRefresh: Boolean
    ) {
        model?.loadSearchStores(object :
            ResponseListener<MallListInfo> {
            override fun onSuccess(responseObj: MallListInfo?) {
                // A missing body or data sends the view state 3, the same state that onFail sends.
                if (responseObj == null || responseObj.data == null) {
                    view?.updateSeatchStoreView(3)
                    return
                }
                val data = responseObj.data
                if (data == null) {
                    view?.updateSeatchStoreView(3)
                    return
                }
                // The default search text is passed on even when the store list turns out to be
                // empty.
                view?.updateSearchText(data.search_default_text)
                if (data.dataList != null && data.dataList.size > 0) {
                    val allStoreList = data.dataList?.map { mapToMall(it) }
                    allStoreList?.let {
                        // Each successful response replaces the whole cache, and the keyword that
                        // caused the request then filters it at once.
                        storeList = it.toMutableList()
                        filterStores(allStoreList, keyWord, isRefresh)
                    }
                } else {
                    //空布局
                    view?.showNoDataView(true)
                }
            }

            override fun onFail(code: Int, message: String) {
                view?.updateSeatchStoreView(3)
            }
        })
    }

    /**
     * fhRate becomes a string by concatenation, so a rate of 5 is stored as "5". The declared
     * result is nullable, but apply always returns the new Mall.
     */
    private fun mapToMall(it: MallEntity): Mall? = Mall().apply {
        id = it.mallId
        appIcon = it.logoUrl
        businessName = it.mallName
        roughlyFh = "" + it.fhRate
        planDetailUrl = it.jumpUrl
        fh_desc = it.fh_desc
    }

    /**
     * @description 筛选商家列表
     */
    fun filterStores(allStoreList: List<Mall?>, keyWord: String, isRefresh: Boolean) {
        // An empty keyword gives an empty result, not the full list, and stores with an empty name
        // never match. Example: the keyword "Star Buck" becomes "starbuck", which is found in
        // "Starbucks Coffee" once that is reduced to "starbuckscoffee".
        val tempStoreList = arrayListOf<Mall>()
        allStoreList.apply {
            //筛出商家列表
            if (TextFormatUtils.hasItems(this)) {
                if (TextFormatUtils.isNotEmpty(keyWord)) {
                    this.forEach {
                        if (it != null && TextFormatUtils.isNotEmpty(it.businessName)) {
                            val businessName = it.businessName.replace(" ", "")
                            val keyWordLowerCase = businessName.lowercase(Locale.getDefault())
                            if (keyWordLowerCase.contains(
                                    keyWord.replace(
                                        " ",
                                        ""
                                    ).lowercase(Locale.getDefault())
                                )
                            ) {
                                tempStoreList.add(it)
                            }
                        }
                    }
                } else {
                    tempStoreList.clear()
                }
            }
        }
        view?.updateSeatchStoreData(tempStoreList, isRefresh)
    }

    /**
     * @description 搜索
     */
    fun search(keyWord: String, isRefresh: Boolean) {
        // With a cached list, filtering runs 200ms later on HandlerUtil's handler, even after
        // release; the view is null then, so nothing is shown.
        if (TextFormatUtils.hasItems(storeList) && storeList.isNotEmpty()) {
            HandlerUtil.getHandler().postDelayed({
                filterStores(
                    storeList,
                    keyWord,
                    isRefresh
                )
            }, 200)
        } else {
            // Connectivity is checked only when a request is needed; offline sends view state 4.
            if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                view?.updateSeatchStoreView(4)
                return
            }
            // After release the model is null, so search sends state 3 instead of requesting.
            if (model == null) {
                view?.updateSeatchStoreView(3)
                return
            }
            requestStores(keyWord, isRefresh)
        }
    }

    /**
     * Returns the cached list itself, so callers that change it also change what search filters.
     */
    fun getStoreList() = storeList

    fun getExposedIds() = exposedIds

    fun clearLastStores() {
        lastStores?.clear()
    }

    /**
     * The cached storeList and exposedIds are kept after release; only the collaborators and
     * lastStores are dropped.
     */
    fun release() {
        model = null
        view = null
        lastStores = null
        session = null
    }

    fun setExposedIds(exposedIds: MutableList<String>) {
        this.exposedIds = exposedIds
    }

    fun jumpToStore(store: Mall) {
        // Jumps happen only when the presenter was created with an Activity and the store has a
        // planDetailUrl; in all other cases the call does nothing.
        if (appContext != null && appContext is Activity
            && EmptyCheckUtil.isNotEmpty(store.planDetailUrl)
        ) {
            ProtocolManager.jump(appContext, store.planDetailUrl)
        }
    }

    /**
     * 曝光
     *
     * @param layoutManager
     * @param isRefresh
     */
    fun reportExposure(
        layoutManager: LinearLayoutManager?,
        adapter: SearchStoreBaseAdapter?,
        isRefresh: Boolean
    ) {
        //获取可视的第一个view
        layoutManager ?: return
        // Only rows that are completely visible count as exposed.
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        //获取可视的最后一个view
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val exposureList = arrayListOf<ExposureEntity>()
        adapter ?: return
        if (!adapter.data.isNullOrEmpty() && adapter.data.size > 0) {
            var firstPosition = firstVisibleItemPosition
            var lastPosition = lastVisibleItemPosition
            // LinearLayoutManager returns -1 when no row is completely visible. Both ends are then
            // raised to 0, so the range 0..0 reports the first item.
            if (firstVisibleItemPosition < 0) {
                firstPosition = 0
            }
            if (lastVisibleItemPosition < 0) {
                lastPosition = 0
            }
            //循环曝光
            for (index in firstPosition..lastPosition) {
                // Positions past the end of the adapter data are skipped, and a start after the
                // end gives an empty loop.
                if (index < adapter.data.size) {
                    val item = adapter.getItem(index)
                    if (item != null) {
                        // Ids are compared as strings, so an id already in exposedIds is not
                        // reported again until setExposedIds replaces the list.
                        if (!exposedIds.contains(item.id.toString())) {
                            exposureList.add(ExposureEntity().apply {
                                // The reported index is one-based, so row 0 is sent as "1".
                                this.index = (index + 1).toString()
                                this.itemid = item.id.toString()
                            })
                            exposedIds.add(item.id.toString())
                        }
                    }
                }
            }
            if (EmptyCheckUtil.hasItems(exposureList)) {
                // The batch is sent as a single JSON array, using ExposureTypeToken to keep the
                // generic element type.
                StatisticsEvents.exposeTequanSearchResult(
                    Gson().toJson(exposureList, ExposureTypeToken().type)
                )
            }
        }
    }

    /**
     * A refresh with a null or empty list reports "none". A non-refresh update with a keyword
     * reports newly visible rows 300ms later if the list differs from the previous one. A
     * non-refresh update without a keyword clears lastStores, so the next keyword result is
     * treated as new.
     */
    fun updateStores(
        list: MutableList<Mall?>?,
        isRefresh: Boolean,
        keyWord: String?,
        layoutManager: LinearLayoutManager?,
        adapter: SearchStoreBaseAdapter?
    ) {
        if (isRefresh) {
            if (list == null || list.size <= 0) {
                StatisticsEvents.exposeTequanSearchResult("none")
            }
        } else {
            if (TextFormatUtils.isNotEmpty(keyWord)) {
                HandlerUtil.getHandler().postDelayed({
                    if (lastStores != list) {
                        reportExposure(layoutManager, adapter, true)
                    }
                    lastStores = list
                }, 300)
            } else {
                clearLastStores()
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the ArrayList<ExposureEntity?> type argument, which Gson needs
     * for serialization.
     */
    internal class ExposureTypeToken :
        TypeToken<ArrayList<ExposureEntity?>?>()
}
