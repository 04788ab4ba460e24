/*
 * Callback contract for a search-results screen, so results, platform recommendations, labels and
 * banner ads can be pushed to it; the paging updates share a total count, current page and offset
 * string.
 */
package com.quasalia.ui.search.view;

import com.quasalia.ui.search.entity.SearchTabEntity;
import com.braribex.entity.AdModule;
import com.braribex.entity.SecondAd;

public interface ISearchResultView {

    void updateSearchResultData(String searchWords, int totalCount, int currentPage,String pageOffset);

    void updateSearchRecommendData(String platformType,int totalCount, int currentPage,String pageOffset);

    void updateSearchBannerData(SecondAd secondAd);

    void updateLabelData(String searchWords, int totalCount, int currentPage,String pageOffset);

    void updateBannerData(AdModule module, int width, SearchTabEntity tabEntity, boolean forceFetch);
}
