package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecomain.model.SearchResultModel;
import com.oblatia.ecomain.model.SearchResultParams;
import com.oblatia.ecomain.model.SearchResultTBModel;

/** The search result page as SearchPresenter feeds it: the mall's goods, the related goods after them, the loading state. */
public interface SearchDataCallback {
    /** A page of the mall's goods for params (its isLoadEnd and categoryList already updated). */
    void onSearchResult(SearchResultModel data, SearchResultParams params);

    /** A page of related goods, or null when none came: then params.yzjList holds the mall's last goods to show. */
    void onTaobaoResult(SearchResultTBModel taobaoModel, SearchResultParams params);

    /** A LoadingView status, with the server's message when it gave one. */
    void showLoadStatus(int status, String content);
}
