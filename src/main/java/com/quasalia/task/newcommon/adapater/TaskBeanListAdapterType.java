package com.quasalia.task.newcommon.adapater;

/**
 * 任务列表适配器类型
 */
public class TaskBeanListAdapterType{

    /**
     * 普通的任务
     */
    public static final int BEAN_LIST_ITEM_TYPE = 1;

    /**
     *  更多
     */
    public static final int BEAN_LIST_ITEM_MORE_TYPE = 2;

    /**
     *上下左右的大间隔
     */
    public static final int BEAN_LIST_ITEM_MARGIN_TYPE = 3;
}
