package com.oblatia.framework.common;

/** The app's kind (getAppType) under the name that the ad SDK uses: see AppTypeHelper. */
public class AppConfig extends AppTypeHelper {
}
