/*
 * Holds a log tag and an initRocket method whose body is empty, so calling it does nothing.
 */
package com.velmefen.seeyou.ui.rocket;

import android.content.Context;

public class PublishConstants {
    private static final String TAG = "RocketInit";

    public static void initRocket(Context context) {
    }
}
