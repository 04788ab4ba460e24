/*
 * Loads the list of malls for the store search screen, filters it by keyword, and records exposure
 * statistics for rows the user can fully see. loadStores reuses the in-memory mallList when it has
 * items. Otherwise it checks the network and model, then takes the online path or, in the Quasalia
 * app, the cached path. Both load paths turn entities into Mall objects, store them in mallList
 * and pass them to filterMalls, which sends the matching subset to the view. handleResultChange
 * and onListChanged compare each displayed list with the last one and call recordExposure.
 * recordExposure reports each item id at most once using exposedIds. release sets the lists and
 * collaborators to null, so clearLastSubmitted, for one, throws NullPointerException after it.
 */
package com.syrora.searchstore.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.quasalia.lehuaka.business.controller.LhkBusinessCache;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.entity.Mall;
import com.talvotix.http.ResponseListener;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HandlerUtil;
import com.talvotix.utils.Session;
import com.syrora.common.QuasaliaApiManager;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallListEntity;
import com.syrora.entity.MallListInfo;
import com.syrora.ui.searchstore.adapter.SearchStoreAdapter;
import com.syrora.ui.searchstore.model.ISearchStoreModel;
import com.syrora.ui.searchstore.model.SearchStoreModelImpl;
import com.syrora.ui.searchstore.view.ISearchStoreView;
import com.syrora.utils.StatisticsEvents;
import com.syrora.utils.TextFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchStorePresenter {

    /**
     * The full unfiltered store list from the last successful load. While it has items, loadStores
     * filters it locally instead of requesting again.
     */
    private List<Mall> mallList = new ArrayList<>();
    /**
     * The list last given to onListChanged, which is compared with the next one to decide whether
     * to record exposure. release sets it to null, which turns onListChanged into a no-op.
     */
    private List<Mall> lastSubmittedList = new ArrayList<>();
    /**
     * Ids already reported as exposed. Only release replaces it, so each id is reported once for
     * the presenter's life.
     */
    List<String> exposedIds = new ArrayList<>();
    private ISearchStoreView view;
    private ISearchStoreModel model;
    private Context context;
    private Session session;

    public SearchStorePresenter(ISearchStoreView view, Context context) {
        this.view = view;
        model = new SearchStoreModelImpl(context);
        this.context = context;
        session = Session.newInstance(context);
    }

    /**
     * Loads stores from online API
     */
    private void loadStoresOnline(String keyword, boolean isLevaContain) {
        model.loadStoreList(new ResponseListener<MallListInfo>() {
            @Override
            public void onSuccess(MallListInfo mallListInfo) {
                if (mallListInfo == null || mallListInfo.getData() == null) {
                    if (view != null) {
                        view.updateSeatchStoreView(3);
                    }
                } else {
                    MallListEntity listEntity = mallListInfo.getData();
                    if (listEntity == null) {
                        if (view != null) {
                            view.updateSeatchStoreView(3);
                        }
                    } else {
                        if (listEntity.getDataList() != null
                                && listEntity.getDataList().size() > 0) {
                            List<Mall> list = new ArrayList<>();
                            for (MallEntity entity : listEntity.getDataList()) {
                                // Each entity goes through the local toMall mapping, unlike the
                                // cached path, which uses LhkBusinessCache.
                                list.add(toMall(entity));
                            }
                            mallList = list;
                            filterMalls(list, keyword, isLevaContain);
                        } else {
                            if (view != null) {
                                view.showNoDataView(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int status, String message) {
                if (view != null) {
                    view.updateSeatchStoreView(3);
                }
            }
        });
    }

    /**
     * Loads stores from cache or remote endpoint
     */
    private void loadStoresCached(String keyword, boolean isLevaContain) {
        // Cached path. It reads the stored cache version and sends it, or an empty string if there
        // is none, both to the favorites malls call and to the store search. A response with items
        // replaces the cache. A response without items falls back to the cached list. Status 3 is
        // shown only when neither gives any items.
        final String version = MallCacheDTOController.getAllMallCacheVersion();
        // The result of this call is not used by this method.
        QuasaliaApiManager.getInstance31().getNewFavoritesMalls(TextFormatUtils.isNotEmpty(version) ? version : "");

        model.searchStores(new ResponseListener<MallListInfo>() {
            @Override
            public void onSuccess(MallListInfo mallListInfo) {
                List<Mall> list = null;
                if (mallListInfo != null && mallListInfo.getData() != null
                        && mallListInfo.getData().getDataList() != null
                        && !mallListInfo.getData().getDataList().isEmpty()) {
                    list = new ArrayList<>();
                    for (MallEntity entity : mallListInfo.getData().getDataList()) {
                        list.add(LhkBusinessCache.INSTANCE.toMall(entity));
                    }
                    mallList = list;
                    // Saves the raw response body together with the version the server returned,
                    // so later requests send that version and the fallback branch can read the
                    // saved list.
                    MallCacheDTOController.setALlMallCacheData(mallListInfo.getResponseBodyCache(),
                            mallListInfo.getData().getVersion()
                    );
                } else {
                    // An empty response falls back to the locally cached stores. onFail does not
                    // read the cache and reports status 3 directly.
                    list = MallCacheDTOController.getAllMallCacheData();
                    if (list != null && list.size() > 0) {
                        mallList = list;
                    } else {
                        list = null;
                    }
                }
                if (list == null || list.isEmpty()) {
                    if (view != null) {
                        view.updateSeatchStoreView(3);
                    }
                } else {
                    filterMalls(list, keyword, isLevaContain);
                }
            }

            @Override
            public void onFail(int status, String message) {
                if (view != null) {
                    view.updateSeatchStoreView(3);
                }
            }
        }, version);
    }

    /**
     * Copies five fields from the network entity. The rate is turned into its string form by
     * concatenating it with an empty string.
     */
    private Mall toMall(MallEntity mallEntity) {
        Mall mall = new Mall();
        mall.setId(mallEntity.getMallId());
        mall.setAppIcon(mallEntity.getLogoUrl());
        mall.setBusinessName(mallEntity.getMallName());
        mall.setRoughlyFh(mallEntity.getFhRate() + "");
        mall.setPlanDetailUrl(mallEntity.getJumpUrl());
        return mall;
    }

    /**
     * Filters the already loaded mallList again without any request.
     */
    private void filterLocal(String keyword, boolean isLevaContain) {
        List<Mall> filterList = mallList;
        filterMalls(filterList, keyword, isLevaContain);
    }

    /**
     * The lists are compared with List.equals, which checks elements in order. The first non-empty
     * list therefore differs from the initial empty list and triggers exposure, and an unchanged
     * list does not.
     */
    private void onListChanged(List malls, LinearLayoutManager layoutManager,
            SearchStoreAdapter adapter
    ) {
        if (this.lastSubmittedList == null) {
            return;
        }
        if (!this.lastSubmittedList.equals(malls)) {
            recordExposure(layoutManager, adapter, true);
        }
        this.lastSubmittedList = malls;
    }

    /**
     * Matching is a case-insensitive substring check with all spaces removed from both sides. For
     * example, the name "Big Mall" becomes "bigmall", which contains the keyword "g m" once that
     * becomes "gm". Entries with a null or empty name are skipped. An empty keyword sends an empty
     * list to the view, and an empty or null originList leaves the view without any update.
     */
    public void filterMalls(List<Mall> originList, String keyword, boolean isLevaContain) {
        List<Mall> newlist = new ArrayList<>();
        if (TextFormatUtils.hasItems(originList)) {
            if (TextFormatUtils.isNotEmpty(keyword)) {
                for (Mall mall : originList) {
                    if (mall != null && TextFormatUtils.isNotEmpty(mall.getBusinessName())) {
                        String name = mall.getBusinessName();
                        if (name.replaceAll(" ", "").toLowerCase()
                                .contains(keyword.replaceAll(" ", "").toLowerCase())) {
                            newlist.add(mall);
                        }
                    }
                }
            } else {
                newlist = new ArrayList<>();
            }


            if (view != null) {
                view.updateSeatchStoreData(newlist, isLevaContain);
            }
        }
    }

    /**
     * Checks run in this order: reuse the loaded list, then the network, then the model, then the
     * choice between app variants.
     */
    public void loadStores(String keyword, boolean isLevaContain) {
        if (TextFormatUtils.hasItems(mallList) && mallList.size() > 0) {
            // Filtering runs on the handler's thread 200ms later, using the keyword and flag
            // captured now.
            HandlerUtil.getHandler()
                    .postDelayed(() -> filterLocal(keyword, isLevaContain), 200);
            return;
        }
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            if (view != null) {
                view.updateSeatchStoreView(4);
                return;
            }
        }
        if (model == null) {
            if (view != null) {
                view.updateSeatchStoreView(3);
            }
            return;
        }

        // The cached path is used only in the Quasalia app.
        if (!AppUtils.isQuasaliaApp()) {
            loadStoresOnline(keyword, isLevaContain);
        } else {
            loadStoresCached(keyword, isLevaContain);
        }
    }


    /**
     * Returns the presenter's own list, not a copy. It is null after release.
     */
    public List<Mall> getMallList() {
        return mallList;
    }

    /**
     * Emptying the list makes the next non-empty result count as changed, so its visible rows are
     * checked for exposure.
     */
    public void clearLastSubmitted() {
        lastSubmittedList.clear();
    }

    /**
     * Drops every reference the presenter holds. context is kept, so openMallDetail still works,
     * but most other methods will not.
     */
    public void release() {
        model = null;
        view = null;
        mallList = null;
        lastSubmittedList = null;
        exposedIds = null;
        session = null;
    }

    /**
     * Navigates only when the context is an Activity and the mall has a detail URL. mall itself
     * must not be null.
     */
    public void openMallDetail(Mall mall) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (EmptyCheckUtil.isNotEmpty(mall.getPlanDetailUrl())) {
                ProtocolManager.jump(activity, mall.getPlanDetailUrl());
            }
        }
    }

    /**
     * Reports items between the first and last completely visible positions. Negative positions
     * are moved up to 0, so when no row is fully visible only position 0 is checked. Reported
     * indexes are 1-based, so position 0 is sent as "1". Ids already in exposedIds are skipped,
     * and new ones are added to it before the JSON array is sent.
     */
    public void recordExposure(LinearLayoutManager layoutManager, SearchStoreAdapter adapter,
            boolean isExpose
    ) {
        if (layoutManager == null) {
            return;
        }
        int firstCompletelyVisibleItemPosition = layoutManager
                .findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager
                .findLastCompletelyVisibleItemPosition();
        List<ExposureEntity> ExposureEntityList = new ArrayList<>();
        // Nothing is reported when the adapter has no data.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            if (firstCompletelyVisibleItemPosition < 0) {
                firstCompletelyVisibleItemPosition = 0;
            }
            if (lastCompletelyVisibleItemPosition < 0) {
                lastCompletelyVisibleItemPosition = 0;
            }
            for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                // Positions past the end of the adapter's data are ignored.
                if (i < adapter.getData().size()) {
                    Mall shoppingItem = adapter.getItem(i);
                    if (shoppingItem != null && !exposedIds
                            .contains(String.valueOf(shoppingItem.getId()))) {
                        ExposureEntity exposure = new ExposureEntity();
                        exposure.setIndex(String.valueOf(i + 1));
                        exposure.setItemid(String.valueOf(shoppingItem.getId()));
                        ExposureEntityList.add(exposure);
                        exposedIds.add(String.valueOf(shoppingItem.getId()));
                    }
                }
            }

            if (EmptyCheckUtil.isListNotEmpty(ExposureEntityList)) {
                Gson gson = new Gson();
                String json = gson.toJson(ExposureEntityList,
                        new TypeToken<ArrayList<ExposureEntity>>() {
                        }.getType()
                );
                StatisticsEvents.exposeTequanSearchResult(json);
            }
        }
    }

    /**
     * When isLevaContain is true, only an empty result is reported, as "none", and no items are
     * exposed. Otherwise a non-empty keyword compares the displayed list 300ms later through
     * onListChanged, and an empty keyword clears the last submitted list so the next result counts
     * as new.
     */
    public void handleResultChange(List<Mall> filterList, boolean isLevaContain, String keyword,
            LinearLayoutManager layoutManager, SearchStoreAdapter adapter
    ) {
        if (isLevaContain) {
            if (filterList == null || filterList.size() <= 0) {
                StatisticsEvents.exposeTequanSearchResult("none");
            }
        } else {
            if (TextFormatUtils.isNotEmpty(keyword)) {
                HandlerUtil.getHandler()
                        .postDelayed(() -> onListChanged(filterList, layoutManager, adapter), 300);
            } else {
                clearLastSubmitted();
            }
        }
    }

}
