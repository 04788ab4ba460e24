/*
 * Forwards handler messages to an InnerCallback only while the activity is alive and not
 * finishing, and dismisses a showing progress dialog first. All three references are weak, so the
 * handler never keeps the activity, dialog or delegate alive. Once a needed one has been
 * collected, the message is reported as unhandled.
 */
package com.quasalia.utils.share.callback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class HandlerCallback implements Handler.Callback{
    private WeakReference<Activity> mActivity;
    private WeakReference<Dialog> mProgress;
    private WeakReference<InnerCallback> mCallback;
    public HandlerCallback(Activity activity) {
        // With no delegate, handleMessage only dismisses the dialog and returns false.
        this(activity, null);
    }

    public HandlerCallback(Activity activity, InnerCallback callback) {
        mActivity = new WeakReference<>(activity);
        mCallback = new WeakReference<>(callback);
    }

    /**
     * Optional; until it is called, mProgress is null and the dismiss step is skipped.
     */
    public void setProgress(Dialog progress) {
        mProgress = new WeakReference<>(progress);
    }

    public interface InnerCallback{
        boolean handleMessage(Activity activity, Message msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mActivity != null) {
            Activity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                if (mProgress != null) {
                    Dialog dialog = mProgress.get();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (mCallback != null && mCallback.get() != null) {
                    // The delegate's result becomes the handled flag returned to the Handler.
                    return mCallback.get().handleMessage(activity, msg);
                }
            }
        }
        return false;
    }
}
