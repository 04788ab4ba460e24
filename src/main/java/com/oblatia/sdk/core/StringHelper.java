package com.oblatia.sdk.core;

/** Another name of the SDK's string helpers; StringUtils holds them. */
public class StringHelper extends StringUtils {
}
