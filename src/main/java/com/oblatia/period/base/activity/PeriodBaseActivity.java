package com.oblatia.period.base.activity;

import android.os.Bundle;

import com.oblatia.framework.ui.base.VelmefenActivity;
import com.quavolix.crsdk.wallet.library.core.ActivityWallet;

/**
 * The base activity of the period modules: the framework's activity with its title bar and statistics, showing
 * the layout that the subclass names in getLayoutId.
 */
public class PeriodBaseActivity extends VelmefenActivity<ActivityWallet> {

    /** The content layout; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /** The back key and the title bar's back button (which routes through onBackPressed) come here. */
    @Override
    public void onBackPressed() {
        if (enableBackPress) {
            onBackClick();
        }
    }

    /** A back click; a screen that must cancel or confirm first overrides this or handleBackPress. */
    public void onBackClick() {
        handleBackPressed();
    }

    /** The back press as the yunqi screens name it: their segments take it first (BaseYunqiActivity). */
    public void handleBackPressed() {
        handleBackPress();
    }

    /** Leaves the screen: through handleFinish, which a screen with an exit animation overrides. */
    public void handleBackPress() {
        handleFinish();
    }

    /** Leaves the screen as the framework does. */
    public void handleFinish() {
        super.onBackPressed();
    }

    /** Asks the screen to reload its content when it shows again; a screen that can overrides this. */
    public void requestRefresh() {
    }
}
