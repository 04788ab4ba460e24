/*
 * Holds references to the views of one message-list row so an adapter can fill them without
 * repeated lookups. The constructor hands the row view to ButterKnife, which fills every annotated
 * public field.
 */
package com.velromex.ui.viewholder.fh;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.view.BadgeView;

public class MainMessageFHViewHolder extends RecyclerView.ViewHolder {
    @BindView(6047)
    public ConstraintLayout constraintLayout;
    @BindView(6472)
    public ImageView ivIcon;
    @BindView(7642)
    public BadgeView tvMessageCount;
    @BindView(7643)
    public TextView tvMessageCountSmall;
    @BindView(6484)
    public ImageView ivMessageTips;
    @BindView(7695)
    public TextView tvTypeText;
    @BindView(7689)
    public TextView tvTimeDesc;
    @BindView(7692)
    public TextView tvTitle;
    @BindView(6498)
    public ImageView ivSwitchStatus;
    @BindView(8055)
    public View viewLine;
    public MainMessageFHViewHolder(View itemView) {
        super(itemView);
        // ButterKnife finds the matching _ViewBinding class for this holder and runs its
        // constructor, so once this returns each field refers to a view inside itemView, or the
        // call has thrown.
        ButterKnife.bind(this,itemView);
    }
}
