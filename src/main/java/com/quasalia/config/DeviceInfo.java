package com.quasalia.config;

/** The device facts under the name the older web pages read. */
public class DeviceInfo extends AppConfig {

    public static final int sdkVersion = sdkInt;
}
