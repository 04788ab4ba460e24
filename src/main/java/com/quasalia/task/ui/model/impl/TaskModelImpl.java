/*
 * Implements ITaskModel by forwarding each call to one TaskRequestManager request. The mapping is:
 * newbie tasks to getUserSignInInfo, daily tasks to getUserGoldCoinsAndLove, bonus tasks to
 * getTaskList2, progress to receiveTaskReward, rewards to userSignIn, and doTask to doUserTask.
 */
package com.quasalia.task.ui.model.impl;

import com.quasalia.task.http.TaskRequestManager;
import com.quasalia.task.ui.model.ITaskModel;
import com.talvotix.callback.RequestCallBack;

public class TaskModelImpl implements ITaskModel {

    @Override
    public void getNewbieTasks(RequestCallBack requestCallBack) {
        TaskRequestManager.getInstance().getUserSignInInfo(requestCallBack);
    }

    @Override
    public void getDailyTasks(RequestCallBack requestCallBack) {
        TaskRequestManager.getInstance().getUserGoldCoinsAndLove(requestCallBack);
    }

    @Override
    public void getBonusTasks(RequestCallBack requestCallBack) {
        TaskRequestManager.getInstance().getTaskList2(requestCallBack);
    }

    @Override
    public void reportTaskProgress(long activityId, RequestCallBack requestCallBack) {
        // The activity id is passed through as is.
        TaskRequestManager.getInstance().receiveTaskReward(activityId, requestCallBack);
    }

    @Override
    public void getTaskRewards(RequestCallBack requestCallBack) {
        TaskRequestManager.getInstance().userSignIn(requestCallBack);
    }

    @Override
    public void doTask(String params, RequestCallBack requestCallBack) {
        TaskRequestManager.getInstance().doUserTask(params, requestCallBack);
    }

}
