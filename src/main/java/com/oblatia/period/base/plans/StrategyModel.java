/*
 * A serializable bean holding a strategy key and its content string. It appears as the strategy
 * part of PlansModel.
 */
package com.oblatia.period.base.plans;

import java.io.Serializable;

public class StrategyModel implements Serializable {

    private String strategy_key;

    private String content;

    public String getStrategy_key() {
        return strategy_key;
    }

    public void setStrategy_key(String strategy_key) {
        this.strategy_key = strategy_key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Both fields are quoted in the output. String concatenation prints unset fields as null.
        return "StrategyModel{" +
                "strategy_key='" + strategy_key + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

}
