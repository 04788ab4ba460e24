package com.dalvatia;

public interface OnLoadingBtnClickListener {
    void onLoadingSubmitBtnClick();
    void onLoadingBtnClick();
    void onBtnClick();
    void onClickListener();
}
