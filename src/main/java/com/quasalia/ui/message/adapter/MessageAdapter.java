package com.quasalia.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.ui.message.entity.MessageInfoEntity;
import com.quasalia.ui.message.interfaces.OnMessageItemClickListener;
import com.quasalia.ui.message.viewholder.MessageListViewHolder;
import com.quasalia.utils.glide.GlideUtil;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;

/**
 * Single-type list of message summaries backed by messageInfo.getData(); a null entity or a null
 * list shows no rows.
 */
public class MessageAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private MessageInfoEntity messageInfo;

    OnMessageItemClickListener itemClickListener;

    /**
     * 当前使用的 item 类型为 1
     */
    private static final int ITEM_VIEW_TYPE = 1;

    public MessageAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    /**
     * The position stays inside the list because getItemCount reports the size of the same list.
     * An empty text field leaves that view's current text unchanged.
     */
    private void bindItem(final MessageListViewHolder viewHolder, int adapterPosition) {
        if (messageInfo == null) return;

        ArrayList<MessageInfoEntity.Data> datas = messageInfo.getData();
        if (datas == null) return;
        if (datas.size() == 0) return;

        MessageInfoEntity.Data data = datas.get(adapterPosition);

        // 绑定监听
        bindClickListener(viewHolder, data, adapterPosition);

        GlideUtil.loadImageWithFallback(data.getIcon(), viewHolder.ivPic, R.drawable.native_save_money_assistant_default_mal_icon);

        // 消息标题名称
        String typeText = data.getTypeText();
        if (EmptyCheckUtil.isNotEmpty(typeText)) {
            viewHolder.tvMessageTitle.setText(typeText);
        }

        // 时间名称
        String timeDesc = data.getTimeDesc();
        if (EmptyCheckUtil.isNotEmpty(timeDesc)) {
            viewHolder.tvTime.setText(timeDesc);
        }

        // 消息内容
        String title = data.getTitle();
        if (EmptyCheckUtil.isNotEmpty(title)) {
            viewHolder.tvContent.setText(title);
        }

        // 消息未读条数
        int count = data.getCount();
        TextView tvCount = viewHolder.tvCount;
        // Zero or negative counts hide the badge. Counts above 99 are capped, so 150 shows "99+"
        // and 7 shows "7".
        if (count <= 0) {
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(count>99?"99+":(count+""));
        }

        viewHolder.ivLine.setVisibility(shouldShowLine(adapterPosition)?View.VISIBLE:View.GONE);
    }

    /**
     * 判断是否应该显示分割线
     */
    private boolean shouldShowLine(int adapterPosition){
        // Only the last row hides the divider, and only when its data is non-null. With three
        // rows, positions 0 and 1 show it and position 2 hides it. Any exception falls back to
        // showing it.
        try {
            // 数据为空显示
            if (messageInfo == null) return true;

            ArrayList<MessageInfoEntity.Data> datas = messageInfo.getData();
            // 数据为空显示
            if (datas == null) return true;

            // 数据长度为0 显示
            if (datas.size() == 0) return true;

            // 当前 item 不是最后一个, 显示
            if (adapterPosition != datas.size()-1) return true;

            // 当前 item 是最后一个, 但是不知道是什么鬼, 显示
            MessageInfoEntity.Data data = datas.get(adapterPosition);
            if (data == null) return true;

            return false;
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }



    private void bindClickListener(MessageListViewHolder holder,
                                   final MessageInfoEntity.Data data,
                                   final int position){
        // Each bind sets a new listener, replacing the one left from the holder's previous row.
        // The new listener keeps this bind's data and position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, holder.itemView, data, position));
    }

    /**
     * Null is accepted and yields zero rows. Every call redraws the whole list.
     */
    public void setData(MessageInfoEntity messageInfo){
        this.messageInfo = messageInfo;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnMessageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (messageInfo == null || messageInfo.getData() == null) return 0;
        return messageInfo.getData().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageListViewHolder) {
            bindItem((MessageListViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns ITEM_VIEW_TYPE, so this switch always creates a holder.
        RecyclerView.ViewHolder resultHolder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE:
                resultHolder = new MessageListViewHolder(inflater.inflate(R.layout.message_item_layout, parent, false));
                break;

        }
        return resultHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }
}
