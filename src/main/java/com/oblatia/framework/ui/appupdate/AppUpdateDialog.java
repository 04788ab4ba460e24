package com.oblatia.framework.ui.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The new-version prompt: title, release notes, "update now" (which 0) that turns into a download
 * progress and then into "install now" (which 1), and "remind me later" (the extra view).
 */
public class AppUpdateDialog extends Dialog {

    public interface onDialogClickListener {
        void onClick(int which);

        void onCancle();

        void onClose();
    }

    private final Button okButton;
    private final Button laterButton;
    private final ProgressBar progressBar;
    private onDialogClickListener listener;
    private boolean installMode;

    public AppUpdateDialog(Activity activity, String title, String description) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        TextView descView = new TextView(activity);
        descView.setText(description);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        okButton = new Button(activity);
        okButton.setText("立即更新");
        laterButton = new Button(activity);
        laterButton.setText("以后提醒我");
        root.addView(titleView);
        root.addView(descView);
        root.addView(progressBar);
        root.addView(okButton);
        root.addView(laterButton);
        setContentView(root);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(installMode ? 1 : 0);
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancle();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onClose();
            }
        });
    }

    /** The "remind me later" button, hidden for a forced update. */
    public View getExtraView() {
        return laterButton;
    }

    public void setDialogClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }

    public void startDownloading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        okButton.setEnabled(false);
        okButton.setText("下载中...");
    }

    public void setDialogProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** The download is complete and checked: the button now installs. */
    public void switchToInstall() {
        installMode = true;
        progressBar.setVisibility(View.GONE);
        okButton.setEnabled(true);
        okButton.setText("立即安装");
    }
}
