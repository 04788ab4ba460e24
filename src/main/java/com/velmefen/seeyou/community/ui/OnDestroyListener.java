package com.velmefen.seeyou.community.ui;

public interface OnDestroyListener {
    void onDestroy();
}
