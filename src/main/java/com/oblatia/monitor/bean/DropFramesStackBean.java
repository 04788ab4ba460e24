/*
 * Plain data holder linking a dropped-frame record to the sampled stacks of one named thread.
 */
package com.oblatia.monitor.bean;

import com.oblatia.monitor.services.stack.StackSample;

import java.util.List;

/**
 * 找到丢帧 及对应卡顿时候的卡顿方法
 *
 */
public class DropFramesStackBean {
    public String threadName;
    public List<StackSample> stackFrames;
    public DropFramesBean dropFrames;
}
