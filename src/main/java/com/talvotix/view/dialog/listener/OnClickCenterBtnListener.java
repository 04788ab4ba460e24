package com.talvotix.view.dialog.listener;

public interface OnClickCenterBtnListener {
    void onCenterClick(com.talvotix.view.dialog.GeneralDialog a0, int a1);
}
