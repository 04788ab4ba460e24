package com.talvotix.utils.html.listener;

/** A click on an image of HTML text; imageType as the span was given it. */
public interface OnClickImgSpanListener extends OnClickSpanListener {
    void onClickImg(String url, int imageType);
}
