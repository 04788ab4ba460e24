package com.syrora.ui.search.model;

import com.syrora.entity.MallShoppingData;
import com.talvotix.http.ResponseListener;
import java.util.HashMap;

/** The loading of data that its presenter asks for; the result comes to the listener. */
public interface ISearchResultModel {
    void loadMallShoppingData(HashMap<String, Object> params, ResponseListener<MallShoppingData> listener);
}
