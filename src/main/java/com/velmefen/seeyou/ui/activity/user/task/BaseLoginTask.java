/*
 * Base for the account tasks that extend it: the constructor reads login type, account status and
 * the logged-in flag from UserController once, and subclasses pass these to their success
 * handlers. doInBackground does no work and returns null, so each subclass supplies its own
 * request. onPostExecute dismisses the progress dialog on the activity, which is why subclasses
 * call super first.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;

public class BaseLoginTask extends AsyncTaskParallel<String, Void, HttpResult> {
    protected int platform;
    protected int source;
    protected boolean isNewUser;
    /**
     * Starts as a fresh TaskCallback so subclasses can call it without a null check; setCallback
     * ignores null to keep that so.
     */
    protected TaskCallback callback = new TaskCallback();
    protected boolean silent;

    Context context;
    Activity activity;

    public BaseLoginTask(Activity context) {
        this.activity = context;
        this.context = context.getApplicationContext();
        loadSettings();
    }

    /**
     * 加载设置信息
     */
    private void loadSettings() {
        platform = UserController.getInstance().getLoginType(context);
        source = UserController.getInstance().getAccountStatus(context);
        isNewUser = UserController.getInstance().isLoggedIn(context);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        return null;
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);
        ProgressDialogManager.dismissDialog(activity);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(TaskCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
