package com.syrora.view.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-to-refresh header of the web pages: the message module's XRefreshLayout. */
public class XRefreshLayout extends com.velromex.view.xrefreshview.XRefreshLayout {
    public XRefreshLayout(Context context) {
        super(context);
    }

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
