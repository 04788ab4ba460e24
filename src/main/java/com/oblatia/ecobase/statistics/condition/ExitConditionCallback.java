package com.oblatia.ecobase.statistics.condition;

/**
 * When a page's exit counts for the statistics.
 */
public interface ExitConditionCallback {
    boolean isConditionMet();

    String getConditionKey();
}
