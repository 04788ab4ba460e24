package com.syrora.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.syrora.R;
import com.syrora.ui.message.entity.MessageRecordItem;
import com.syrora.ui.message.viewholder.MessageDetailContentViewHolder;
import com.syrora.ui.message.viewholder.MessageDetailHistoryViewHolder;
import com.talvotix.manager.ProtocolUriManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's messages. A record of type "1" is a message card (icon, name, time, title, text, image and a link that the
 * card opens); any other type is a line of history text.
 */
public class MessageDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HISTORY = 2;

    private final Activity activity;
    private final List<MessageRecordItem> items = new ArrayList<>();

    public MessageDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    public void updateMessages(List<MessageRecordItem> list, boolean isRefresh) {
        if (isRefresh) {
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

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isContent(items.get(position)) ? TYPE_CONTENT : TYPE_HISTORY;
    }

    private static boolean isContent(MessageRecordItem item) {
        return item != null && "1".equals(item.getMessageRecordType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_CONTENT) {
            return new MessageDetailContentViewHolder(inflater.inflate(R.layout.fh_message_xy_item_message_detail_content, parent, false));
        }
        return new MessageDetailHistoryViewHolder(inflater.inflate(R.layout.fh_message_xy_item_message_detail_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageRecordItem item = items.get(position);
        if (item == null) {
            return;
        }
        if (holder instanceof MessageDetailHistoryViewHolder) {
            String text = item.getMessageTxt();
            ((MessageDetailHistoryViewHolder) holder).tvMessageTxtHistory.setText(text);
            holder.itemView.setVisibility(EmptyCheckUtil.hasText(text) ? View.VISIBLE : View.GONE);
            return;
        }
        MessageDetailContentViewHolder content = (MessageDetailContentViewHolder) holder;
        // The separator shows only under another message card.
        content.viewBottomLine.setVisibility(position > 0 && isContent(items.get(position - 1)) ? View.VISIBLE : View.GONE);
        if (EmptyCheckUtil.hasText(item.getGroupImg())) {
            BaseGlideUtil.loadImageWithTransition(activity, item.getGroupImg(), content.ivGroupImg, R.drawable.fh_message_default_product_bg_xy);
        }
        content.tvGroupName.setText(item.getGroupName());
        content.tvTimeDesc.setText(item.getTimeDesc());
        setTextOrGone(content.tvMessageTitle, item.getMessageTitle());
        setTextOrGone(content.tvMessageTxt, item.getMessageTxt());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.llTextLayout.getLayoutParams();
        if (EmptyCheckUtil.hasText(item.getMessageImg())) {
            BaseGlideUtil.loadImageWithTransition(activity, item.getMessageImg(), content.ivMessageImg, R.drawable.fh_message_default_product_bg_xy);
            content.ivMessageImg.setVisibility(View.VISIBLE);
            params.rightMargin = DensityUtil.dip2px(activity, 20);
        } else {
            content.ivMessageImg.setVisibility(View.GONE);
            params.rightMargin = 0;
        }
        content.llTextLayout.requestLayout();
        content.tvJumpTitle.setText(item.getJumpTitle());
        boolean hasLink = EmptyCheckUtil.hasText(item.getJumpUrl());
        content.viewLine.setVisibility(hasLink ? View.VISIBLE : View.INVISIBLE);
        content.tvJumpTitle.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        content.ivArrow.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        content.itemView.setOnClickListener(v -> {
            if (hasLink) {
                ProtocolUriManager.getInstance().parserUri(item.getJumpUrl());
            }
        });
    }

    private static void setTextOrGone(android.widget.TextView view, String text) {
        view.setText(text);
        view.setVisibility(EmptyCheckUtil.hasText(text) ? View.VISIBLE : View.GONE);
    }
}
