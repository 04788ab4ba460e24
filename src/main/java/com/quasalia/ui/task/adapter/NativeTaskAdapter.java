/*
 * Supplies a RecyclerView with task rows, each showing a title, an optional subtitle, a row of
 * reward tags, an action button styled by task status, and a divider hidden on the last row.
 * Callers fill the list through setTaskList and later patch single items with applyReceiveResult
 * or updateTaskStatus, each of which redraws the whole list. All rows use one layout and one
 * holder type. Taps on a row's action button are throttled and passed, with the position and item
 * captured at bind time, to the ItemClickListener set through setItemClickListener, if one is set.
 */
package com.quasalia.ui.task.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.entity.task.NativeTaskReceiveJinBiEntry;
import com.quasalia.entity.task.NativeTaskRewardInfo;
import com.quasalia.entity.task.NativeTaskRewardInfoItem;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.utils.glide.GlideUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NativeTaskAdapter extends RecyclerView.Adapter {

    /**
     * Created empty and never replaced; setTaskList appends to it or clears it, and the other
     * methods edit its items in place.
     */
    private List<NativeTaskItem> taskItems;
    /**
     * Used to inflate rows and tags and to read the screen width.
     */
    private Activity activity;
    private ItemClickListener itemClickListener;


    public NativeTaskAdapter(Activity activity) {
        taskItems = new ArrayList<>();
        this.activity = activity;
    }


    /**
     * Sets every part of the row on each bind, because a recycled holder still shows the previous
     * row's texts and visibility.
     */
    private void bindTaskHolder(TaskHolder holder, final int position) {
        final NativeTaskItem nativeTaskItem = taskItems.get(position);
        // A null entry returns before anything is set, so the recycled holder keeps showing
        // whatever it last bound.
        if(nativeTaskItem == null) {
            return;
        }
        String title = nativeTaskItem.getMainTitle();
        String subTitle = nativeTaskItem.getSubTitle();
        NativeTaskRewardInfo rewardInfo = nativeTaskItem.getRewardInfo();
        int taskStatus = nativeTaskItem.getTaskStatus();
        holder.tvTitle.setText(title);
        if (EmptyCheckUtil.isNotEmpty(subTitle)) {
            holder.tvSubTitle.setText(subTitle);
            holder.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
        }
        // Statuses 1 and 3 show fixed labels and status 2 shows the item's own button name; any
        // other status leaves the button's text, color and background as the recycled holder had
        // them.
        switch (taskStatus) {
            case 1:
                holder.tvAction.setText("已完成");
                holder.tvAction.setTextColor(Color.parseColor("#FFCCCCCC"));
                holder.tvAction.setBackgroundResource(R.drawable.native_task_item_bg_done);
                break;
            case 2:
                holder.tvAction.setText(nativeTaskItem.getInitialButtonName());
                holder.tvAction.setTextColor(Color.parseColor("#FFFF3444"));
                holder.tvAction.setBackgroundResource(R.drawable.native_task_item_bg_to_finish);
                break;
            case 3:
                holder.tvAction.setText("领金豆");
                holder.tvAction.setTextColor(Color.parseColor("#FFFFFFFF"));
                holder.tvAction.setBackgroundResource(R.drawable.native_task_item_bg_jin_dou);
                break;
            default:
                break;
        }

        addRewardTags(holder.llContainer, rewardInfo);

        // The divider separates rows, so it shows on every row but the last: with 3 items,
        // positions 0 and 1 show it and position 2 hides it, and a single item never shows one.
        if (EmptyCheckUtil.isNotEmptyList(taskItems)) {
            if (taskItems.size() > 1) {
                holder.viewLine.setVisibility(
                        position == taskItems.size() - 1 ? View.GONE : View.VISIBLE);
            } else {
                holder.viewLine.setVisibility(View.GONE);
            }
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }

        // throttleFirst passes the first tap and drops any others within the next 100 ms; the
        // position and item sent on are the ones from this bind.
        RxView.clicks(holder.tvAction)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> notifyItemClick(position, nativeTaskItem, aVoid));
    }


    /**
     * Inflates a new tag with no parent; the icon is loaded only for a non-empty URL, and
     * otherwise the layout's own image stays.
     */
    private View createRewardTagView(NativeTaskRewardInfoItem itemInfo) {
        String iconUrl = itemInfo.getRewardIconUrl();
        String info = itemInfo.getRewardInfo();
        View view = View.inflate(activity, R.layout.view_reward_tag, null);
        ImageView ivIcon = (ImageView)view.findViewById(R.id.ivRewardIcon);
        TextView tvInfo = (TextView)view.findViewById(R.id.tvRewardInfo);
        tvInfo.setText(info);
        if (EmptyCheckUtil.isNotEmpty(iconUrl)) {
            GlideUtil.loadPlainImage(iconUrl, ivIcon);
        }
        return view;
    }

    /**
     * Lays reward tags in one row within the screen width minus 108dp. A tag as wide as or wider
     * than the remaining width is skipped, but a narrower tag after it can still be added. A null
     * container returns at once; null info or an empty list leaves the container cleared.
     */
    private void addRewardTags(LinearLayout container, NativeTaskRewardInfo rewardInfo) {
        if(container == null) {
            return;
        }
        container.removeAllViews();
        if(rewardInfo == null) {
            return;
        }
        List<NativeTaskRewardInfoItem> rewardInfoItems = rewardInfo.getRewardInfoList();
        if(!EmptyCheckUtil.isNotEmptyList(rewardInfoItems)) {
            return;
        }
        // Reserves 108dp of the screen width for the rest of the row. Example with 200px left and
        // tags of 150, 80 and 40px: the 150 tag is added, leaving 50, the 80 tag is skipped, and
        // the 40 tag is added, leaving 10.
        int totalWidth = ViewUtil2.getScreenWidth(activity) - DensityUtil.dip2px(activity, 108.0F);
        for (int i = 0; i < rewardInfoItems.size(); i++) {
            NativeTaskRewardInfoItem itemInfo = rewardInfoItems.get(i);
            if (itemInfo != null) {
                View view = createRewardTagView(itemInfo);
                // A size-0 UNSPECIFIED spec measures the tag at its natural width, since the tag
                // is not yet attached to the container.
                int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(makeMeasureSpec, makeMeasureSpec);
                int viewMeasuredWidth = view.getMeasuredWidth();
                // 剩余宽度放不下的标签不再添加
                if (totalWidth <= viewMeasuredWidth) {
                    continue;
                }
                container.addView(view);
                totalWidth -= viewMeasuredWidth;
            }
        }
    }


    /**
     * aVoid carries no data; without a listener the tap does nothing.
     */
    private void notifyItemClick(int position, NativeTaskItem item, Void aVoid) {
        if(itemClickListener != null) {
            itemClickListener.onClickItem(position, item);
        }
    }


    /**
     * 设置任务列表
     * @param isRefresh 为 true 时先清空原有数据
     */
    public void setTaskList(List<NativeTaskItem> items, boolean isRefresh) {
        if(isRefresh) {
            taskItems.clear();
        }
        // New items are always appended, so the first new row's position equals the old size.
        int startPosition = taskItems.size();
        int inserCount = 0;
        if(items != null && items.size() > 0) {
            taskItems.addAll(items);
            inserCount = items.size();
        }
        // With 5 rows and 3 new items, rows 5 to 7 are announced as inserted. After a refresh, or
        // when the list was empty, startPosition is 0 and the whole list is redrawn instead. Null
        // or empty items give an insert count of 0.
        if(startPosition > 0){
            notifyItemRangeInserted(startPosition, inserCount);

        } else {
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener _itemClickListener) {
        this.itemClickListener = _itemClickListener;
    }


    /**
     * position must index an existing item. Only fields that have text in data overwrite the item,
     * and a taskStatus of 0 keeps the current status; null data changes nothing and skips the
     * redraw.
     */
    public void applyReceiveResult(int position, int taskStatus, NativeTaskReceiveJinBiEntry.DataBean data) {
        NativeTaskItem nativeTaskItem = taskItems.get(position);
        if(data != null) {
            if(TextFormatUtils.hasText(data.getSubTitle()))
                nativeTaskItem.setSubTitle(data.getSubTitle());
            if(TextFormatUtils.hasText(data.getProgressDes()))
                nativeTaskItem.setProgressDes(data.getProgressDes());
            if(taskStatus != 0)
                nativeTaskItem.setTaskStatus(taskStatus);
            if (TextFormatUtils.hasText(data.getClickEventLabel()))
                nativeTaskItem.setClickEventLabel(data.getClickEventLabel());
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike applyReceiveResult, both values are written as given, including a null progressDes;
     * position must be within the list.
     */
    public void updateTaskStatus(int position, int nextTaskStatus, String progressDes) {
        NativeTaskItem nativeTaskItem = taskItems.get(position);
        if (nativeTaskItem == null) {
            return;
        }
        nativeTaskItem.setTaskStatus(nextTaskStatus);
        nativeTaskItem.setProgressDes(progressDes);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return EmptyCheckUtil.isNotEmptyList(taskItems) ? taskItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates TaskHolder, so this check passes for every holder it
        // made.
        if(holder instanceof  TaskHolder) {
            bindTaskHolder((TaskHolder)holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        TaskHolder taskHolder = new TaskHolder(LayoutInflater.from(activity).inflate(R.layout.item_native_task,  parent, false));
        return taskHolder;
    }


    class TaskHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSubTitle)
        TextView tvSubTitle;
        @BindView(R.id.llContainer)
        LinearLayout llContainer;
        @BindView(R.id.tvAction)
        TextView tvAction;
        @BindView(R.id.viewLine)
        View viewLine;

        public TaskHolder(View itemView) {
            super(itemView);
            // Binding here sets every field before the first onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the position and item captured when the row was last bound.
     */
    public interface ItemClickListener {
        void onClickItem(int position, NativeTaskItem item);
    }
}
