/*
 * Holds the views of one entry in the message list: picture, title with its RelativeLayout
 * container, content preview, time, a count text view and a divider line. ButterKnife fills the
 * public fields in the constructor so the list adapter can set them per position.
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

public class MessageListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_pic)
    public ImageView ivPic;
    @BindView(R.id.tv_message_title)
    public TextView tvMessageTitle;
    @BindView(R.id.rl_message_title)
    public RelativeLayout rlMessageTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.iv_fh_msg_list_line)
    public ImageView ivLine;
    public MessageListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
