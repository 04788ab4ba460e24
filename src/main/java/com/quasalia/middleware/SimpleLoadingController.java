/*
 * Shows and hides a single full-screen progress dialog and makes sure the dialog work runs on the
 * main thread. The public calls wrap the private show or hide in runOnMainThread, which runs the
 * work inline on the main thread and otherwise posts it to a main-looper handler, so when called
 * from a background thread the effect happens later. The mLoadingDialog field holds the last
 * dialog shown, and showing again first dismisses it, so only one is up at a time.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.oblatia.sdk.core.StringUtils;

public class SimpleLoadingController {
    private Dialog mLoadingDialog;

    private void showLoadingDialog(Activity context) {
        try {
            // Dismissing first keeps the field from losing track of an earlier dialog that is
            // still visible.
            hideLoadingDialog();
            // Created non-cancelable and without a message, so the text view is hidden.
            mLoadingDialog = createProgressDialog(context, null, false);
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoadingDialog() {
        try {
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void runOnMainThread(Runnable run) {
        if (run != null) {
            try {
                if (isMainThread()) {
                    run.run();
                } else {
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(run);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createAndShowDialog(final Activity context) {
        runOnMainThread(() -> showLoadingDialog(context));
    }

    public Dialog createProgressDialog(Context context, String message,
                                       boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_loading);
        TextView progressMsg = (TextView) view.findViewById(R.id.txt_progress_msg);
        // An empty message hides the text view instead of showing blank text.
        if (StringUtils.isNotEmpty(message)) {
            progressMsg.setText(message + "");
        } else {
            progressMsg.setVisibility(View.GONE);
        }
        Dialog m = new Dialog(context, R.style.Theme_Dialog);
        m.setCancelable(cancelable);
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Only the ll_loading layout is set as the content, with match-parent sizing.
        m.setContentView(layout, lm);
        return m;
    }

    public void dismissDialog() {
        runOnMainThread(() -> hideLoadingDialog());
    }


}
