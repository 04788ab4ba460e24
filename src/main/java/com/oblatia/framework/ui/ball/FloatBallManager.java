package com.oblatia.framework.ui.ball;

import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.abtest2.ABTestInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The floating ball's state, driven by the bus events that EventSubscriberIndex lists for it: it
 * hides while the app is in the background. Nothing in the files registers it or draws a ball.
 */
public class FloatBallManager {
    public boolean visible = true;
    public String lastModule;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(ABTestBase event) {
        visible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForgroundEvent(ABTestInfo event) {
        visible = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleEvent(NamedEvent event) {
        lastModule = event.name;
    }
}
