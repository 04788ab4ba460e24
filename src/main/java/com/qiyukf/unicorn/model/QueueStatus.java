package com.qiyukf.unicorn.model;

/**
 * A session's place in the service's queue: whether the user waits in it and its number is shown.
 */
public class QueueStatus {
    public boolean isShowNum;

    public QueueStatus(boolean isShowNum) {
        this.isShowNum = isShowNum;
    }
}
