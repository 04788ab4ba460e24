/*
 * Supplies empty defaults for the home feed adapter contract: every row reports type 0, binding
 * draws nothing, and lookups return 0 or null. Only item clicks do work, passing the item, its
 * view type and position to AnnaReceiver.
 */
package com.quasalia.ui.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.quasalia.entity.HyBridRecommand;
import com.quavolix.anna.client.impl.AnnaReceiver;

import java.util.List;

public abstract class HomeCategoryWrapperAdapter extends BaseHomeFeedsAdapter {

    public HomeCategoryWrapperAdapter(Activity activity, List datas, int subViewLayoutId) {
        super(activity, datas, subViewLayoutId);
    }

    /**
     * Every row gets view type 0, whatever its data or position.
     */
    @Override
    protected int getItemType(HyBridRecommand hyBridRecommand, int position) {
        return 0;
    }

    /**
     * Both bind overloads, with and without a payload, leave the holder untouched.
     */
    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, HyBridRecommand hyBridRecommand, int position) {

    }

    @Override
    protected void onBindView(RecyclerView.ViewHolder holder, HyBridRecommand hyBridRecommand, int position, Object payload) {

    }

    @Override
    protected void onItemClick(HyBridRecommand hyBridRecommand, int itemViewType, int position) {
        // Method hooks for the Anna interception runtime
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.main.adapter.HomeCategoryWrapperAdapter", this, "onItemClick",
                new Object[]{hyBridRecommand, new Integer(itemViewType), new Integer(position)}, "V")) {
            // When onMethodEnter returns true, onIntercept is called and the method returns early,
            // so onMethodExit is never called for that click.
            AnnaReceiver.onIntercept("com.quasalia.ui.main.adapter.HomeCategoryWrapperAdapter", this, "onItemClick",
                    new Object[]{hyBridRecommand, new Integer(itemViewType), new Integer(position)}, "V");
            return;
        }
        // Reached only when onMethodEnter returned false; the int arguments are boxed as Integer
        // so all three fit the Object array.
        AnnaReceiver.onMethodExit("com.quasalia.ui.main.adapter.HomeCategoryWrapperAdapter", this, "onItemClick",
                new Object[]{hyBridRecommand, new Integer(itemViewType), new Integer(position)}, "V");
    }

    /**
     * Ignores the position, so the data list stays unchanged.
     */
    @Override
    public void removeItem(int position) {

    }

    /**
     * Returns null for any position, so callers get no item back.
     */
    @Override
    public HyBridRecommand getRecommend(int position) {
        return null;
    }

    @Override
    public void addRecommend(@NonNull HyBridRecommand feeds, int position, boolean notify) {

    }

    /**
     * These getters return 0 or null for every position, and trackItemClick records nothing.
     */
    @Override
    public int getItemType2(int position) {
        return 0;
    }

    @Override
    public String getItemTitle(int position) {
        return null;
    }

    @Override
    public String getItemImage(int position) {
        return null;
    }

    @Override
    public String getItemUrl(int position) {
        return null;
    }

    @Override
    public void trackItemClick(String distinct_id, int categoryId, String url) {

    }

    @Override
    public String getItemKey(int position) {
        return null;
    }

    @Override
    public String getItemTag(int position) {
        return null;
    }
}
