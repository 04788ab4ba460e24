package com.quasalia.entity;

import java.io.Serializable;

/**
 * The number of unread customer-service messages, for a web page.
 */
public class UnReadMsgEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int unReadCount;

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
