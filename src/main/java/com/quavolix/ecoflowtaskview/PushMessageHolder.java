package com.quavolix.ecoflowtaskview;

import android.view.View;

import com.quavolix.ecoflowtaskview.model.TaskListModel;

import java.util.HashMap;
import java.util.Map;

/** A page's coin task by key, as the period task managers drive it: its float view shown or hidden, the task finished (reported) or cleared. */
public class PushMessageHolder {
    private static final PushMessageHolder INSTANCE = new PushMessageHolder();

    public static PushMessageHolder getInstance() {
        return INSTANCE;
    }

    public void showFloatView(String taskKey, View floatView) {
        if (floatView != null) floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView(String taskKey, View floatView) {
        if (floatView != null) floatView.setVisibility(View.GONE);
    }

    /** Reports the to-do task of the key as done (with the business number), drops it and its float view. */
    public void finishTask(String taskKey, String outBizNo, View floatView) {
        FlowTaskViewManager manager = FlowTaskViewManager.getInstance();
        TaskListModel.BeanTaskModel task = manager.findTodoTask(taskKey);
        if (task == null) return;
        Map<String, Object> extra = new HashMap<>();
        extra.put("out_biz_no", outBizNo == null ? "" : outBizNo);
        manager.reportTask(task, extra);
        manager.removeTodoTaskByKey(taskKey);
        if (floatView != null) manager.removeWidget(task.task_id);
    }

    /** Forgets the task of the key on this page. */
    public void clearTask(String taskKey) {
        FlowTaskViewManager.getInstance().removeTodoTaskByKey(taskKey);
        FlowTaskViewManager.getInstance().removePageTaskKey(taskKey);
    }
}
