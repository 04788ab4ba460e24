package com.syrora.ui.privilege.view;

import com.syrora.entity.MallInfo;

/** What its presenter shows on the screen; type tells how the load went. */
public interface IPrivilegeDetailView {
    void updateDetail(MallInfo data, int type);
}
