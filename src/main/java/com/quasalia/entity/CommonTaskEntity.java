/*
 * Holds a count, a source type code and whether the user can do the task, as a serializable bean
 * that @Keep retains.
 */
package com.quasalia.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommonTaskEntity implements Serializable {
    private static final long serialVersionUID = -3763246957365593141L;

    /**
     * Fields that are never set read as 0 and false, so an unfilled entity reports PitsNum 0 and
     * UserCanDoTask false.
     */
    private int PitsNum;
    private int TaskSourceType;
    private boolean UserCanDoTask;

    public int getPitsNum() {
        return PitsNum;
    }

    public int getTaskSourceType() {
        return TaskSourceType;
    }

    public boolean isUserCanDoTask() {
        return UserCanDoTask;
    }

    public void setPitsNum(int PitsNum) {
        this.PitsNum = PitsNum;
    }

    public void setTaskSourceType(int TaskSourceType) {
        this.TaskSourceType = TaskSourceType;
    }

    public void setUserCanDoTask(boolean UserCanDoTask) {
        this.UserCanDoTask = UserCanDoTask;
    }
}
