package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecomain.model.SearchHistoryDo;
import com.oblatia.ecomain.model.SearchItemModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;

import java.util.List;

/** The search page as its presenter drives it: hot and default keywords, suggestions, history. */
public interface ISearchView {
    void showHotWords(SearchKeyWordModel model);

    void showSearchItems(SearchItemModel model);

    /** The history, oldest first. */
    void showHistory(List<SearchHistoryDo> items);

    /** noHotWords: the server gave no hot or default keyword; noHistory: nothing was searched yet. */
    void updateHintState(boolean noHotWords, boolean noHistory);
}
