/*
 * Loads one mall's details by passing the mall id and the caller's listener unchanged to the
 * shared API request manager singleton. The result, or a failure, arrives only through that
 * listener.
 */
package com.syrora.ui.privilege.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallInfo;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.privilege.model.IPrivilegeDetailModel;

public class PrivilegeDetailModelImpl implements IPrivilegeDetailModel {

    @Override
    public void loadMallDetail(String mallId, ResponseListener<MallInfo> listener) {
        // 详情页面部分
        FhApiRequestManager.getSharedInstance().getMallInfoById(mallId, listener);
    }

}
