package com.quasalia.taobao;

/**
 * The token that renews a Taobao access token, and for how many seconds it holds.
 */
public class RefreshToken {
    private String value;
    private long reExpiresIn;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getReExpiresIn() {
        return reExpiresIn;
    }

    public void setReExpiresIn(long reExpiresIn) {
        this.reExpiresIn = reExpiresIn;
    }
}
