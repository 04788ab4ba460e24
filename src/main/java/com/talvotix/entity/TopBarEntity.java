/*
 * Serializable pair of height values for the top bar and the status bar, each stored as a String
 * exactly as received.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TopBarEntity implements Serializable {
    private static final long serialVersionUID = -6271955925034246659L;
    /**
     * A String, so callers must parse it before using it as a number.
     */
    private String topBarHeight;
    private String statusBarHeight;

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getTopBarHeight() {
        return topBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setTopBarHeight(String topBarHeight) {
        this.topBarHeight = topBarHeight;
    }
}
