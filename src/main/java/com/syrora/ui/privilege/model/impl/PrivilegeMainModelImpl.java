/*
 * Loads the list of mall groups by passing the caller's listener straight to the shared API
 * request manager. Nothing is cached or transformed here.
 */
package com.syrora.ui.privilege.model.impl;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.MallGroupListInfo;
import com.syrora.http.FhApiRequestManager;
import com.syrora.ui.privilege.model.IPrivilegeMainModel;

public class PrivilegeMainModelImpl implements IPrivilegeMainModel {

    @Override
    public void loadMallGroupList(ResponseListener<MallGroupListInfo> listener) {
        FhApiRequestManager.getSharedInstance().getMallGroupList(listener);
    }

}
