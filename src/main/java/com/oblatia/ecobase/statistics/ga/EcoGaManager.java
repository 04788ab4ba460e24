package com.oblatia.ecobase.statistics.ga;

import com.oblatia.ecobase.statistics.StatisticsManager;

import java.util.Map;

/**
 * The mall's GA events (an action, or a click that jumps), sent through the mall statistics.
 */
public class EcoGaManager {
    private static final EcoGaManager instance = new EcoGaManager();

    public static EcoGaManager getInstance() {
        return instance;
    }

    public void gaAction(String action, Map<String, ?> meta) {
        StatisticsManager.getInstance().onEvent("ga", action, 0, meta);
    }

    public void gaClickJumpAction(String action, Map<String, ?> meta) {
        StatisticsManager.getInstance().prepareJump();
        StatisticsManager.getInstance().onEvent("ga", action, 1, meta);
    }
}
