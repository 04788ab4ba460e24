/*
 * Task data operations that each report their result through the RequestCallBack passed in; doTask
 * takes an already-built parameter string.
 */
package com.quasalia.task.ui.model;

import com.talvotix.callback.RequestCallBack;

public interface ITaskModel {

    void getNewbieTasks(RequestCallBack requestCallBack);

    void getDailyTasks(RequestCallBack requestCallBack);

    void getBonusTasks(RequestCallBack requestCallBack);

    void reportTaskProgress(long activityId, RequestCallBack requestCallBack);

    void getTaskRewards(RequestCallBack requestCallBack);

    void doTask(String params, RequestCallBack requestCallBack);
}
