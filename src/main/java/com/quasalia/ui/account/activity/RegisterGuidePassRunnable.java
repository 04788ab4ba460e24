/*
 * Performs the skip action once onClickBody's 400 ms delay has passed: it reports a crash-reporter
 * event, opens MainActivity with a register_guide extra and finishes the guide activity.
 */
package com.quasalia.ui.account.activity;

import android.content.Intent;

import com.quasalia.ui.MainActivity;
import com.library.util.analytics.CrashReporter;

class RegisterGuidePassRunnable implements Runnable {

    final RegisterGuideLoginActivity activity;

    RegisterGuidePassRunnable(RegisterGuideLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CrashReporter.onEvent(activity, "zhuceyindao_pass");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("register_guide", "register_guide");
        activity.startActivity(intent);
        activity.finish();
    }
}
