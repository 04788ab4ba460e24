package com.quasalia.task.newcommon.adapater;

/**
 * 任务主页适配器类型
 */
public class TaskMainAdapterType{

    /**
     * 任务模块顶部的标题
     */
    public static final int TOP_TITLE_TYPE = 1;

    /**
     *  “我的”ViewType
     *
     */
    public static final int MINE_TYPE = 2;

    /**
     *  签到ViewType
     *
     */
    public static final int SIGN_TYPE = 3;

    /**
     *  话费充值ViewType
     *
     */
    public static final int TELEPHONE_CHARGE_TYPE = 4;

    /**
     *  红包ViewType
     *
     */
    public static final int RED_PACKET_TYPE = 5;

    /**
     *  精选赚币任务，首发任务.双周赚币
     *
     */
    public static final int BEAN_TASK_TYPE = 6;

    /**
     * 惠品特卖、好物尝鲜
     *
     */
    public static final int GOODS_ITEM_TYPE = 7;

    /**
     * 惠品特卖、好物尝鲜标题
     *
     */
    public static final int GOODS_TITLE_TYPE = 8;

    /**
     *上下左右的大间隔
     */
    public static final int MARGIN_TYPE = 9;

    /**
     * 底部加载更多
     */
    public static final int FOOTER_LOADING_TYPE = 10;

    /**
     *  横幅
     *
     */
    public static final int BANNER_TYPE = 11;
}
