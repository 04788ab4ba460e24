package com.quasalia.task.ui.view;

import com.quasalia.task.ui.entity.TaskDoTask;
import com.quasalia.task.ui.entity.TaskGoldAndLove;
import com.quasalia.task.ui.entity.TaskListBean;
import com.quasalia.task.ui.entity.TaskReceiveReward;
import com.quasalia.task.ui.entity.TaskSignDetail;
import com.quasalia.task.ui.entity.TaskUserSignIn;

/**
 * The task screen as TaskPresenter drives it; each result is null when its request failed.
 */
public interface ITaskView {
    void showDoUserTask(TaskDoTask doTask);

    void showGoldCoinsAndLove(TaskGoldAndLove goldAndLove);

    /** 0: no network, 1: the load failed, 2: loaded. */
    void showHttpResultView(int isSuccess);

    void showReceiveTaskReward(TaskReceiveReward receiveReward);

    void showSignInDetailInfoView(TaskSignDetail signDetail);

    void showSignInResult(TaskUserSignIn userSignIn);

    void showTaskList(TaskListBean taskListBean);
}
