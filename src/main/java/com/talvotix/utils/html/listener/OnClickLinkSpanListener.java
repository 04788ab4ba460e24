package com.talvotix.utils.html.listener;

import android.view.View;

/** A click on a link of HTML text: the text's view, the link and its title. */
public interface OnClickLinkSpanListener extends OnClickSpanListener {
    void onClickLink(View view, String link, String title);
}
