/*
 * Holds unread counts for orders and red envelopes, together with a message string and an rt
 * integer.
 */
package com.quasalia.entity;

public class UnReadPointer {
    /**
     * The int fields default to 0, so an absent count reads the same as a count of zero.
     */
    private int orderNum;
    private int redEnvelopeNum;
    private String msg;
    /**
     * Its meaning is not set here, so check any comparison against what the server sends.
     */
    private int rt;

    public String getMsg() {
        return msg;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getRedEnvelopeNum() {
        return redEnvelopeNum;
    }

    public int getRt() {
        return rt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setRedEnvelopeNum(int redEnvelopeNum) {
        this.redEnvelopeNum = redEnvelopeNum;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
