package com.quasalia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quasalia.entity.Share;
import com.talvotix.webclient.BaseWebViewClient;

/**
 * The older pages' share menu: BottomMenuNewDialog with the rows that the menu settings give its type;
 * the menu keeps its own wait dialog.
 */
public class ShareDialog extends BottomMenuNewDialog {

    public ShareDialog(Context context, View.OnClickListener listener, Dialog progress) {
        super(context, listener);
    }

    public void setType(int type) {
        showMenuByType(type, null, null);
    }

    /** Shows the menu for share; page names the sharing page, url the page read for a missing share. */
    public void show(Share share, String page, String url, BaseWebViewClient readShareFromHtml) {
        showShare(share, url, readShareFromHtml);
    }
}
