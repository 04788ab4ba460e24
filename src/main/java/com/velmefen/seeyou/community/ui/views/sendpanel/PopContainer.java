package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The module that holds the pop bars above the keyboard and the emoji and photo panels; the
 * manager shows it while the panel is open and hides it in the normal state.
 */
public class PopContainer extends SendPanelModule {

    public PopContainer(Context context) {
        super(context);
    }

    public PopContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PopContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(ISendPanelManager manager) {
    }
}
