package com.oblatia.framework.util;

/** File intents under this name: see FileIntentUtil. */
public class IntentUtils extends FileIntentUtil {
}
