/*
 * Holds the views of one message-detail content row, including its title, text, image, jump title,
 * arrow and two divider views. The constructor hands the row to ButterKnife, which assigns each
 * tagged public field. After that, the adapter uses the fields directly. The row must contain all
 * twelve ids.
 */
package com.syrora.ui.message.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R2;

public class MessageDetailContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.contentLayout)
    public ConstraintLayout contentLayout;
    @BindView(R2.id.ivGroupImg)
    public ImageView ivGroupImg;
    @BindView(R2.id.tvGroupName)
    public TextView tvGroupName;
    @BindView(R2.id.tvTimeDesc)
    public TextView tvTimeDesc;
    @BindView(R2.id.llTextLayout)
    public LinearLayout llTextLayout;
    @BindView(R2.id.tvMessageTitle)
    public TextView tvMessageTitle;
    @BindView(R2.id.tvMessageTxt)
    public TextView tvMessageTxt;
    @BindView(R2.id.ivMessageImg)
    public ImageView ivMessageImg;
    @BindView(R2.id.viewLine)
    public View viewLine;
    @BindView(R2.id.tvJumpTitle)
    public TextView tvJumpTitle;
    @BindView(R2.id.ivArrow)
    public ImageView ivArrow;
    @BindView(R2.id.viewBottomLine)
    public View viewBottomLine;

    public MessageDetailContentViewHolder(View itemView) {
        super(itemView);
        // Must follow super(itemView); ButterKnife.bind then fills every tagged field from this
        // row.
        ButterKnife.bind(this, itemView);
    }
}
