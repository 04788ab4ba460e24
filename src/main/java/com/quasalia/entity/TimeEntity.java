/*
 * Describes one time slot by its begin time, a key and an integer status, and can be written with
 * Java serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

/**
 * 时间段
 */
public class TimeEntity implements Serializable {

    /**
     * An explicit id, so Java serialization does not derive one from the class shape; adding a
     * field keeps old streams readable.
     */
    private static final long serialVersionUID = 1;
    private String BeginTime;
    private String Key;
    private int Status; //Status = 1 抢啊  Status = -1非抢啊

    public String getBeginTime() {
        return BeginTime;
    }

    public String getKey() {
        return Key;
    }

    public int getStatus() {
        return Status;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setKey(String key) {
        Key = key;
    }

    /**
     * Any int is accepted here, so values other than the two in the field comment pass through
     * unchecked.
     */
    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        // Status is printed without quotes because it is an int.
        return "TimeEntity{" +
                "BeginTime='" + BeginTime + '\'' +
                ", Key='" + Key + '\'' +
                ", Status=" + Status +
                '}';
    }
}
