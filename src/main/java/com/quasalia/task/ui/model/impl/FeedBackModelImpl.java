/*
 * Sends feedback by passing the content, type and callback unchanged to the shared
 * TaskRequestManager.
 */
package com.quasalia.task.ui.model.impl;

import com.quasalia.task.http.TaskRequestManager;
import com.quasalia.task.ui.model.ITaskFeedBackModel;
import com.talvotix.callback.RequestCallBack;

public class FeedBackModelImpl implements ITaskFeedBackModel {


    @Override
    public void submitFeedback(String content, int type, RequestCallBack callBack) {
        TaskRequestManager.getInstance().submitFeedback(content, type, callBack);
    }
}
