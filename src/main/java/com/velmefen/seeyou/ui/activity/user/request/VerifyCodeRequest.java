package com.velmefen.seeyou.ui.activity.user.request;

import android.app.Activity;

import com.velmefen.seeyou.ui.activity.user.task.SendRegisterCodeTask;

/**
 * Asks for an SMS code for a phone, for a code screen's type (1 find password, 2 register),
 * started with the image code; the callback gets the code's lifetime in seconds.
 */
public class VerifyCodeRequest extends SendRegisterCodeTask {

    public VerifyCodeRequest(Activity activity) {
        super(activity);
    }

    public void setRequestInfo(int type, String phone, int countryCode) {
        setParams(type, phone, countryCode);
    }

    public void start(String[] params) {
        executeParallel(params);
    }
}
