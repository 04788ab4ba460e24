/*
 * Fetches mall search results by handing the parameter map and listener unchanged to the shared
 * FhApiRequestManager. The data arrives later through the listener, not as a return value.
 */
package com.syrora.ui.search.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallShoppingData;
import com.syrora.http.FhApiRequestManager;

import java.util.HashMap;

public class MallSearchModel implements ISearchResultModel {
    @Override
    public void loadMallShoppingData(HashMap<String, Object> params, ResponseListener<MallShoppingData> listener) {
        FhApiRequestManager.getSharedInstance().getSearchResult(params,listener);
    }
}
