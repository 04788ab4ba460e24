/*
 * Holds the constants shared by the task screens and their server calls: four task statuses, jump
 * and display types, notification states, sign-in results and one encoded key per endpoint.
 * Numbers repeat across groups: 2 means TASK_STATUS_NOT_FINISHED, NATIVE_TASK_DETAIL,
 * NOTIFICATION_OPENED and SIGNED_IN alike. A value must therefore be compared only with constants
 * from its own group. FhTaskDialogController compares notificationType with NOTIFICATION_CLOSED to
 * decide whether to add task data.
 */
package com.quasalia.task.newcommon.presenter.fh;

/**
 **========================================================
 ** 描   述：葵花宝典本地和服务器通用常量
 **========================================================
 **/
public class NativeTaskConstants {
    public static final String COME_FROME_NATIVE_TASK_REQUEST = "come_from_native_task";


    //评论订单列表包含的参数
    public static final String COMMENT_FROM_LINK = "commentText=";

    /**
     * 葵花宝典任务已完成
     */
    public static final int TASK_STATUS_FINISH = 1;
    /**
     * 葵花宝典任务未完成
     */
    public static final int TASK_STATUS_NOT_FINISHED = 2;
    /**
     * 葵花宝典任务待领取
     */
    public static final int TASK_STATUS_REWARD = 3;
    /**
     * 葵花宝典任务不展示
     */
    public static final int TASK_STATUS_NONE = 4;

    /**
     * The two jump types are 0 for a tab and 1 for an activity; any other value matches neither
     * constant.
     */
    public static final int JUMP_TYPE_TAB = 0;
    public static final int JUMP_TYPE_ACTIVITY = 1;

    //葵花宝典任务展示类型
    //标题
    public static final int NATIVE_TASK_TITLE = 1;
    //任务详情
    public static final int NATIVE_TASK_DETAIL = 2;
    //无任务
    public static final int NATIVE_TASK_NONE = 4;


    /**
     * 打开通知栏推送
     */
    public static final int NOTIFICATION_OPENED = 2;
    /**
     * 关闭通知栏推送
     */
    public static final int NOTIFICATION_CLOSED = 1;
    /**
     * 通知栏推送状态未知
     */
    public static final int NOTIFICATION_UNKNOW = 0;

    /**
     * 已签到
     */
    public static final int SIGNED_IN = 2;
    /**
     * 未签到
     */
    public static final int NOT_SIGNED_IN = 0;
    /**
     * 签到失败
     */
    public static final int SIGN_FAILED = -1;
    /**
     * 签到成功
     */
    public static final int SIGN_SUCCESS = 1;

    /**
     * 葵花宝典任务入口key
     */
    public static final String KEY_TASK_HOME = "RUJDNEJEQzczOTEwQTgyNEEzNzFENTY3QUZFOTYyMzc=";
    /**
     * 葵花宝典任务列表接口key
     */
    public static final String KEY_TASK_LIST = "QzYwMjIyNTMyNDE2NDMyQ0UxNjk1MDEwNjg4Qzk2NDE=";
    /**
     * 葵花宝典签到接口key
     */
    public static final String KEY_TASK_SIGN = "MTFCMTJGQUU4MUM3QjIxMDAzQkZCMzUxNzRDMDg5MUI=";
    /**
     * 葵花宝典添加任务接口key
     */
    public static final String KEY_ADD_TASK = "NkE3MEM2QjFDQUIwMTk1QjFGNzM1OEQ2NkU2NzIwMkU=";
    /**
     * 葵花宝典领取金币接口key
     */
    public static final String KEY_RECEIVE_JIN_BI = "QkREMTU3MjJBMTAwQkRGNTY2REVGQkMzQzhDOTBBMTU=";
}
