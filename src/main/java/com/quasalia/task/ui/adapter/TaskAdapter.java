/*
 * Backs a RecyclerView of tasks. updateItems fills or extends the list, and each bound row shows a
 * title, an optional subtitle, an action button styled by finish status, a divider and a row of
 * reward tags. bindRewardTags gathers up to three rewards (gold bean, love and custom) and drops
 * missing or zero ones. It then adds tag views from createRewardView only while they fit the width
 * left after 108dp. Taps on the action button are throttled and forwarded to the listener set
 * through setClickListener.
 */
package com.quasalia.task.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.task.R;
import com.quasalia.task.base.NumberFormatUtils;
import com.quasalia.task.base.ViewUtils;
import com.quasalia.task.ui.entity.TaskItem;
import com.quasalia.task.ui.listener.ITaskItemClickListener;
import com.quasalia.task.ui.viewholder.TaskHolder;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * List owned by the adapter; updateItems copies the caller's elements into it instead of
     * keeping the caller's list.
     */
    private List<TaskItem> items = new ArrayList<>();
    private ITaskItemClickListener clickListener;

    public TaskAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * With isNeedClear true the list is replaced, otherwise the new items are appended;
     * isNeedClear true with nothing to add leaves the adapter empty, and the whole list is redrawn
     * either way.
     */
    public void updateItems(List<TaskItem> items, boolean isNeedClear) {
        if (isNeedClear) {
            this.items.clear();
        }
        if (EmptyCheckUtil.isNotEmptyList(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ITaskItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return EmptyCheckUtil.isNotEmptyList(items) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only TaskHolder rows are bound; onCreateViewHolder creates nothing else, so every row
        // goes through bindTaskItem.
        if (viewHolder instanceof TaskHolder) {
            bindTaskItem((TaskHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fh_task_item_native_task, viewGroup, false);
        return new TaskHolder(view);
    }

    private void bindTaskItem(TaskHolder taskHolder, final int position) {
        // A null entry returns early and leaves the recycled holder showing whatever it last
        // displayed.
        final TaskItem item = items.get(position);
        if (item == null) {
            return;
        }
        String taskMainTitle = item.getTaskMainTitle();//任务主标题
        String taskViceTitle = item.getTaskViceTitle();//任务副标题
        String buttonName = item.getButtonName();//按钮名称
        final int userTaskFinishStatus = item.getUserTaskFinishStatus();//按钮状态
        taskHolder.tvTitle.setText(taskMainTitle);
        //TODO 副标题暂未使用HTML标签化，如有需求，在修改
        if (EmptyCheckUtil.isNotEmpty(taskViceTitle)) {
            taskHolder.tvSubTitle.setText(taskViceTitle);
            taskHolder.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            taskHolder.tvSubTitle.setVisibility(View.GONE);
        }
        taskHolder.tvAction.setText(buttonName);
        // A status outside 0 to 2 keeps the text color and background from the holder's previous
        // binding.
        switch (userTaskFinishStatus) {
            case 0://未完成
                taskHolder.tvAction.setTextColor(Color.parseColor("#FFFF3444"));
                taskHolder.tvAction.setBackgroundResource(R.drawable.fh_task_item_bg_to_finish);
                break;
            case 1://领取金豆
                taskHolder.tvAction.setTextColor(Color.parseColor("#FFFFFFFF"));
                taskHolder.tvAction.setBackgroundResource(R.drawable.fh_task_item_bg_jin_dou);
                break;
            case 2://已完成
                taskHolder.tvAction.setTextColor(Color.parseColor("#FFCCCCCC"));
                taskHolder.tvAction.setBackgroundResource(R.drawable.fh_task_item_bg_done);
                break;
        }

        bindRewardTags(taskHolder.llContainer, item);

        // The divider shows under every row but the last, and it is hidden when there is only one
        // item. For 3 items, positions 0 and 1 show it and position 2 does not.
        if (EmptyCheckUtil.isNotEmptyList(items)) {
            if (items.size() > 1) {
                if (position == items.size() - 1) {
                    taskHolder.viewLine.setVisibility(View.GONE);
                } else {
                    taskHolder.viewLine.setVisibility(View.VISIBLE);
                }
            } else {
                taskHolder.viewLine.setVisibility(View.GONE);
            }
        } else {
            taskHolder.viewLine.setVisibility(View.GONE);
        }

        // throttleFirst passes the first tap and ignores further taps within 100 ms, so a double
        // tap gives one onTaskItemClick; the listener is read at tap time, so setting it after
        // binding still takes effect.
        RxView.clicks(taskHolder.tvAction)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (clickListener != null) {
                        clickListener.onTaskItemClick(position, item);
                    }
                });

    }

    private void bindRewardTags(LinearLayout container, TaskItem taskItem) {
        if (container == null || taskItem == null) {
            return;
        }
        // Reward order is fixed: gold bean, love, custom. A reward needs both an icon and an
        // amount, and a zero amount is skipped.
        List<RewardItem> rewardItems = new ArrayList<>();
        if (EmptyCheckUtil.isNotEmpty(taskItem.getGoldBeanRewardIcon()) && EmptyCheckUtil.isNotEmpty(taskItem.getGoldBeanRewardNum())) {
            RewardItem rewardItem = new RewardItem();
            rewardItem.iconUrl = taskItem.getGoldBeanRewardIcon();
            // Gold bean amounts are compared as integers and shown as given; the other two are
            // compared as doubles.
            if (NumberFormatUtils.parseInteger(taskItem.getGoldBeanRewardNum()) != 0) {
                rewardItem.value = taskItem.getGoldBeanRewardNum();
                rewardItems.add(rewardItem);
            }
        }
        if (EmptyCheckUtil.isNotEmpty(taskItem.getLoveRewardIcon()) && EmptyCheckUtil.isNotEmpty(taskItem.getLoveRewardNum())) {
            RewardItem rewardItem = new RewardItem();
            rewardItem.iconUrl = taskItem.getLoveRewardIcon();
            if (NumberFormatUtils.parseDouble(taskItem.getLoveRewardNum()) != 0) {
                // stripTrailingZeros plus toPlainString trims decimals without scientific
                // notation: "1.50" shows as 1.5, "2.00" as 2, and "100" stays 100.
                rewardItem.value = new BigDecimal(taskItem.getLoveRewardNum()).stripTrailingZeros().toPlainString();
                rewardItems.add(rewardItem);
            }
        }
        if (EmptyCheckUtil.isNotEmpty(taskItem.getCustomRewardIcon()) && EmptyCheckUtil.isNotEmpty(taskItem.getCustomRewardNum())) {
            RewardItem rewardItem = new RewardItem();
            rewardItem.iconUrl = taskItem.getCustomRewardIcon();
            if (NumberFormatUtils.parseDouble(taskItem.getCustomRewardNum()) != 0) {
                rewardItem.value = new BigDecimal(taskItem.getCustomRewardNum()).stripTrailingZeros().toPlainString();
                rewardItems.add(rewardItem);
            }
        }
        // Clearing here matters because the container belongs to a recycled row and may still hold
        // tags from another task.
        if (!EmptyCheckUtil.isNotEmptyList(rewardItems)) {
            container.removeAllViews();
            return;
        }

        int screenWidth = ViewUtils.getScreenWidth(activity);
        // Example: if dip2px gives 324 px for 108dp, a 1080 px wide screen leaves 756 px for tags.
        screenWidth = screenWidth - DensityUtil.dip2px(activity, 108.0F);//屏幕宽度减去两侧占用的108dp，即标签可用宽度
        int lastWidth = screenWidth;
        container.removeAllViews();
        for (int i = 0; i < rewardItems.size(); i++) {
            RewardItem rewardItem = rewardItems.get(i);
            if(rewardItem==null){
                continue;
            }
            View view = createRewardView(rewardItem);
            //计算标签的宽度，放不下的标签不添加
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED specs let each tag take its natural size. A tag is added only if it is
            // strictly narrower than the remaining width, and later tags are still tried. With 756
            // px left and tags of 300, 500 and 200 px, the first is added (456 left), the second
            // is skipped, and the third is added (256 left).
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            if(lastWidth>measuredWidth){
                container.addView(view);
                lastWidth -= measuredWidth;
            }
        }
    }


    private View createRewardView(RewardItem item) {
        View view = View.inflate(activity, R.layout.fh_task_view_reward_tag, null);
        ImageView iconImg = view.findViewById(R.id.ivRewardIcon);
        TextView valueTv = view.findViewById(R.id.tvRewardInfo);
        // The amount is shown with a leading plus sign, e.g. +1.5; the icon loads only when a URL
        // is present, otherwise the layout's own image stays.
        valueTv.setText("+" + item.value);
        if (EmptyCheckUtil.isNotEmpty(item.iconUrl)) {
            BaseGlideUtil.loadImage(activity, item.iconUrl, iconImg);
        }
        return view;
    }


    /**
     * Holder for one tag: the icon URL and the already formatted amount text.
     */
    public static class RewardItem {
        public String iconUrl;
        public String value;
    }

}
