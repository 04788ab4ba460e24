/*
 * Defines the data calls the home category screen makes: the order list, the paged category feed,
 * the tab list and clearing recent malls. Each call reports back asynchronously through a
 * callback.
 */
package com.quasalia.ui.main.model;

import com.talvotix.callback.RequestCallBack;
import com.talvotix.http.ResponseListener;
import com.syrora.entity.TabListInfo;

import java.util.HashMap;

public interface IHomeCategoryModel {
    void fetchData(HashMap<String, Object> map, RequestCallBack requestCallBack);
    void fetchCategoryList(int dataType, String url, String key, String lastKey, int pageIndex, String adKey, RequestCallBack requestCallBack);
    void fetchTabList(String url, ResponseListener<TabListInfo> requestCallBack);
    void postDeleteLatelyMalls(RequestCallBack requestCallBack);
}
