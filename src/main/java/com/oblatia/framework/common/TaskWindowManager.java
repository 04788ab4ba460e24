package com.oblatia.framework.common;

/** The windows (activities) open in the app's task, as ActivityStackManager counts them. */
public class TaskWindowManager extends ActivityStackManager {
    public static int getTaskSize() {
        return getActivityCount();
    }
}
