package com.quasalia.ui.main.controller;

import com.talvotix.event.FhSpecialDialogEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps which special dialog (privacy 1, guides 4 to 6) the dialog queue shows now, from the
 * queue's events; -1 for none.
 */
public class SpecialDialogController {

    private int showingLever = -1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhSpecialDialogEvent event) {
        if (event == null) {
            return;
        }
        if (event.status == 1) {
            showingLever = event.dialogLever;
        } else if (event.dialogLever == showingLever) {
            showingLever = -1;
        }
    }

    public int getShowingLever() {
        return showingLever;
    }
}
