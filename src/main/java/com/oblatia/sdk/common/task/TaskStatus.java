/*
 * Mutable holder for a status code and message, with constants for the pending, running and
 * finished codes.
 */
package com.oblatia.sdk.common.task;

/**
 * 任务状态
 *
 */
public class TaskStatus {

    public static final int STATUS_PENDING = 0;

    public static final int STATUS_RUNNING = 1;

    public static final int STATUS_FINISHED = 2;

    /**
     * Not checked against the three constants, so any int may be stored.
     */
    private int code;

    private String message;

    public TaskStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
