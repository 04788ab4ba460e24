/*
 * Holds the views of one message card in the message detail list: time, title, picture, main and
 * secondary content text, the enclosing RelativeLayout and an arrow image. Binding happens once in
 * the constructor, and the holder keeps no other state, so an adapter reuses it by rewriting these
 * views' contents.
 */
package com.quasalia.ui.message.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;

public class MessageDetailViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_message_title)
    public TextView tvMessageTitle;
    @BindView(R.id.iv_message_pic)
    public ImageView ivMessagePic;
    @BindView(R.id.tv_message_content)
    public TextView tvMessageContent;
    @BindView(R.id.tv_message_sub_content)
    public TextView tvMessageSubContent;
    @BindView(R.id.rl_message)
    public RelativeLayout rlMessage;
    @BindView(R.id.iv_message_arrow)
    public ImageView ivMessageArrow;
    public MessageDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
