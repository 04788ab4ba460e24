/*
 * A serializable bean that pairs a plan key with one StrategyModel. StrategyModel is also
 * Serializable, so the whole object can be serialized.
 */
package com.oblatia.period.base.plans;

import java.io.Serializable;

public class PlansModel implements Serializable{

    private String plan_key;

    private StrategyModel strategy;

    public String getPlan_key() {
        return plan_key;
    }

    public void setPlan_key(String plan_key) {
        this.plan_key = plan_key;
    }

    public StrategyModel getStrategy() {
        return strategy;
    }

    public void setStrategy(StrategyModel strategy) {
        this.strategy = strategy;
    }

    @Override
    public String toString() {
        // The strategy is printed through StrategyModel.toString, or as null when it is unset.
        return "PlansModel{" +
                "plan_key='" + plan_key + '\'' +
                ", strategy=" + strategy +
                '}';
    }
}
