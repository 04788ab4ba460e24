/*
 * Supplies the view whose scroll position HomeCoordinatorLayout checks for being at its top.
 */
package com.quasalia.ui.main.view;

import android.view.View;

public interface ScrollableContainer {
    View getScrollableView();
}
