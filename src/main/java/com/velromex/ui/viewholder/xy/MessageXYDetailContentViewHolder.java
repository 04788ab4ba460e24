/*
 * Caches twelve views of one detail row so an adapter can set them directly on each bind. The
 * constructor passes the row to ButterKnife, which assigns every annotated field from the row
 * layout by its id.
 */
package com.velromex.ui.viewholder.xy;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.R;

public class MessageXYDetailContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contentLayout)
    public ConstraintLayout contentLayout;
    @BindView(R.id.ivGroupImg)
    public ImageView ivGroupImg;
    @BindView(R.id.tvGroupName)
    public TextView tvGroupName;
    @BindView(R.id.tvTimeDesc)
    public TextView tvTimeDesc;
    @BindView(R.id.llTextLayout)
    public LinearLayout llTextLayout;
    @BindView(R.id.tvMessageTitle)
    public TextView tvMessageTitle;
    @BindView(R.id.tvMessageTxt)
    public TextView tvMessageTxt;
    @BindView(R.id.ivMessageImg)
    public ImageView ivMessageImg;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.tvJumpTitle)
    public TextView tvJumpTitle;
    @BindView(R.id.ivArrow)
    public ImageView ivArrow;
    @BindView(R.id.viewBottomLine)
    public View viewBottomLine;

    public MessageXYDetailContentViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain every listed id with a view of the declared class, or this
        // call throws. Because RecyclerView reuses holders, these references stay valid for every
        // later bind of the same row view.
        ButterKnife.bind(this, itemView);
    }

}
