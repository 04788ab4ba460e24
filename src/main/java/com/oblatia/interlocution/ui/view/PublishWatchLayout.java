package com.oblatia.interlocution.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velmefen.seeyou.community.ui.views.sendpanel.KeyboardWatchLayout;

/** The publish page's root, which watches the soft keyboard for the image delegate (the community's KeyboardWatchLayout). */
public class PublishWatchLayout extends KeyboardWatchLayout {
    public PublishWatchLayout(Context context) {
        super(context);
    }

    public PublishWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishWatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
