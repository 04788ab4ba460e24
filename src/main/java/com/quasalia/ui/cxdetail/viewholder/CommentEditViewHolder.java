/*
 * Holds the views of one comment-entry row in a RecyclerView, assigned by ButterKnife when the
 * holder is built.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.talvotix.view.CircleImageView;

public class CommentEditViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.llEditCommentLayout)
	public LinearLayout llEditCommentLayout;
	@BindView(R.id.tvCommentNum)
	public TextView tvCommentNum;
	@BindView(R.id.ivUserIcon)
	public CircleImageView ivUserIcon;
	@BindView(R.id.tvPostComment)
	public TextView tvPostComment;

	public CommentEditViewHolder(View root) {
		super(root);
		// ButterKnife.bind runs CommentEditViewHolder_ViewBinding, which throws if any of the four
		// ids is missing from root.
		ButterKnife.bind(this, root);
	}
}
