package com.oblatia.framework.ui.webview;

import android.widget.TextView;

/**
 * The web page inside {@link WebViewTransDialog}: the page's title goes to the dialog's own title
 * view instead of the fragment's title bar.
 */
public class WebViewFragmentTrans extends WebViewFragment {
    private TextView dialogTitle;

    public WebViewFragmentTrans() {
    }

    public WebViewFragmentTrans(TextView dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    @Override
    protected TextView getTitle() {
        return dialogTitle != null ? dialogTitle : super.getTitle();
    }
}
