/*
 * Lists the callbacks a search screen implements to show the current key, the matching malls, a
 * numeric search state and an empty-result placeholder.
 */
package com.syrora.ui.searchstore.view;

import com.talvotix.entity.Mall;

import java.util.List;

public interface ISearchStoreView {

    void updateSearchText(String searchKey);

    void updateSeatchStoreData(List<Mall> malls, boolean isTBList);

    void updateSeatchStoreView(int searchState);

    void showNoDataView(boolean isShow);

}
