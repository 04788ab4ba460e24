package com.oblatia.framework.share.controller;

/** How one share ended: success, or failure with a code and message (code -1 means cancelled). */
public class ShareResult {
    public static final int CODE_CANCEL = -1;
    private final boolean success;
    private final int code;
    private final String msg;

    public ShareResult(boolean success, int code, String msg) {
        this.success = success;
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() { return success; }

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    @Override
    public String toString() {
        return "ShareResult{success=" + success + ", code=" + code + ", msg=" + msg + "}";
    }
}
