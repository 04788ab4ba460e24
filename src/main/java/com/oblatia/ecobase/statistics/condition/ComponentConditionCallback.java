package com.oblatia.ecobase.statistics.condition;

/**
 * When a page component's action (the view of the id) counts for the statistics.
 */
public interface ComponentConditionCallback {
    boolean isConditionMet();

    int getViewId();

    String getConditionKey();
}
