package com.oblatia.sdk.core;

/** Another name of the SDK's string helpers. */
public class StringCheckUtils extends StringUtils {
}
