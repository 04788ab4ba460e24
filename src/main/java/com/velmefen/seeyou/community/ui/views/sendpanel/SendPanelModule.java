/*
 * Base view for the parts of the send panel. initViews looks up child views once inflation
 * finishes; init(manager) then stores the manager, makes the view visible and calls onInit, so
 * onInit can use both the views and the manager. Until init runs, manager, getActivity and
 * getAppContext are null.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.oblatia.framework.ui.base.VelmefenActivity;

public abstract class SendPanelModule extends MeasureVisibilityView {

    protected ISendPanelManager manager;

    public SendPanelModule(Context context) {
        super(context);
    }

    public SendPanelModule(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SendPanelModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected VelmefenActivity getActivity() {
        return manager == null ? null : manager.getActivity();
    }

    protected Context getAppContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    /**
     * Final, so every subclass gets the same order: manager first, then visibility, then onInit.
     */
    public final void init(ISendPanelManager manager) {
        this.manager = manager;
        super.setVisibility(VISIBLE);
        onInit(manager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    protected void initViews() {
    }

    protected abstract void onInit(ISendPanelManager manager);

    /**
     * Hook for refreshing from manager state; empty by default.
     */
    public void update() {
    }
}
