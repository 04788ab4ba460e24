package com.oblatia.period.base.plans;

/** The plans' request data: the timestamp that each plans request carries, the time it is made at. */
public class PlanDataManager {
    private static final PlanDataManager instance = new PlanDataManager();

    public static PlanDataManager getInstance() {
        return instance;
    }

    /** Now, in milliseconds. */
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
