package com.talvotix.manager.diaog;

/**
 * 弹框优先级
 */
public interface FhDialogPriority {

    /**
     * 隐私政策更新弹框优先级
     */
    int PRIVACY_UPDATE_PRIORITY = 1;

    /**
     * 站外礼包弹框优先级
     */
    int OUT_APP_GIFT_DIALOG_PRIORITY = 2;
    /**
     * 剪切板复制弹框优先级
     */
    int COPY_PRIORITY = 3;
    /**
     * 淘宝新用户引导弹框优先级
     */
    int TB_NEW_USER_GUIDE_PRIORITY = 4;
    /**
     * ZMJSF 引导弹框 优先级
     */
    int ZMJSF_GUIDE_PRIORITY = 5;
    /**
     * card引导弹框 优先级
     */
    int TAB_CAR_GUID_PRIORITY = 6;

    /**
     * 首单弹框
     */
    int FIRST_ORDER_DIALOG_PRIORITY = 7;

    /**
     * 订单消息弹框
     */
    int OUT_ORDER_MSG_DIALOG_PRIORITY = 8;

    /**
     * 任务弹框
     */
    int BEAN_TASK_DIALOG_PRIORITY = 9;

    /**
     * 特殊广告
     */
    int SPECIAL_AD_PRIORITY = 10;

    /**
     * 开启通知弹框
     */
    int OPEN_NOTIFICATION_PRIORITY = 11;

    /**
     * 普通广告
     */
    int NORMAL_AD_PRIORITY = 12;

    /**
     * 普通广告
     */
    int NORMAL_AD_2_PRIORITY = 13;
}
