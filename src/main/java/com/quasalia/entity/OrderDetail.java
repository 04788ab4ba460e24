/*
 * Holds a Link string and an int topbarRightType as a Serializable pair. The explicit
 * serialVersionUID of 1L keeps the stream identity fixed, so the same class can read back objects
 * it serialized earlier.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class OrderDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Link :
     * topbarRightType : 7
     */

    private String Link;
    private int topbarRightType;

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public int getTopbarRightType() {
        return topbarRightType;
    }

    public void setTopbarRightType(int topbarRightType) {
        this.topbarRightType = topbarRightType;
    }
}
