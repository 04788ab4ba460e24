package com.syrora.ui.search.view;

import com.syrora.entity.MallShoppingItem;
import java.util.List;

/** What its presenter shows on the screen; type tells how the load went. */
public interface ISearchResultView {
    void updateSearchResult(List<MallShoppingItem> listData, int total, int request_type);
}
