/*
 * Holds one description image cell and sizes it from the screen width so that three cells with two
 * gaps fill the row inside the side margins. The border view takes the whole cell, and the image
 * is shrunk inside it by a small combined margin.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.talvotix.utils.Session;
import com.library.util.DensityUtil;
import com.library.view.RoundCornerImageView;
import com.oblatia.framework.base.FrameworkApplication;

public class DescImgViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.ivCxDescImg)
	public RoundCornerImageView ivCxDescImg;
	@BindView(R.id.ivCxBorder)
	public ImageView ivCxBorder;

	public DescImgViewHolder(View root) {
		super(root);
		ButterKnife.bind(this, root);
		int screenWidth =  Session.getInstance().getDevWidth();
		int spaceH = DensityUtil.dpToPx(FrameworkApplication.getContext(), 10)*2;
		int parentMarginH = DensityUtil.dpToPx(FrameworkApplication.getContext(), 15)*2;
		// Example at 2 px per dp on a 720 px screen: (720 - 60 - 40) / 3 = 206.67, cast to 206;
		// the image side is then 206 - 2 = 204.
		int width = (int) ((screenWidth-parentMarginH -spaceH)/3f);
		int childMargin =  DensityUtil.dpToPx(FrameworkApplication.getContext(), 0.5f)*2;
		ivCxBorder.getLayoutParams().width = width;
		ivCxBorder.getLayoutParams().height = width;
		ivCxDescImg.getLayoutParams().width = width-childMargin;
		ivCxDescImg.getLayoutParams().height = width-childMargin;
		ivCxDescImg.setTargetOutSideColor(ContextCompat.getColor(FrameworkApplication.getContext(), R.color.white));
	}
}
