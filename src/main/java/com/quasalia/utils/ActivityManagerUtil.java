package com.quasalia.utils;

import android.app.Activity;

import com.talvotix.utils.AppManager;

/** Closes the older register screens once a login has gone through. */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();
    private static final String[] FLOW = {"com.quasalia.ui.RegisterActivity", "com.quasalia.ui.SendVerificationCodeActivity",
            "com.quasalia.ui.SetPwdActivity", "com.quasalia.ui.NewRegisterGuideActivity"};

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    /** After a new account was made, the register screens close as after a login. */
    public void refresh(Activity current) {
        clearActivities(current);
    }

    /** After an outer account was bound, the register screens close as after a login. */
    public void handleActivity(Activity current) {
        clearActivities(current);
    }

    /** The screens of the flow are found by name, as they build apart; current stays for its caller to finish. */
    public void clearActivities(Activity current) {
        for (String name : FLOW) {
            if (!name.equals(current.getClass().getName())) {
                try {
                    AppManager.getInstance().finishActivity(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
