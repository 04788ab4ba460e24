/*
 * Offers static helpers that read the code, data and message fields from a JSON response string,
 * plus a way to run an HTTP task behind a progress dialog. The parsers never throw: they return -1
 * or null when the input is rejected, malformed or lacks the field. submitWithProgress ties the
 * dialog to the task's lifecycle through a listener that shows it on start and dismisses it on
 * finish.
 */
package com.oblatia.period.base.controller;

import android.app.Activity;
import android.app.ProgressDialog;

import com.oblatia.app.common.util.JsonUtils;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogFactory;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.TaskBuilder;
import com.oblatia.sdk.common.task.task.TaskMiniExt;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import org.json.JSONObject;

public class SeeyouController extends VelmefenController {

    /** parseCode and parseMessage under the names the callers use. */
    public static int getErrorCode(String response) { return parseCode(response); }

    public static String getErrorMessage(String response) { return parseMessage(response); }

    /**
     * Returns -1 when StringUtils.isNull rejects the response, when it is not JSON, or when it
     * has no "code" field. Parse errors are printed, never thrown.
     */
    public static int parseCode(String response) {
        int code = -1;
        try {
            if (!StringUtils.isNull(response)) {
                JSONObject json = new JSONObject(response);
                if (json.has("code"))
                    code = JsonUtils.getInt(json, "code");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return code;
    }

    /**
     * The data parsed from the response.
     */
    @Deprecated
    public static String parseData(String response) {
        // Stays null when StringUtils.isNull rejects the response, the text is not JSON, or the
        // "data" field is absent; a parse error is printed, not thrown.
        String data = null;
        try {
            if (!StringUtils.isNull(response)) {
                JSONObject json = new JSONObject(response);
                if (json.has("data"))
                    data = JsonUtils.getString(json, "data");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * The message parsed from response.
     */
    @Deprecated
    public static String parseMessage(String response) {
        // Same fallback as parseData: null unless a "message" field is read successfully.
        String message = null;
        try {
            if (!StringUtils.isNull(response)) {
                JSONObject json = new JSONObject(response);
                if (json.has("message"))
                    message = JsonUtils.getString(json, "message");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return message;
    }

    /**
     * Only checks whether the response code is 0.
     */
    @Deprecated
    public static boolean isSuccess(String response) {
        // A missing or unreadable code gives -1, so such responses count as failures.
        return parseCode(response) == 0;
    }

    public HttpHelper createHttpHelper() {
        // Each call returns a new helper; nothing is cached.
        return new HttpHelper();
    }

    public void submitWithProgress(Activity activity, String progressMessage, String name, String action, HttpRunnable actionRunnable) {
        // The dialog is created now but shown only when the task starts.
        final ProgressDialog progressDialog = ProgressDialogFactory.create(activity, progressMessage);
        TaskMiniExt taskListener = new TaskMiniExt() {
            @Override
            public void onStart(CmpTask task) {
                // Skips showing a window for an activity that is closing; touches outside the
                // dialog do not cancel it.
                if (null != activity && !activity.isFinishing()) {
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                }
            }

            @Override
            public void onFinish(CmpTask task) {
                // Dismiss runs whether or not the dialog was ever shown.
                progressDialog.dismiss();
            }
        };
        // The task is built with the given name, action and runnable, and handed to the base
        // controller's queue with the listener attached.
        super.submitTask(new TaskBuilder(name, action, actionRunnable).setTaskListener(taskListener).build());
    }

}
