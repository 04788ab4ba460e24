package com.quasalia.utils;

import com.talvotix.utils.Session;

/** The device id that the server knows this install by. */
public class DeviceIdUtil {

    public static String getDeviceId() {
        return Session.getInstance().getDeviceId();
    }
}
