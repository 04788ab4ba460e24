package com.oblatia.sdk.core;

/** Another name of the SDK's string helpers; StringUtils2 holds them. */
public class StringHelper extends StringUtils2 {
}
