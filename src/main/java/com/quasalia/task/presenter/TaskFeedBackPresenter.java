/*
 * Sends a feedback text and branch type through FeedBackModelImpl and hands the parsed
 * TaskFeedBackEntry to the view. The network and login checks run before the request. Each
 * callback then checks that the activity is neither finishing nor destroyed and the view is set
 * before calling it. A failure, or a reply that is not valid JSON, reaches the view as null.
 */
package com.quasalia.task.presenter;

import android.app.Activity;

import com.quasalia.task.ui.entity.TaskFeedBackEntry;
import com.quasalia.task.ui.model.ITaskFeedBackModel;
import com.quasalia.task.ui.model.impl.FeedBackModelImpl;
import com.quasalia.task.ui.view.ITaskFeedBackView;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.controller.FhLoginController;
import com.talvotix.utils.ToastUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

public class TaskFeedBackPresenter {

    private final Activity activity;
    private final ITaskFeedBackModel feedBackModel;
    private final ITaskFeedBackView feedBackView;

    public TaskFeedBackPresenter(Activity activity, ITaskFeedBackView view) {
        this.activity = activity;
        this.feedBackView = view;
        this.feedBackModel = new FeedBackModelImpl();
    }

    private boolean isActivityValid() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private boolean isViewAttached() {
        return isActivityValid() && feedBackView != null;
    }

    private boolean isLoggedIn() {
        return FhLoginController.getInstance().hasLogin();
    }

    public void commitComment(String text, int branchType) {
        // The toast and return need an attached view. Offline with a finishing activity, the call
        // goes on to the login check and the request.
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            ToastUtil.getInstance().showShort("网络不见了，请检查网络");
            return;
        }
        // When logged out, this returns silently and the view gets no callback.
        if (!isLoggedIn()) {
            return;
        }
        feedBackModel.submitFeedback(text, branchType, new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    feedBackView.showCommitCommentResult(null);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                // Invalid JSON is reported exactly like onFail, with null.
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        feedBackView.showCommitCommentResult(null);
                    }
                    return;
                }
                TaskFeedBackEntry taskFeedBackEntry = JsonUtil.fromJson(variablePrizeMessage, TaskFeedBackEntry.class);
                if (isViewAttached()) {
                    feedBackView.showCommitCommentResult(taskFeedBackEntry);
                }
            }
        });
    }
}
