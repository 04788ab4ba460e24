package com.quasalia.view.headerfooterrecyclerview;

/**
 * HeaderFooterRecyclerViewUtils under the name some lists use.
 */
public class HeaderFooterUtil extends HeaderFooterRecyclerViewUtils {
}
