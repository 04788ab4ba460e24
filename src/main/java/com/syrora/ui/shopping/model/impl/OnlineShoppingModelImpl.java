/*
 * Implements the shopping model by passing each call, with its arguments unchanged, to the shared
 * FhApiRequestManager instance; it holds no state of its own.
 */
package com.syrora.ui.shopping.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallShoppingConfigs;
import com.syrora.entity.MallShoppingData;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.shopping.model.IOnlineShoppingModel;

public class OnlineShoppingModelImpl implements IOnlineShoppingModel {

    @Override
    public void loadShoppingData(int pageNum, int nav_id, int page_size, ResponseListener<MallShoppingData> listener) {
        FhApiRequestManager.getSharedInstance().getMallDetailListData(pageNum, nav_id, page_size, listener);
    }

    @Override
    public void loadShoppingConfigs(String configId, ResponseListener<MallShoppingConfigs> listener) {
        // The config id goes to getMallDetail, and the listener receives the MallShoppingConfigs
        // result.
        FhApiRequestManager.getSharedInstance().getMallDetail(configId, listener);
    }
}
