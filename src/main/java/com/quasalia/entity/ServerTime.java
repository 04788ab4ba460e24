package com.quasalia.entity;

/**
 * The server's time.
 */
public class ServerTime {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
