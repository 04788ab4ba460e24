package com.quasalia.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.quasalia.entity.HyBridRecommand;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.util.List;

/** HomeFeedsAdapter under the names the feeds screen uses. */
public class HomeHybridFeedsAdapter extends HomeFeedsAdapter {

    public HomeHybridFeedsAdapter(Activity activity, List<HyBridRecommand> items, int spanCount) {
        super(activity, items, spanCount);
    }

    public void setHeaderAndFooterAdapter(HeaderAndFooterRecyclerViewAdapter adapter) {
        setWrappedAdapter(adapter);
    }

    public void clear() {
        clearItems();
    }

    /** Replaces (isFirstPage) or extends the feeds. */
    public void updateData(List<HyBridRecommand> feeds, boolean isFirstPage) {
        addItems(feeds, isFirstPage);
    }

    /** The feed's id at position, empty past the list. */
    public String getExposureItemId(int position) {
        return getItemUrl(position);
    }

    public int getExposureType(int position) {
        return getItemType2(position);
    }

    public HyBridRecommand getRecommand(int position) {
        return getRecommend(position);
    }

    /** Puts back a post liked elsewhere, with its like count. */
    public void updateItem(HyBridRecommand feed, int position, boolean liked) {
        addRecommend(feed, position, liked);
    }

    /** Gaps of space between the feeds, in the colour behind the list (0 leaves it). */
    public void setItemDecoration(RecyclerView recyclerView, int space, int color) {
        applyItemDecoration(recyclerView, space, space);
        if (color != 0) recyclerView.setBackgroundColor(color);
    }
}
