package com.quavolix.ecoflowtaskview;

import com.quavolix.ecoflowtaskview.model.TaskListModel;

/**
 * Runs the operation tasks (type 2) of the coin float view: an operation of the user, not the
 * timer, finishes them. FlowTaskViewManager keeps their state; this shows it on their views.
 */
public class UcoinTaskController {
    private static final UcoinTaskController INSTANCE = new UcoinTaskController();

    public static UcoinTaskController getInstance() {
        return INSTANCE;
    }

    public void showTask(String taskKey, UcoinTaskFloatView floatView) {
        FlowTaskViewManager.getInstance().onFloatViewShow(taskKey, floatView);
    }

    public void pauseTask(String taskKey, UcoinTaskFloatView floatView) {
        FlowTaskViewManager.getInstance().onFloatViewHide(taskKey, floatView);
    }

    /**
     * The operation is done: the task is reported once and
     * its view plays the completion; the reward is taken by clicking the view.
     */
    public void finishOperateTask(String taskKey, String message, UcoinTaskFloatView floatView) {
        TaskListModel.BeanTaskModel task = FlowTaskViewManager.getInstance().findTodoTask(taskKey);
        if (task == null || task.operate_task_status == 1) {
            return;
        }
        task.operate_task_status = 1;
        TaskListModel.BeanTaskModel report = new TaskListModel.BeanTaskModel();
        report.task_id = task.task_id;
        report.start_at = task.start_at == 0 ? System.currentTimeMillis() : task.start_at;
        FlowTaskViewManager.getInstance().reportTask(report, null);
        if (floatView != null) {
            floatView.showOperaTaskCompleteAnima();
        }
    }

    /**
     * Drops the task and its page param, so no page shows its view again.
     */
    public void clearTask(String taskKey) {
        FlowTaskViewManager.getInstance().removeTodoTaskByKey(taskKey);
        FlowTaskViewManager.getInstance().removePageTaskKey(taskKey);
    }
}
