/*
 * Requests one page of mall search results for a keyword and gives the view the item list, the
 * total count and a status code. The codes are 4 for no network or a failed request, 1 when the
 * response, its data or its item list is empty, and 2 when items arrived. totalCount lives in the
 * presenter across calls and changes only when a response carries data, so empty or failed calls
 * report the last known total. detach clears the view so late callbacks do nothing.
 */
package com.syrora.search.presenter;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallShoppingData;
import com.syrora.entity.MallShoppingItem;
import com.syrora.http.Constants;
import com.syrora.ui.guesslike.GuessLikeFilterRules;
import com.syrora.ui.search.model.ISearchResultModel;
import com.syrora.ui.search.model.MallSearchModel;
import com.syrora.ui.search.view.ISearchResultView;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.List;

public class SearchResultPresenter {

    private ISearchResultView view;
    private ISearchResultModel model;
    /**
     * Last total from a response that had data. It starts at 0 and is reused in every update,
     * including failures.
     */
    private int totalCount;
    /**
     * Set to true by detach.
     */
    boolean isDetached = false;

    /**
     * Fixed page size, sent with every request as page_size.
     */
    private int pageSize = 20;

    public SearchResultPresenter(ISearchResultView view) {
        this.view = view;
        model = new MallSearchModel();
    }

    /**
     * 加载精品搜索接口
     */
    public void loadSearchResult(int platform, int pageIndex, String keyword, int sortType) {
        if (model == null) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {// 网络不给力
            if (view != null) {
                view.updateSearchResult(null, totalCount, 4);
                return;
            }
        }
        HashMap<String, Object> urlParams = new HashMap<>();
        // Platform values above 2 are sent as 1. For example, 3 becomes 1, while 0, 1 and 2 pass
        // through unchanged.
        if (platform > 2) {
            platform = 1;
        }
        urlParams.put("platform_type", platform);
        // keyword_type comes from the keyword classifier in GuessLikeFilterRules.
        urlParams.put("keyword_type", GuessLikeFilterRules.getInstance().classifyKeyword(keyword));
        urlParams.put("page_index", pageIndex);
        urlParams.put("page_size", pageSize);
        urlParams.put("keyword", keyword);
        urlParams.put("sort_type", sortType);
        urlParams.put("app_id", Constants.RELEVANCE_TYPE);
        model.loadMallShoppingData(urlParams, new ResponseListener<MallShoppingData>() {
            @Override
            public void onSuccess(MallShoppingData data) {
                if (data == null) {
                    if (view != null) {
                        view.updateSearchResult(null, totalCount, 1);
                    }
                } else {
                    if (view != null) {
                        MallShoppingData.DataBean mData = data.getData();
                        if (mData == null) {
                            if (view != null) {
                                view.updateSearchResult(null, totalCount, 1);
                            }
                            return;
                        }
                        // The total is stored before the list is checked, so an empty page still
                        // updates the count the view receives.
                        totalCount = mData.getTotal();
                        List<MallShoppingItem> list = mData.getDataList();
                        if (list != null && list.size() > 0) {
                            if (view != null) {
                                view.updateSearchResult(list, totalCount, 2);
                            }
                        } else {
                            if (view != null) {
                                // Status 1 passes the list as it came, which here is null or
                                // empty.
                                view.updateSearchResult(list, totalCount, 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int status, String message) {
                if (view != null) {
                    view.updateSearchResult(null, totalCount, 4);
                }
            }
        });
    }

    public void detach() {
        this.view = null;
        this.isDetached = true;
    }
}
