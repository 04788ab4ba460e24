/*
 * Contract for loading search-page data: the top search banner, a tab's banners, recommendations,
 * result pages and product labels. The filter and order values are passed through, and the
 * implementation hands them back to the view with each reply.
 */
package com.quasalia.ui.search.presenter;

import com.quasalia.ui.search.entity.SearchTabEntity;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public interface ISearchResultPresenter {

    void loadSearchBanner();

    void loadHomeBanners(SearchTabEntity tabEntity, boolean isPosition, boolean isLoadMore);

    void loadSearchRecommend(HashMap<String, Object> param, int filterType, String orderType, SearchTabEntity tabEntity);

    void loadSearchResult(RequestParams params, int filterType, String orderType, boolean isLoadMore, SearchTabEntity tabEntity);

    void loadLabel(String productId, int filterType, String orderType);
}
