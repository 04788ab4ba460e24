/*
 * Sends task center analytics events. Each public report method builds a fresh HashMap with three
 * entries: an action of either exposure or click, the fixed position task_jindou, and a label
 * naming the element. It then passes the map to UploadStaticsUtil.getInstance().uploadClickEvent,
 * while the map keys come from the similarly named UploadStatisticsUtil. Callers reach the single
 * instance through getInstance, and no method reads or changes shared state, so calls can come in
 * any order.
 */
package com.quasalia.task.report;

import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

/**
 * <p>Description    任务中心上报管理（埋点）</p>
 */
public class TaskReportManager {
    /**
     * Action values: exactly one of these goes under PARAM_ACTION in every map, exposure for
     * something shown and click for a tap.
     */
    private static final String actionExposure = "exposure";//曝光
    private static final String actionClick = "click";//点击


    /**
     * Position sent with every event in this class, so only the action and label tell reports
     * apart in the uploaded data.
     */
    private static final String positionJindou = "task_jindou";

    /**
     * Fixed labels for single task center elements; each is used by exactly one report method,
     * except the banner label, which both banner methods share.
     */
    private static final String labelEarningToday = "task_earning_today";//任务中心-今日收益
    private static final String labelHeartEarning = "heart_earning";//任务中心-爱心豆
    private static final String labelTaskRule = "task_rule";//任务中心-规则
    private static final String labelTaskLogin = "task_login";//任务中心-未登陆
    private static final String labelJindouBanner = "task_jindou_banner";//任务中心-轮播banner

    /**
     * Rating dialog labels: the uv label is reported with the exposure action, and the yes, no and
     * close labels with the click action.
     */
    private static final String labelCommentUv = "favourable_comment_uv";//任务中心 -弹窗 好评uv
    private static final String labelCommentYes = "favourable_comment_yes";//任务中心 -弹窗 好评yes
    private static final String labelCommentNo = "favourable_comment_no";//任务中心 -弹窗 好评no
    private static final String labelCommentClose = "favourable_comment_close";//任务中心 -弹窗 好评close

    /**
     * Feedback labels follow the same split: uv goes out as an exposure, submit and return as
     * clicks.
     */
    private static final String labelFeedbackUv = "feedback_uv";//任务中心 -问题反馈uv
    private static final String labelFeedbackSubmit = "feedback_submit";//任务中心 -问题反馈submit
    private static final String labelFeedbackReturn = "feedback_return";//任务中心 -问题反馈return

    /**
     * Returns the one manager held by the enum constant; the JVM builds it once, when
     * SingletonEnum is first initialized, so concurrent first calls still share one instance.
     */
    public static TaskReportManager getInstance() {
        return SingletonEnum.INSTANCE.manager;
    }

    /**
     * Each call creates its own map, so nothing from an earlier report carries over into this one.
     */
    public void reportCommentCloseClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelCommentClose);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportCommentNoClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelCommentNo);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    /**
     * Differs from the click reports only in the action value; the map still goes to
     * uploadClickEvent, as in every method here.
     */
    public void reportCommentUvExposure() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelCommentUv);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportCommentYesClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelCommentYes);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportEarningTodayClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelEarningToday);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportFeedbackUvExposure() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelFeedbackUv);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportFeedbackReturnClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelFeedbackReturn);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportFeedbackSubmitClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelFeedbackSubmit);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    /**
     * The caller's taskId becomes the label, so each task gets its own label under the shared
     * position; a null taskId is stored as a null value, which HashMap accepts.
     */
    public void reportJindouClick(String taskId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, taskId);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportHeartEarningClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelHeartEarning);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    /**
     * Shares its label with reportJindouBannerExposure below; only the action value separates the
     * two events.
     */
    public void reportJindouBannerClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelJindouBanner);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportJindouBannerExposure() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelJindouBanner);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    public void reportTaskLoginClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelTaskLogin);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    /**
     * General form of the fixed-label click reports: reportLabelClick("task_rule") puts the same
     * three entries in the map as reportTaskRuleClick.
     */
    public void reportLabelClick(String label) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, label);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }


    public void reportTaskRuleClick() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);//*事件
        maps.put(UploadStatisticsUtil.PARAM_POSITION, positionJindou);//*具体位置
        maps.put(UploadStatisticsUtil.PARAM_LABEL, labelTaskRule);//*事件细节
        UploadStaticsUtil.getInstance().uploadClickEvent(maps);
    }

    /**
     * Private so that the enum field below is the only place an instance is created.
     */
    private TaskReportManager() {
    }

    /**
     * Holder whose single constant owns the manager; getInstance reads its private manager field
     * directly, which Java allows because the enum is nested in this class.
     */
    enum SingletonEnum {
        INSTANCE;
        private final TaskReportManager manager = new TaskReportManager();
    }

}
