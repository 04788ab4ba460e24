/*
 * A privacy prompt is shown until the session records the know click.
 */
package com.quasalia.controllers;

import com.talvotix.utils.Session;

public class PrivacyStateController {

    public static boolean shouldShowPrivacy() {
        return !Session.getInstance().isClickKnow();
    }

}
