/*
 * Holds the single text view of a description text row, bound by ButterKnife in the constructor.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;

public class DescTextViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.tvCxDesc)
	public TextView tvCxDesc;

	public DescTextViewHolder(View root) {
		super(root);
		ButterKnife.bind(this, root);
	}
}
