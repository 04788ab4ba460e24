/*
 * Holds a nested RecyclerView that lays description images out in a three-column grid with a
 * spacing decoration, configured once when the holder is built.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.view.CxItemDecoration;
import com.library.util.DensityUtil;

public class DescImgGroupViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.rvImgGroup)
	public RecyclerView rvImgGroup;

	public DescImgGroupViewHolder(View root) {
		super(root);
		ButterKnife.bind(this, root);
		rvImgGroup.setLayoutManager(new GridLayoutManager(root.getContext(), 3));
		rvImgGroup.setNestedScrollingEnabled(false);
		// The decoration gets 10 dp in pixels and white; DescImgViewHolder sizes its cells from
		// the same three columns and 10 dp gaps.
		rvImgGroup.addItemDecoration(new CxItemDecoration(root.getContext(), DensityUtil.dpToPx(root.getContext(), 10), ContextCompat.getColor(root.getContext(), R.color.white)));
	}
}
