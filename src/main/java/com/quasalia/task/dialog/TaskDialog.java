/*
 * Shows a non-cancellable bottom-themed popup for a TaskReward with its title, a description line
 * shown only when non-empty, and at most two reward entries. Each entry is an icon loaded by URL
 * plus a text. The constructor binds views, fills them, then wires the confirm button, which is
 * the only way to close the popup. That button sends a report, asks YmTaskRedPointController to
 * refresh the tab red point and dismisses. Its taps are throttled to the first per 500 ms.
 */
package com.quasalia.task.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.task.R;
import com.quasalia.task.controller.YmTaskRedPointController;
import com.quasalia.task.report.TaskReportManager;
import com.quasalia.task.ui.entity.TaskReward;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.DensityUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/***
 * 任务奖励弹窗
 */
public class TaskDialog extends Dialog {

    private final Activity activity;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llTagLayout)
    LinearLayout llTagLayout;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    public TaskDialog(@NonNull Activity context, TaskReward taskReward) {
        super(context, R.style.Theme_Dialog_Bottom);
        this.activity = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View rootView = View.inflate(context, R.layout.fh_task_dialog_signed_finish_layout, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        bindReward(taskReward);

        bindSureClick();
    }

    /**
     * Builds one entry. Each entry not flagged last gets 60 dp of right padding to space it from
     * the next, converted to pixels for the screen density.
     */
    private View createRewardItemView(TaskReward.RewardItem data, boolean isLast) {
        View itemView = View.inflate(activity, R.layout.fh_task_view_task_reward_item, null);

        LinearLayout rootLayout = (LinearLayout) itemView.findViewById(R.id.rootLayout);
        ImageView icon = (ImageView) itemView.findViewById(R.id.ivIcon);
        TextView num = (TextView) itemView.findViewById(R.id.tvNum);

        String iconUrl = data.getRewardIconUrl();
        String weight = data.getRewardDesc();

        BaseGlideUtil.loadImageHighPriority(activity, iconUrl, icon);

        num.setText(weight);
        rootLayout.setPadding(0, 0, isLast ? 0 : DensityUtil.dip2px(activity, 60.0F), 0);

        return itemView;
    }

    private void bindReward(TaskReward taskReward) {
        // A null reward leaves the layout's own texts in place and adds no entries.
        if (taskReward == null) return;

        String popupTitle = taskReward.getPopupTitle();
        String desc = taskReward.getMoonActivityTipInfo();
        List<TaskReward.RewardItem> data = taskReward.getUserRewardInfoList();

        tvTitle.setText(popupTitle);
        tvDesc.setText(desc);
        // GONE rather than INVISIBLE, so an empty description takes no space.
        tvDesc.setVisibility(EmptyCheckUtil.isNotEmpty(desc) ? View.VISIBLE : View.GONE);
        addRewardItems(data);
    }

    private void bindSureClick() {
        RxView.clicks(tvSure)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onSureClick);
    }

    private void onSureClick(Void v) {
        TaskReportManager.getInstance().reportJindouBannerClick();
        YmTaskRedPointController.getInstance().refreshTabRedPoint();
        dismiss();
    }

    private void addRewardItems(List<TaskReward.RewardItem> data) {
        // A null or empty list returns before removeAllViews, so any existing entries stay.
        if (!EmptyCheckUtil.isNotEmptyList(data)) return;
        llTagLayout.removeAllViews();
        // 最多显示两个奖励
        for (int i = 0; i < data.size() && i != 2; i++) {
            // The two-entry cap counts indexes, not shown entries: [null, a, b] shows only a.
            // isLast compares against the full size, so with three items neither shown entry
            // counts as last and both keep the padding.
            TaskReward.RewardItem temp = data.get(i);
            if (temp != null) {
                llTagLayout.addView(createRewardItemView(temp, i == data.size() - 1));
            }
        }
    }
}
