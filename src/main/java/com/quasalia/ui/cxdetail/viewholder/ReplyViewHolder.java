package com.quasalia.ui.cxdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.view.RadiusFrameLayout;

/**
 * Holds the views of one reply row in a RecyclerView. The constructor's ButterKnife.bind call
 * fills every annotated public field from itemView through ReplyViewHolder_ViewBinding, so no
 * field is null once construction finishes.
 */
public class ReplyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.radiusFrameLayout)
    public RadiusFrameLayout radiusFrameLayout;
    @BindView(R.id.llReplyLayout)
    public LinearLayout llReplyLayout;
    @BindView(R.id.llTopLayout)
    public LinearLayout llTopLayout;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.tvNickNameTitle)
    public TextView tvNickNameTitle;
    @BindView(R.id.tvReply)
    public TextView tvReply;
    @BindView(R.id.tvReplyNickName)
    public TextView tvReplyNickName;
    @BindView(R.id.tvReplyNickNameTitle)
    public TextView tvReplyNickNameTitle;
    @BindView(R.id.tvReplyTime)
    public TextView tvReplyTime;
    @BindView(R.id.tvReplyContent)
    public TextView tvReplyContent;
    @BindView(R.id.tvExpandReply)
    public TextView tvExpandReply;
    /**
     * Declared as a plain View, so any view type under this id satisfies the binding.
     */
    @BindView(R.id.viewBottomLine)
    public View viewBottomLine;
    @BindView(R.id.clReplyTimeAndZan)
    public RelativeLayout clReplyTimeAndZan;
    @BindView(R.id.llLikeLayout)
    public LinearLayout llLikeLayout;
    @BindView(R.id.ivReplyZan)
    public ImageView ivReplyZan;
    @BindView(R.id.tvReplyZanNum)
    public TextView tvReplyZanNum;
    /**
     * Binding in the constructor means a layout missing any of these ids fails when the row is
     * created, not when a field is first used.
     */
    public ReplyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
