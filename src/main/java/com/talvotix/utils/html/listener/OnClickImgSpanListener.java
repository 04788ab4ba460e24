package com.talvotix.utils.html.listener;

public interface OnClickImgSpanListener {
    void onClickImg(String a0, int a1);
}
