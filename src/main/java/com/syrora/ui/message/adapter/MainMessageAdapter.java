package com.syrora.ui.message.adapter;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.syrora.R;
import com.syrora.ui.message.entity.MessageGroupInfoItem;
import com.syrora.ui.message.viewholder.MainMessageViewHolder;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message groups: icon, name, last message, time, the not-disturb mark and the unread badge (a dot while the
 * group or the whole page is in not-disturb mode, the count otherwise). A row opens the group's message list.
 */
public class MainMessageAdapter extends RecyclerView.Adapter<MainMessageViewHolder> {
    private final Activity activity;
    private final List<MessageGroupInfoItem> items = new ArrayList<>();
    private boolean notDisturbMode;

    public MainMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setNotDisturbMode(boolean notDisturbMode) {
        this.notDisturbMode = notDisturbMode;
        notifyDataSetChanged();
    }

    public void updateItems(List<MessageGroupInfoItem> list, boolean isClear) {
        if (isClear) {
            items.clear();
        }
        int start = items.size();
        int count = 0;
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
            count = list.size();
        }
        if (start > 0) {
            notifyItemRangeInserted(start, count);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MainMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainMessageViewHolder(LayoutInflater.from(activity).inflate(R.layout.fh_message_item_main_message_xy, parent, false));
    }

    @Override
    public void onBindViewHolder(MainMessageViewHolder holder, int position) {
        MessageGroupInfoItem item = items.get(position);
        if (item == null) {
            return;
        }
        String lastDesc = item.getLastDesc();
        boolean groupNotDisturb = item.getSwitchStatus() == 1;
        SharedPreferMagic.getInstance().setOpenMessageXYNotDisturb(item.getGroupId(), groupNotDisturb);
        holder.ivSwitchStatus.setVisibility(groupNotDisturb ? View.VISIBLE : View.GONE);
        if (EmptyCheckUtil.isNotEmpty(item.getGroupImg())) {
            BaseGlideUtil.loadImageWithTransition(activity, item.getGroupImg(), holder.ivGroupImg, R.drawable.fh_message_defalut_cicrle_bg_xy);
        }
        bindBadge(holder, groupNotDisturb || notDisturbMode, item.getUnreadCount());

        holder.tvGroupName.setText(item.getGroupName());
        holder.tvGroupNameForNoMessage.setText(item.getGroupName());
        holder.tvLastDesc.setText(lastDesc);
        holder.tvTimeDesc.setText(item.getTimeDesc());
        holder.viewLine.setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        boolean hasMessage = EmptyCheckUtil.isNotEmpty(lastDesc);
        holder.tvGroupNameForNoMessage.setVisibility(hasMessage ? View.INVISIBLE : View.VISIBLE);
        holder.tvGroupName.setVisibility(hasMessage ? View.VISIBLE : View.INVISIBLE);
        holder.tvLastDesc.setVisibility(hasMessage ? View.VISIBLE : View.INVISIBLE);
        holder.tvTimeDesc.setVisibility(hasMessage ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> openGroup(item));
    }

    private void bindBadge(MainMessageViewHolder holder, boolean notDisturb, int count) {
        boolean show = count > 0;
        holder.ivMessageTips.setVisibility(show && notDisturb ? View.VISIBLE : View.GONE);
        holder.tvRedNumJustSingle.setVisibility(show && !notDisturb && count < 10 ? View.VISIBLE : View.GONE);
        holder.tvMessageTipsNum.setVisibility(show && !notDisturb && count >= 10 ? View.VISIBLE : View.GONE);
        if (show && !notDisturb) {
            if (count < 10) {
                holder.tvRedNumJustSingle.setText(String.valueOf(count));
            } else {
                holder.tvMessageTipsNum.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }
        int leftMargin = DensityUtil.dip2px(activity, count > 0 && count <= 99 ? 33 : 24);
        ((ConstraintLayout.LayoutParams) holder.tvMessageTipsNum.getLayoutParams()).leftMargin = leftMargin;
        ((ConstraintLayout.LayoutParams) holder.tvRedNumJustSingle.getLayoutParams()).leftMargin = leftMargin;
    }

    private void openGroup(MessageGroupInfoItem item) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", item.getGroupId());
        map.put("group_name", item.getGroupName());
        QuavolixDilutions.getInstance().openPath("oblatia:///message/list/detail?params=" + StringUtils.getBase64(JSON.toJSONString(map)));
    }
}
