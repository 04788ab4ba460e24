/*
 * After a manual check that returned a URL, runs the result on the main handler through
 * handleResult, then passes the same model to the caller's callback, if any.
 */
package com.oblatia.framework.ui.appupdate;

class ManualResultTask implements Runnable {

    final AppUpdateModel model;

    final CheckUpdateTask checkTask;

    ManualResultTask(CheckUpdateTask checkUpdateTask, AppUpdateModel appUpdateModel) {
        this.checkTask = checkUpdateTask;
        this.model = appUpdateModel;
    }

    @Override
    public void run() {
        checkTask.controller.handleResult(checkTask.activity, checkTask.params, model);
        if (checkTask.callback != null) {
            checkTask.callback.onResult(model);
        }
    }
}
