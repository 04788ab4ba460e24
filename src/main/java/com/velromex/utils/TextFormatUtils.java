package com.velromex.utils;

import com.quasalia.utils.StringCheckUtil;

/** The message module's name for the app's text checks, such as isValidText. */
public class TextFormatUtils extends StringCheckUtil {
}
