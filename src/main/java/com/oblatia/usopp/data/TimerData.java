package com.oblatia.usopp.data;

/** One measured step: what ran and how long it took, in ms. */
public class TimerData {
    private final String method;
    private final Long cost;

    public TimerData(String method, Long cost) {
        this.method = method;
        this.cost = cost;
    }

    public String getMethod() { return method; }
    public Long getCost() { return cost; }
}
