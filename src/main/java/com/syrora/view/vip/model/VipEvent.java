package com.syrora.view.vip.model;

/** A change of the vip float window: which window (flag) and what happened to it (action). */
public class VipEvent {
    public final int flag;
    public final int action;

    public VipEvent(int flag, int action) {
        this.flag = flag;
        this.action = action;
    }
}
