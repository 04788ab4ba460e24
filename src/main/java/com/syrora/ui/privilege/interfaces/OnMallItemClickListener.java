package com.syrora.ui.privilege.interfaces;

public interface OnMallItemClickListener {
    void onClick(android.view.View a0, com.syrora.entity.MallEntity a1, int a2, int a3);
}
