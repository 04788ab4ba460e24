package com.syrora.ui.privilege.model;

import com.syrora.entity.MallInfo;
import com.talvotix.http.ResponseListener;

/** The loading of data that its presenter asks for; the result comes to the listener. */
public interface IPrivilegeDetailModel {
    void loadMallDetail(String mallId, ResponseListener<MallInfo> listener);
}
