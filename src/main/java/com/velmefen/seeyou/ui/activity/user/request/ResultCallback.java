package com.velmefen.seeyou.ui.activity.user.request;

import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;

/**
 * A request's callback: onSuccess with the result, onFailure with the message, and onResult on
 * every outcome (the result, or null after a failure). Override what is needed.
 */
public class ResultCallback extends TaskCallback {

    public void onResult(Object result) {
    }

    public void onFailure(String message) {
        onResult(null);
    }

    @Override
    public void onSuccess(Object obj) {
        onResult(obj);
    }

    @Override
    public void onError(String msg) {
        onFailure(msg);
    }
}
