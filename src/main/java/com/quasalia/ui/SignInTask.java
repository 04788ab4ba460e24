package com.quasalia.ui;

import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.utils.SignInHelper;
import com.talvotix.utils.Session;

/**
 * After a login from the my page: once the server time is known, the main screen's daily sign-in
 * prompt shows if the user has not signed in on that day.
 */
class SignInTask implements Runnable {
    final MyNewActivity activity;
    final String token;

    SignInTask(MyNewActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        SignInHelper.requestServerTime(new SignInCallback() {
            @Override
            public void onServerTime(long serverTime) {
                activity.runOnUiThread(() -> {
                    Session session = Session.getInstance();
                    if ("True".equals(session.getIsSigned()) || SignInHelper.isSameDay(session.getSignInTime(token), serverTime)
                            || activity.isFinishing() || MainActivity.getInstance() == null) {
                        return;
                    }
                    MainActivity.getInstance().showSignDialog(true);
                });
            }
        });
    }
}
