/*
 * Gives activities a full-screen layout with background, action bar and content slots, filled from
 * views that subclasses supply. onCreate runs its steps in a fixed order: the immersive status bar
 * is set first, then the slot fields are bound, then the slots are filled. The later steps read
 * fields that bindViews assigns, so running them before it would hit null fields.
 */
package com.melnerix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.period.base.R;
import com.oblatia.period.base.activity.PeriodBaseActivity;
import com.oblatia.sdk.core.DeviceUtils;

public abstract class ImmersiveActivity extends PeriodBaseActivity {
    public RelativeLayout rootLayout;
    public FrameLayout backgroundLayout;
    public FrameLayout actionBarLayout;
    public FrameLayout contentLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_immersiveactivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        bindViews();
        applyBackground();
        loadActionBar();
        loadContentView();
    }

    public void applyBackground(){
        backgroundLayout.setBackgroundResource(com.oblatia.period.base.R.color.white);
    }

    public void loadActionBar() {
        View actionBar = getActionBarView();
        // A null view leaves this slot's children and padding as they are.
        if (actionBar == null) {
            return;
        }
        // Clearing first means a repeat call replaces the action bar rather than stacking a second
        // one.
        actionBarLayout.removeAllViews();
        // Leave room for the status bar above the action bar
        actionBarLayout.setPadding(0, DeviceUtils.getStatusBarHeight(this), 0, 0);
        actionBarLayout.addView(actionBar);
    }

    public void loadContentView() {
        View content = getContentView();
        if (content == null) {
            return;
        }
        // Clearing first means a repeat call swaps the content instead of adding beside it.
        contentLayout.removeAllViews();
        contentLayout.addView(content);
    }

    public void initStatusBar() {
        titleBarCommon.setCustomTitleBar(-1);
        StatusBarController.getInstance().setImmersiveStatusBar(this);
    }


    public void bindViews() {
        // The ids must exist in the layout from getLayoutId, or these fields stay null.
        rootLayout = (RelativeLayout) findViewById(R.id.immersiveLayout);
        backgroundLayout = (FrameLayout) findViewById(R.id.immersiveBackground);
        actionBarLayout = (FrameLayout) findViewById(R.id.immersiveActionBar);
        contentLayout = (FrameLayout) findViewById(R.id.immersiveFrameLayout);
    }

    public abstract View getActionBarView();

    public abstract View getContentView();
}
