/*
 * Keeps direct references to the views of one list row, so an adapter can fill them on each bind
 * without searching the view tree. The constructor hands the row view to ButterKnife, which
 * assigns every annotated public field from the row layout by its id.
 */
package com.velromex.ui.viewholder.xy;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.R;
import com.velromex.view.BadgeView;

public class MainMessageXYViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.ivGroupImg)
    public ImageView ivGroupImg;
    @BindView(R.id.tvMessageTipsNum)
    public   BadgeView tvMessageTipsNum;
    @BindView(R.id.tvRedNumJustSingle)
    public TextView tvRedNumJustSingle;
    @BindView(R.id.ivMessageTips)
    public ImageView ivMessageTips;
    @BindView(R.id.tvGroupName)
    public TextView tvGroupName;
    @BindView(R.id.tvGroupNameForNoMessage)
    public TextView tvGroupNameForNoMessage;
    @BindView(R.id.tvTimeDesc)
    public TextView tvTimeDesc;
    @BindView(R.id.tvLastDesc)
    public TextView tvLastDesc;
    @BindView(R.id.ivSwitchStatus)
    public ImageView ivSwitchStatus;
    @BindView(R.id.viewLine)
    public View viewLine;
    public MainMessageXYViewHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so all eleven fields are set before any adapter code
        // reads them. A layout missing one of these ids, or a tvMessageTipsNum view that is not a
        // BadgeView, makes this call throw instead of leaving a field null.
        ButterKnife.bind(this, itemView);
    }
}
