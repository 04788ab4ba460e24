/*
 * Holds the status bar height and the top bar height as strings, and can be written with Java
 * serialization.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class TopBarEntity implements Serializable{

    private static final long serialVersionUID = -6271955925034246659L;

    /**
     * statusBarHeight : 23&topBarHeight : 46
     */

    private String statusBarHeight;
    /**
     * Stored as text, so callers must parse it before using it as a size; this class does no
     * splitting or conversion.
     */
    private String topBarHeight;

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
