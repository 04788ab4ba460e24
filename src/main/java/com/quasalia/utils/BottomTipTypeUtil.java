package com.quasalia.utils;

/**
 * RecommandTypeUtil under the name the bottom tips use.
 */
public class BottomTipTypeUtil extends RecommandTypeUtil {
}
