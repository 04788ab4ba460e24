/*
 * Non-cancelable dialog that reports a finished sign-in or task. The constructor inflates the
 * layout, binds the four view fields, fills them from the arguments, and then wires the confirm
 * button. That order is required: updateView and bindClickListeners read the bound fields, which
 * are null before ButterKnife.bind runs.
 */
package com.quasalia.ui.task.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class TaskDialog extends Dialog {

    @BindView(R.id.ivTaskIcon)
    ImageView ivTaskIcon;

    @BindView(R.id.tvTaskResult)
    TextView tvTaskResult;

    @BindView(R.id.tvTaskReward)
    TextView tvTaskReward;

    @BindView(R.id.tvTaskSure)
    TextView tvTaskSure;

    private Activity activity;

    public TaskDialog(@NonNull Activity context, boolean isSigned, int rewardCount, boolean show_juan,
                      boolean isNewXRMode, int taskDoneCount) {
        super(context);
        activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows,
        // without the default window frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Together with the next line, this ignores both back presses and outside taps, so the
        // confirm button is the only way to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, R.layout.dialog_signed_finish_layout_with_confirm_mode, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        updateView(isSigned, rewardCount, show_juan, isNewXRMode, taskDoneCount);
        bindClickListeners();
    }

    private void updateView(boolean isSigned, int rewardCount, boolean show_juan, boolean isNewXRMode,
                            int taskDoneCount) {
        //如果当前任务已签到
        if (isSigned) {
            //如果有签到金豆
            if (show_juan) {
                // Only the signed, show_juan and isNewXRMode path puts rewardCount into the text,
                // e.g. 5 formatted into dialog_signed_succeed. Every other signed path shows fixed
                // text with the regular icon.
                if (isNewXRMode) {
                    ivTaskIcon.setBackgroundResource(R.drawable.image_jindouxr_pop);
                    String succeedFormat = activity.getResources().getString(R.string.dialog_signed_succeed);
                    tvTaskResult.setText(String.format(succeedFormat, rewardCount));
                } else {
                    ivTaskIcon.setBackgroundResource(R.drawable.image_jindou_pop);
                    tvTaskResult.setText("签到成功");
                }
            } else {
                ivTaskIcon.setBackgroundResource(R.drawable.image_jindou_pop);
                tvTaskResult.setText("签到成功");
            }
        } else {
            ivTaskIcon.setBackgroundResource(R.drawable.image_jindou_pop);
            tvTaskResult.setText("任务完成");
        }
        // The second line always shows taskDoneCount, never rewardCount; e.g. 3 is formatted into
        // dialog_signed_add_num.
        String rewardFormat = activity.getResources().getString(R.string.dialog_signed_add_num);
        tvTaskReward.setText(String.format(rewardFormat, taskDoneCount));
    }

    private void bindClickListeners() {
        // throttleFirst passes the first click and drops further ones within 500 ms, so a double
        // tap logs once and dismisses once.
        RxView.clicks(tvTaskSure)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSureClicked);
    }

    private void onSureClicked(Void aVoid) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "task", "task_jindou_banner");
        dismiss();
    }
}
