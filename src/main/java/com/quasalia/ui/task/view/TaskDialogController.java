/*
 * Shows the task screens' three dialogs through one shared instance: a praise-or-complain prompt,
 * a reward list, and a sign-in or task-completion notice. Each show method builds its dialog and
 * shows it only while the activity is not finishing and the dialog is not already showing. It logs
 * an exposure event only when the dialog is shown, and returns the dialog either way so the caller
 * can keep or dismiss it. The praise prompt's three button callbacks pass control to the
 * presenter, the click util or the feedback page, and each logs its own click label.
 */
package com.quasalia.ui.task.view;

import android.app.Activity;
import android.app.Dialog;

import com.quasalia.common.ApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.entity.task.NativeTaskRewardInfo;
import com.quasalia.ui.task.presenter.NativeTaskPresenterIml;
import com.quasalia.ui.task.view.dialog.TaskDialog;
import com.quasalia.ui.task.view.dialog.TaskDialogNew;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.task.NativeTaskClickUtil;

public class TaskDialogController {

    /**
     * Private, so the enum constant below is the only place an instance is made.
     */
    private TaskDialogController() {

    }

    /**
     * The JVM initializes an enum constant once, on first use, so getInstance returns the same
     * object on every thread without locking.
     */
    enum SingletonEnum {
        /**
         * 单例枚举
         */
        INSTANCE;
        private final TaskDialogController dataController = new TaskDialogController();
    }

    public static TaskDialogController getInstance() {
        return TaskDialogController.SingletonEnum.INSTANCE.dataController;
    }


    /***
     * 评论弹框
     * @param activity 继承自Activity的对象
     * @param presenter 主要用task的信息来构建参数
     * @param nativeTaskClickUtil 主要用来当点击好评时的跳转
     * @param currentNativeTaskItem 评论的任务
     * @param mode 模式
     */
    public Dialog showPraiseDialog(final Activity activity, final NativeTaskPresenterIml presenter, final NativeTaskClickUtil nativeTaskClickUtil, final NativeTaskItem currentNativeTaskItem, final int mode) {
        final Dialog commentDialog = DialogUtil.createCommentDialog(activity, new DialogUtil.OnDialogClickWithColseListener() {

            /**
             * 当好评点击被点击的回调
             */
            @Override
            public void onConfirm() {
                // With mode 1, addNativeTaskData is skipped; with any other mode it runs before
                // the jump. The jump and the click log run in every mode.
                if (mode != 1) {
                    presenter.addNativeTaskData();
                }
                // The jump target comes from the current task item; the second argument is always
                // null here.
                nativeTaskClickUtil.gotoCommonJump(currentNativeTaskItem, null);
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "task", "task_pingjia_praise");
            }

            /**
             * 当吐槽被点击的回调
             */
            @Override
            public void onCancel() {
                // Params stay empty when either the presenter or the task item is null, so the
                // feedback URL is still built, just without task parameters.
                String params = "";
                if (presenter != null && currentNativeTaskItem != null) {
                    params = presenter.getAddTaskParams();
                }
                String cURL = ApiUrls.getInstance2().getH5MyFeedback(params);
                PageJumpUtil.openBrowser(activity, cURL, "");
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "task", "task_pingjia_debunk");
            }

            /**
             * 关闭被点击的回调
             */
            @Override
            public void onClose() {
                StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "task", "task_pingjia_close");
            }
        });
        // Showing a dialog on an activity that is being torn down can fail, so the finishing check
        // guards show(). The isShowing check stops a double show, and the exposure event is logged
        // only when the dialog is really displayed.
        if (!activity.isFinishing() && !(commentDialog.isShowing())) {
            commentDialog.show(); // 显示dialog
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "task", "task_pingjia_banner");
        }
        // The dialog is returned even when it was not shown, so callers cannot assume it is
        // visible.
        return commentDialog;
    }

    /**
     * 显示金豆弹框
     * @param activity 继承自Activity的对象
     * @param nativeTaskRewardInfo 金豆模型
     */
    public Dialog showRewardDialog(final Activity activity, final NativeTaskRewardInfo nativeTaskRewardInfo) {
        final Dialog taskDialog = new TaskDialogNew(activity,nativeTaskRewardInfo);
        if (!activity.isFinishing() && !(taskDialog.isShowing())) {
            taskDialog.show(); // 显示dialog
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "task", "task_jindou_banner");
        }
        return taskDialog;
    }

    /**
     * 活动页任务完成的弹框
     * @param activity 继承自Activity的对象
     * @param isSigned 是否签到
     * @param rewardCount 奖励金豆数量
     * @param show_juan 是否显示奖励金豆
     * @param isNewXRMode 是否为新人模式
     * @param taskDoneCount 所有活动页已完成的任务数
     */
    public Dialog showSignedFinishDialog(final Activity activity, boolean isSigned, int rewardCount,
                                         boolean show_juan, boolean isNewXRMode, int taskDoneCount) {
        final Dialog taskDialog = new TaskDialog(activity, isSigned, rewardCount, show_juan, isNewXRMode, taskDoneCount);
        if (!activity.isFinishing() && !(taskDialog.isShowing())) {
            taskDialog.show(); // 显示dialog
            // Uses the same exposure label as showRewardDialog, so both dialogs report under one
            // name.
            StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "task", "task_jindou_banner");
        }
        return taskDialog;
    }

}
