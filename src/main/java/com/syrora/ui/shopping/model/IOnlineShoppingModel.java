/*
 * Declares the shopping screen's two loads, a page of items and the configs for an id, each
 * delivering its result to a ResponseListener.
 */
package com.syrora.ui.shopping.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;

public interface IOnlineShoppingModel {

    void loadShoppingData(int pageNum, int nav_id, int page_size, ResponseListener<MallShoppingData> listener);

    void loadShoppingConfigs(String configId, ResponseListener<MallShoppingConfigs> listener);
}
