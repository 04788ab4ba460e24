/*
 * Feeds images to a RecyclerView as an endless loop. updateData copies a non-empty list and
 * records its size. getItemCount then reports Integer.MAX_VALUE, and onBindViewHolder maps each
 * adapter position back onto the list with a modulo, so scrolling never reaches an end. Each row
 * loads its image URL into a RoundImageView through ImageLoader2.
 */
package com.quavolix.crsdk.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRRoateModel;
import com.quavolix.crsdk.view.RoundImageView;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class FeedRoateAdpater extends RecyclerView.Adapter<FeedRoateAdpater.ViewHolder> {
	private List<CRRoateModel> data = new ArrayList<>();
	/**
	 * Cached list size; it is the modulo divisor in onBindViewHolder and decides whether the
	 * adapter reports zero items.
	 */
	private int count = 0;
	private Context mContext;

	public FeedRoateAdpater(Context context) {
		this.mContext = context;
	}

	private onItemClick itemClick;

	public void setItemClick(onItemClick itemClick) {
		this.itemClick = itemClick;
	}

	public void updateData(List<CRRoateModel> data) {
		// A null or empty list is ignored, so the previous images stay. No notify call is made
		// here, so callers must refresh the RecyclerView themselves.
		if (data == null || data.size() == 0) return;
		this.data.clear();
		this.data.addAll(data);
		count = this.data.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.ad_layout_item_roate, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Example: with 3 images, position 7 maps to 7 % 3 = 1. count is never 0 here, because
		// getItemCount returns 0 rows in that case.
		position = position % count;
		String url = data.get(position).imgUrl;
		ImageLoader2.getInstance().displayImage(mContext, holder.img, url, new ImageDisplayOptions(), null);
	}

	@Override
	public int getItemCount() {
		// Integer.MAX_VALUE rows make the list effectively endless; an empty adapter reports 0 so
		// nothing binds.
		return count == 0 ? 0 : Integer.MAX_VALUE;
	}

	public interface onItemClick {
		void clickItem(int position);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		RoundImageView img;
		public ViewHolder(View itemView) {
			super(itemView);
			img = (RoundImageView) itemView.findViewById(R.id.img);
		}
	}
}
