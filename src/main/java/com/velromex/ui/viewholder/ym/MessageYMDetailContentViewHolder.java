/*
 * Holds twelve views of one detail row, among them two constraint layouts, a linear layout and a
 * rounded image view, so an adapter can fill them directly. The constructor hands the row to
 * ButterKnife, which assigns every annotated field by its id.
 */
package com.velromex.ui.viewholder.ym;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velromex.R;
import com.library.view.RoundCornerImageView;

public class MessageYMDetailContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contentLayout)
    public ConstraintLayout contentLayout;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.topLayout)
    public ConstraintLayout topLayout;
    @BindView(R.id.ivBusinessIcon)
    public ImageView ivBusinessIcon;
    @BindView(R.id.tvBusinessName)
    public TextView tvBusinessName;
    @BindView(R.id.llTextLayout)
    public LinearLayout llTextLayout;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    /**
     * Declared as RoundCornerImageView, so the row layout must use that class for this id or
     * binding fails.
     */
    @BindView(R.id.ivImg)
    public RoundCornerImageView ivImg;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.tvJumpTitle)
    public TextView tvJumpTitle;
    @BindView(R.id.ivArrow)
    public ImageView ivArrow;

    public MessageYMDetailContentViewHolder(View itemView) {
        super(itemView);
        // Once this returns, every field is non-null, because a missing id throws instead of being
        // skipped.
        ButterKnife.bind(this, itemView);
    }

}
