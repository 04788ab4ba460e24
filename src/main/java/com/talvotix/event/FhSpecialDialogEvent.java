/*
 * Event message describing a priority dialog by its status and level. Neither constructor passes a
 * what code to the superclass, so that field keeps whatever the no-argument superclass constructor
 * leaves in it.
 */
package com.talvotix.event;

import com.oblatia.app.common.event.EventMessage;

/**
 * 优先级弹窗事件信息类
 */

public class FhSpecialDialogEvent extends EventMessage {
    /**
     * 弹窗状态
     */
    public int status;

    /**
     * 弹窗等级
     */
    public int dialogLever;

    /**
     * 自己是否挤出自己
     */
    public boolean crowdOut;

    /**
     * 构造方法
     *
     * @param status
     * @param dialogLever
     */
    public FhSpecialDialogEvent(int status, int dialogLever) {
        this.status = status;
        this.dialogLever = dialogLever;
    }

    /**
     * The two-argument form leaves crowdOut at its default of false.
     */
    public FhSpecialDialogEvent(int status, int dialogLever, boolean crowdOut) {
        this.status = status;
        this.dialogLever = dialogLever;
        this.crowdOut = crowdOut;
    }
}
