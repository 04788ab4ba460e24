/*
 * Holds the avatar, image, text and line views of one reply item in a message-detail list, so an
 * adapter can update them directly. The constructor has ButterKnife assign them from the item
 * view.
 */
package com.velromex.ui.viewholder.fh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.view.CircleImageView;
import com.library.view.RoundCornerImageView;

public class MessageFHDetailReplyViewHolder extends RecyclerView.ViewHolder {
    @BindView(6473)
    public RoundCornerImageView ivImg;
    @BindView(6502)
    public CircleImageView ivUserIcon;
    @BindView(7610)
    public TextView tvDate;
    @BindView(7672)
    public TextView tvReplyIllegal;
    @BindView(7673)
    public TextView tvReplyInfo;
    @BindView(7674)
    public TextView tvReplyUser;
    @BindView(6477)
    public ImageView ivLine;


    public MessageFHDetailReplyViewHolder(View itemView) {
        super(itemView);
        // Throws if the item layout lacks any of the seven bound views.
        ButterKnife.bind(this,itemView);
    }
}
