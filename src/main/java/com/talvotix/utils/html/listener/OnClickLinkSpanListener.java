package com.talvotix.utils.html.listener;

public interface OnClickLinkSpanListener {
    void onClickLink(android.widget.TextView a0, String a1, String a2);
    void onClickImg(String url, int height);
}
