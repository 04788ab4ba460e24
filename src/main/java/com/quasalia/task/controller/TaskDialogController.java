/*
 * Shows the comment dialog and the task reward dialog on a live Activity, and sends the matching
 * exposure report to TaskReportManager each time one is shown. A single enum-held instance also
 * carries a shown flag that callers read and write through getShown and setShown. Nothing in this
 * class sets that flag itself.
 */
package com.quasalia.task.controller;

import android.app.Activity;
import android.app.Dialog;

import com.quasalia.task.dialog.CommentDialog;
import com.quasalia.task.dialog.TaskDialog;
import com.quasalia.task.report.TaskReportManager;
import com.quasalia.task.ui.entity.TaskItem;
import com.quasalia.task.ui.entity.TaskReward;
import com.quasalia.task.ui.listener.ICommentListener;

/**
 * 弹窗
 * 
 */
public class TaskDialogController {


    public static TaskDialogController getInstance(){
        return SingletonEnum.INSTANCE.dataController;
    }

    private TaskDialogController() {}

    enum  SingletonEnum{
        INSTANCE;
        private final TaskDialogController dataController = new TaskDialogController();
    }

    /**
     * Starts false and changes only through setShown.
     */
    private boolean shown = false;

    public boolean getShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    private boolean isActivityAlive(Activity activity){
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * The exposure is reported only after show() runs, so a dead Activity gets neither a visible
     * dialog nor a report.
     */
    public void showCommentDialog(Activity activity, ICommentListener onCommentBiz,TaskItem taskItem){
        Dialog popmsg = new CommentDialog(activity,onCommentBiz,taskItem);
        if(isActivityAlive(activity)){
            if(!popmsg.isShowing()){
                popmsg.show();
                TaskReportManager.getInstance().reportCommentUvExposure();
            }
        }
    }

    /**
     * Same flow as showCommentDialog, but it sends the feedback exposure report.
     */
    public void showTaskDialog(Activity activity, TaskReward taskReward){
        Dialog dialog = new TaskDialog(activity,taskReward);
        if(isActivityAlive(activity)){
            if(!dialog.isShowing()){
                dialog.show();
                TaskReportManager.getInstance().reportFeedbackUvExposure();
            }
        }
    }

}
