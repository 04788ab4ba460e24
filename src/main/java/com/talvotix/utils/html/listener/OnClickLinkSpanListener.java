package com.talvotix.utils.html.listener;

import android.widget.TextView;

/** A click on a link of HTML text. */
public interface OnClickLinkSpanListener extends OnClickSpanListener {
    void onClickLink(TextView textView, String link, String title);
}
