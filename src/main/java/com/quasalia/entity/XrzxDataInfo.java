/*
 * Request data that adds a user id to BaseRequestData and keeps a fixed encoded KEY constant.
 */
package com.quasalia.entity;

public class XrzxDataInfo extends BaseRequestData{
    /**
     * Nothing in this class reads this constant; callers use it as given.
     */
    public static final String KEY = "RDQ4QjQ2MkMxMjA3M0NDM0E0NUY3QUIyODA4NUVDMEU=";
    /**
     * UserId : 0
     */

    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
