/*
 * Callback receiving header and footer enabled flags in one call.
 */
package com.oblatia.pullrefresh.listener;

public interface CoordinatorLayoutListener {
    void onEnabledChanged(boolean header, boolean footer);
}
