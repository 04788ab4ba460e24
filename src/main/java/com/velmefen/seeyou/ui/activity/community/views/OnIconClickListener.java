package com.velmefen.seeyou.ui.activity.community.views;

public interface OnIconClickListener {
    void onClick(android.view.View v);
}
