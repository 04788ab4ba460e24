/*
 * Shows a rating prompt with no title bar that the back key and outside taps can't close, so only
 * its three buttons close it. The title is a resource string passed through AppSettingUtil's
 * app-name formatting. Each button tap runs one handler: it calls the listener if one is set,
 * sends a TaskReportManager report, then dismisses. Views are bound in the constructor before the
 * title is set or clicks are wired.
 */
package com.quasalia.task.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.task.R;
import com.quasalia.task.report.TaskReportManager;
import com.quasalia.task.ui.entity.TaskItem;
import com.quasalia.task.ui.listener.ICommentListener;
import com.talvotix.utils.AppSettingUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/***
 * 评论弹窗
 */
public class CommentDialog extends Dialog {

    private final Activity activity;
    private ICommentListener listener;
    private TaskItem item;
    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.tvDegree)
    TextView tvDegree;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public CommentDialog(@NonNull Activity context, ICommentListener listener, TaskItem item) {
        super(context, R.style.Theme_Dialog);
        this.activity = context;
        this.listener = listener;
        this.item = item;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View rootView = View.inflate(context, R.layout.fh_task_custom_dialog_comment_layout, null);
        setContentView(rootView);
        // Binding must come first, since the title text and click wiring below read these view
        // fields.
        ButterKnife.bind(this, rootView);

        tvTitle.setText(AppSettingUtil.getInstance()
                .getAppNameFormat(context.getResources().getString(R.string.fh_task_dialog_comment_title)));

        bindClicks();
    }

    /**
     * throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap runs a
     * handler and dismiss() only once.
     */
    private void bindClicks() {
        // 同意
        RxView.clicks(tvAgree)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onAgreeClick);
        RxView.clicks(tvDegree)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onDegreeClick);
        // 关闭
        RxView.clicks(ivClose)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onCloseClick);
    }

    /**
     * The listener is called only when both item and listener are set. The report and dismiss run
     * either way.
     */
    private void onAgreeClick(Void v) {
        if (item != null && listener != null) {
            listener.onCommentCancelled();
        }
        TaskReportManager.getInstance().reportCommentYesClick();
        dismiss();
    }

    private void onDegreeClick(Void v) {
        if (listener != null) {
            listener.onCommentSent();
        }
        TaskReportManager.getInstance().reportCommentNoClick();
        dismiss();
    }

    private void onCloseClick(Void v) {
        if (listener != null) {
            listener.onClose();
        }
        TaskReportManager.getInstance().reportCommentCloseClick();
        dismiss();
    }
}
