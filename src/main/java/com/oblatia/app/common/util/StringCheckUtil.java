package com.oblatia.app.common.util;

/** Another name of the app's string checks. */
public class StringCheckUtil extends StringCheckUtils {
}
