package com.oblatia.app.common.util;

/** Another name of the app layer's string helpers. */
public class StringUtils extends StringUtils2 {
}
