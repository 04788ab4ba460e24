/*
 * Holds the views of one message-detail content item, grouped as a header with business icon, name
 * and time, a text block with title, body and image, and a jump row with its title, arrow and
 * divider. The constructor has ButterKnife fill all the annotated fields from the item view.
 */
package com.velromex.ui.viewholder.fh;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.view.RoundCornerImageView;

public class MessageFHDetailContentViewHolder extends RecyclerView.ViewHolder {
    @BindView(6052)
    public ConstraintLayout contentLayout;
    @BindView(7634)
    public TextView tvJumpTitle;
    @BindView(6456)
    public ImageView ivArrow;
    @BindView(8055)
    public View viewLine;
    @BindView(6473)
    public RoundCornerImageView ivImg;
    @BindView(7609)
    public TextView tvContent;
    @BindView(7692)
    public TextView tvTitle;
    @BindView(6690)
    public LinearLayout llTextLayout;
    @BindView(7603)
    public TextView tvBusinessName;
    @BindView(6461)
    public ImageView ivBusinessIcon;
    @BindView(7478)
    public ConstraintLayout topLayout;
    @BindView(7688)
    public TextView tvTime;

    public MessageFHDetailContentViewHolder(View itemView) {
        super(itemView);
        // Fields stay null until this call; afterwards each refers to a view inside itemView.
        ButterKnife.bind(this,itemView);
    }
}
