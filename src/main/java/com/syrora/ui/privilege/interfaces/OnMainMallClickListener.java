package com.syrora.ui.privilege.interfaces;

public interface OnMainMallClickListener {
    void onClickColumnRightBtn(android.view.View a0, com.syrora.entity.MallGroupEntity a1, int a2);
}
