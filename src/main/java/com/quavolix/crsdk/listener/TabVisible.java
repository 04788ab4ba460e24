package com.quavolix.crsdk.listener;

/**
 * Whether the tab that holds an ad is visible, so that its show is counted.
 */
public interface TabVisible {
    boolean isTabVisible();
}
