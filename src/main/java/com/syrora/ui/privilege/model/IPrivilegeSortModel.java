package com.syrora.ui.privilege.model;

import com.syrora.entity.MallSortListInfo;
import com.talvotix.http.ResponseListener;

/** The loading of data that its presenter asks for; the result comes to the listener. */
public interface IPrivilegeSortModel {
    void loadMallSortList(String malGroupId, ResponseListener<MallSortListInfo> listener);
}
