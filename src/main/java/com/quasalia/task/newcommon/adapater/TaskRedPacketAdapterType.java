package com.quasalia.task.newcommon.adapater;

/**
 * 红包列表适配器类型
 */
public class TaskRedPacketAdapterType{

    /**
     * 红包条目
     */
    public static final int RED_PACKET_ITEM_TYPE = 1;

}
