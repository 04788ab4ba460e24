/*
 * Holds the views of one comment row: avatar, name, time, text, a like area with icon and count,
 * and a view bound as v_ricxd. The fields are public so code outside the holder can fill them, and
 * all are set in the constructor by ButterKnife.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.talvotix.view.CircleImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.llCommentLayout)
	public LinearLayout llCommentLayout;
	@BindView(R.id.llCommentContentLayout)
	public LinearLayout llCommentContentLayout;
	@BindView(R.id.ivUserIcon)
	public CircleImageView ivUserIcon;
	@BindView(R.id.tvUserName)
	public TextView tvUserName;
	@BindView(R.id.tvPublishTime)
	public TextView tvPublishTime;
	@BindView(R.id.tvComment)
	public TextView tvComment;
	@BindView(R.id.llLikeLayout)
	public LinearLayout llLikeLayout;
	@BindView(R.id.ivZan)
	public ImageView ivZan;
	@BindView(R.id.tvZanNum)
	public TextView tvZanNum;
	/**
	 * Bound as a plain View with no type check, unlike every other field here.
	 */
	@BindView(R.id.v_ricxd)
	public View v_ricxd;

	public CommentViewHolder(View root) {
		super(root);
		ButterKnife.bind(this, root);
    }
}
