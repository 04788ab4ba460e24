package com.syrora.ui.newuserwelfare.view;

import com.syrora.entity.NewUserWelfareEntity;

/** What its presenter shows on the screen; type tells how the load went. */
public interface INewUserWelfareView {
    void showNewUserWelfareData(NewUserWelfareEntity result, int type);
}
