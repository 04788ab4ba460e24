package com.quasalia.ui.account.taobao;

import java.util.Date;

/**
 * A Taobao OAuth access token: its value and user, and when it was issued and for how many
 * seconds it holds.
 */
public class AccessToken {
    private String value;
    private long expiresIn;
    private Date startDate;
    private long userId;
    private String userName;

    /** Expired once expiresIn seconds have passed since startDate; a token without a start counts as expired. */
    public boolean isExpire() {
        return startDate == null || System.currentTimeMillis() >= startDate.getTime() + expiresIn * 1000;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
