package com.quasalia.task.ui.model;

import com.talvotix.callback.RequestCallBack;

/**
 * Sends a task feedback; the result arrives through the callback.
 */
public interface ITaskFeedBackModel {
    void submitFeedback(String content, int type, RequestCallBack callBack);
}
