package com.syrora.ui.privilege.view;

import com.syrora.entity.MallGroupListInfo;

/** What its presenter shows on the screen; type tells how the load went. */
public interface IPrivilegeMainView {
    void updateMallList(MallGroupListInfo data, int type, boolean ifCache);
}
