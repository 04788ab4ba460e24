package com.oblatia.pushsdk.model;

/** A push message as the channels hand it on: its id, the channel change code, and whether it came by a click. */
public class BaseBizMsgModel implements java.io.Serializable {
    public String msg_id;
    public int pushChange;
    private boolean click;

    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
}
