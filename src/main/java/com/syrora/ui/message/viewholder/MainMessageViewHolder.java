/*
 * Holds the views of one row in the main message list, so an adapter can fill them without looking
 * them up again. Each public field is tagged with a layout id, and the constructor passes the row
 * to ButterKnife, which assigns every tagged field. After that, the adapter reads and writes the
 * fields directly. The row must contain all eleven ids.
 */
package com.syrora.ui.message.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrora.R2;
import com.syrora.view.BadgeView;

public class MainMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R2.id.ivGroupImg)
    public ImageView ivGroupImg;
    @BindView(R2.id.tvMessageTipsNum)
    public BadgeView tvMessageTipsNum;
    @BindView(R2.id.tvRedNumJustSingle)
    public TextView tvRedNumJustSingle;
    @BindView(R2.id.ivMessageTips)
    public ImageView ivMessageTips;
    @BindView(R2.id.tvGroupName)
    public TextView tvGroupName;
    @BindView(R2.id.tvGroupNameForNoMessage)
    public TextView tvGroupNameForNoMessage;
    @BindView(R2.id.tvTimeDesc)
    public TextView tvTimeDesc;
    @BindView(R2.id.tvLastDesc)
    public TextView tvLastDesc;
    @BindView(R2.id.ivSwitchStatus)
    public ImageView ivSwitchStatus;
    @BindView(R2.id.viewLine)
    public View viewLine;

    public MainMessageViewHolder(View itemView) {
        super(itemView);
        // Runs after super(itemView). ButterKnife.bind finds this holder's binding class and fills
        // every tagged field from this row.
        ButterKnife.bind(this, itemView);
    }
}
