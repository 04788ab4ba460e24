/*
 * Declares a full store-list load and a keyword store search, each delivering MallListInfo to a
 * ResponseListener.
 */
package com.syrora.ui.searchstore.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallListInfo;

public interface ISearchStoreModel {

    void loadStoreList(ResponseListener<MallListInfo> responseListener);

    void searchStores(final ResponseListener<MallListInfo> responseListener, String searchKey);

}
