/*
 * Fetches the sorted mall list for one group id by forwarding the id and the listener unchanged to
 * the shared API request manager singleton.
 */
package com.syrora.ui.privilege.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallSortListInfo;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.privilege.model.IPrivilegeSortModel;

public class PrivilegeSortModelImpl implements IPrivilegeSortModel {

    @Override
    public void loadMallSortList(String malGroupId, ResponseListener<MallSortListInfo> listener) {
        FhApiRequestManager.getSharedInstance().getMallSortList(malGroupId, listener);
    }

}
