package com.lorradex.privacy;

import com.oblatia.app.aspectj.AspectjController;

/** Whether the user has accepted the app's privacy prompt, as the app itself records it. */
public final class AuthPrivacyHelper {
    public static boolean isPrivacyAgreed() {
        return AspectjController.INSTANCE.isAcceptFirstStartApp();
    }
}
