/*
 * Holds the views of the goods section: a media area sized from the screen width, title, price, a
 * strategy block with its own nested list, mall, sales and buy controls. Binding runs first in the
 * constructor, then the nested list and the media area are configured, because both steps read
 * fields that binding fills.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.view.RadiusFrameLayout;
import com.talvotix.utils.Session;
import com.oblatia.framework.base.FrameworkApplication;

public class CxGoodsViewHodler extends RecyclerView.ViewHolder {
	@BindView(R.id.flCxGoodsRollParent)
	public RadiusFrameLayout flCxGoodsRollParent;
	@BindView(R.id.ll_rollPager)
	public LinearLayout llRollPager;
	@BindView(R.id.linVideOrPic)
	public LinearLayout linVideOrPic;
	@BindView(R.id.tvCxGoodsTitle)
	public TextView tvCxGoodsTitle;
	@BindView(R.id.tvCxGoodsPrice)
	public TextView tvCxGoodsPrice;
	@BindView(R.id.flCxGoodsStrategy)
	public FrameLayout flCxGoodsStrategy;
	@BindView(R.id.tvCxGoodsStrategy)
	public TextView tvCxGoodsStrategy;
	@BindView(R.id.rvCxGoodsStrategy)
	public RecyclerView rvCxGoodsStrategy;
	@BindView(R.id.tvCxGoodsMall)
	public TextView tvCxGoodsMall;
	@BindView(R.id.tvCxGoodsSale)
	public TextView tvCxGoodsSale;
	@BindView(R.id.llCxGoodsBuy)
	public LinearLayout llCxGoodsBuy;
	@BindView(R.id.tvGetTake)
	public TextView tvGetTake;
	@BindView(R.id.tv_text)
	public TextView tvText;
	@BindView(R.id.tv_sub_text)
	public TextView tvSubText;


	public CxGoodsViewHodler(View root) {
		super(root);
		ButterKnife.bind(this, root);
		// The strategy list stacks its items vertically and does not take part in nested scrolling
		// with its parent.
		rvCxGoodsStrategy.setLayoutManager(new LinearLayoutManager(root.getContext()));
		rvCxGoodsStrategy.setNestedScrollingEnabled(false);
		float yMargin = FrameworkApplication.getContext().getResources().getDimension(R.dimen.cx_detial_goods_marginLeft);
		// Height is the device width minus the margin dimension on both sides, truncated to int;
		// for example a width of 1080 and a margin of 30.0 give 1020.
		int height = (int)(Session.getInstance().getDevWidth() - 2*yMargin);
		flCxGoodsRollParent.getLayoutParams().height = height;
	}
}
