package com.kepler.sdk;

/**
 * The SDK's switches: web debugging off, and the user agent marked as the SDK's.
 */
public class SdkConfig {
    public static boolean debugMode = false;
    public static boolean skipUserAgentSuffix = false;
}
