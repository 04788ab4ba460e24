package com.syrora.ui.privilege.model;

import com.syrora.entity.MallGroupListInfo;
import com.talvotix.http.ResponseListener;

/** The loading of data that its presenter asks for; the result comes to the listener. */
public interface IPrivilegeMainModel {
    void loadMallGroupList(ResponseListener<MallGroupListInfo> listener);
}
