package com.oblatia.framework.util;

/** File intents under this name: see FileIntentUtil. */
public class SortPageStickTask extends FileIntentUtil {
}
