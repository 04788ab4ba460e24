package com.quasalia.ui.my.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.talvotix.event.FhSpecialDialogEvent;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.presf.FhSharePreEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the quick-return guide when the dialog queue gives it its turn: the entry pulses, the
 * user is marked as having seen it, and the queue moves on.
 */
public class ZmJsfGuideViewHelper {

    private final View anchor;

    public ZmJsfGuideViewHelper(View anchor) {
        this.anchor = anchor;
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhSpecialDialogEvent event) {
        if (event == null || event.dialogLever != ZmJsfGuideController.LEVER) {
            return;
        }
        EventBus.getDefault().unregister(this);
        if (event.status == 1) {
            AnimatorSet pulse = new AnimatorSet();
            pulse.playTogether(ObjectAnimator.ofFloat(anchor, View.SCALE_X, 1f, 1.3f, 1f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(anchor, View.SCALE_Y, 1f, 1.3f, 1f, 1.3f, 1f));
            pulse.setDuration(1200);
            pulse.start();
            FhSharePreEx.Companion.getInstance().setIsNeedShowZmJsfGuide(false);
            DialogManager.getInstance().cancleDialog(ZmJsfGuideController.LEVER);
            DialogManager.getInstance().countDown();
        }
    }
}
