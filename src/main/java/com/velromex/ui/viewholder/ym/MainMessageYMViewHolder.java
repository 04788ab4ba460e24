/*
 * Keeps references to eleven views of one list row so the adapter can update them on each bind
 * without searching the view tree. The constructor passes the row to ButterKnife, which fills
 * every annotated public field by its id.
 */
package com.velromex.ui.viewholder.ym;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.R;
import com.velromex.view.BadgeView;

public class MainMessageYMViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.tvMessageCount)
    public BadgeView tvMessageCount;
    @BindView(R.id.tvMessageCountSmall)
    public TextView tvMessageCountSmall;
    @BindView(R.id.ivMessageTips)
    public ImageView ivMessageTips;
    @BindView(R.id.tvTypeText)
    public TextView tvTypeText;
    @BindView(R.id.tvTypeTextNoMessage)
    public TextView tvTypeTextNoMessage;
    @BindView(R.id.tvTimeDesc)
    public TextView tvTimeDesc;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivSwitchStatus)
    public ImageView ivSwitchStatus;
    @BindView(R.id.viewLine)
    public View viewLine;

    public MainMessageYMViewHolder(View itemView) {
        super(itemView);
        // A listed id missing from the row layout, or a tvMessageCount view that is not a
        // BadgeView, makes this call throw.
        ButterKnife.bind(this, itemView);
    }
}
