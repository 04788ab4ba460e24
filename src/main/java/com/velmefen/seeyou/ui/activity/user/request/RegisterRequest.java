package com.velmefen.seeyou.ui.activity.user.request;

import android.app.Activity;

import com.velmefen.seeyou.ui.activity.user.task.EmailRegisterTask;

/**
 * The email registration, started with the email and the password.
 */
public class RegisterRequest extends EmailRegisterTask {

    public RegisterRequest(Activity activity) {
        super(activity);
    }

    public void start(String[] params) {
        executeParallel(params);
    }
}
