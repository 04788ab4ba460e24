/*
 * Builds a two-level store list: each outer RecyclerView row holds a title and a nested
 * RecyclerView driven by its own StoreAdapter. Row 0 is the hot-malls group and each later row
 * maps to groups at its position minus one, so the row count is one more than the group count. Hot
 * malls and groups can be replaced through setters, and the click listener is passed down to every
 * nested adapter built during binding. getExposureEntities reads the rows currently shown in one
 * nested list and turns them into exposure records.
 */
package com.quasalia.ui.assistant.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.MallGroup;
import com.quasalia.ui.assistant.listener.OnClickStoreListener;
import com.talvotix.entity.Mall;
import com.talvotix.utils.ViewUtil;
import com.library.util.EmptyCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreGroupAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<MallGroup> groups;
    private List<Mall> hotMalls;
    private OnClickStoreListener listener;

    public StoreGroupAdapter(Activity activity, List<MallGroup> groups, List<Mall> hotMalls) {
        this.activity = activity;
        this.groups = groups;
        this.hotMalls = hotMalls;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * When the selected group is missing or empty, both the title and the nested list are hidden.
     * This collapses the row instead of showing whatever a recycled holder last held. Example:
     * with 3 groups the count is 4, position 2 binds groups.get(1), and only position 3 gets
     * isLast true.
     */
    private void bindGroup(MallGroupViewHolder holder, int position) {
        int count = getItemCount();
        boolean hasMalls = false;
        // Position 0 holds the hot malls, the following positions the letter groups
        if (position == 0) {
            hasMalls = bindMalls("热门商家", hotMalls, holder, position, position == count - 1);
        } else {
            if (groups != null && groups.size() > 0) {
                int index = position - 1;
                if (index >= 0 && index < groups.size()) {
                    MallGroup group = groups.get(index);
                    if (group != null) {
                        hasMalls = bindMalls(group.getFirstCode(), group.getData(), holder, position, position == count - 1);
                    }
                }
            }
        }
        holder.tvLetter.setVisibility(hasMalls ? View.VISIBLE : View.GONE);
        holder.rvMallGroup.setVisibility(hasMalls ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds only when both the title and the mall list are non-empty, and returns whether it did.
     * A new StoreAdapter is built on every bind. isLast becomes its showDivide, so only the final
     * outer row hides the divider under its last mall.
     */
    private boolean bindMalls(String name, List<Mall> malls, MallGroupViewHolder holder, int position, boolean isLast) {
        if (EmptyCheckUtil.isNotEmpty(name) && EmptyCheckUtil.isNotEmptyList(malls)) {
            holder.tvLetter.setText(name);
            StoreAdapter adapter = new StoreAdapter(activity, malls);
            adapter.setShowDivide(isLast);
            adapter.setListener(listener);
            holder.rvMallGroup.setAdapter(adapter);
            // The mall_group_position tag lets callers map this outer row back to its adapter
            // position.
            holder.itemView.setTag(R.id.mall_group_position, position);
            return true;
        }
        return false;
    }

    /**
     * Returns null, not an empty list, when the holder, its nested list or malls is missing.
     * Otherwise it adds one entry for each attached child that ViewUtil.isVisible accepts with the
     * argument 20. The position comes from the mall_position tag set in StoreAdapter and must
     * index into malls, so callers should pass the list bound to that holder. The index is
     * one-based, so position 0 is reported as "1". A non-empty firstCode gives the label
     * rebate_mall_other_ plus that code; an empty one labels the hot list.
     */
    public ArrayList<ExposureEntity> getExposureEntities(MallGroupViewHolder holder, List<Mall> malls, String firstCode) {
        ArrayList<ExposureEntity> exposureEntities = null;
        if (holder != null && EmptyCheckUtil.isNotEmptyList(malls) && holder.rvMallGroup != null) {
            exposureEntities = new ArrayList<>();
            // getChildCount covers only the item views currently laid out, not every mall in the
            // list.
            int childCount = holder.rvMallGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View itemView = holder.rvMallGroup.getChildAt(i);
                if (itemView != null) {
                    boolean isVisible = ViewUtil.isVisible(itemView, 20);
                    if (isVisible) {
                        RecyclerView.ViewHolder viewHolder = holder.rvMallGroup.getChildViewHolder(itemView);
                        if (viewHolder != null && viewHolder instanceof StoreAdapter.StoreViewHolder) {
                            Object tag = viewHolder.itemView.getTag(R.id.mall_position);
                            if (tag != null && tag instanceof Integer) {
                                int position = (int) tag;
                                if (position >= 0 && position < malls.size()) {
                                    Mall mall = malls.get(position);
                                    if (mall != null) {
                                        ExposureEntity exposureEntity = new ExposureEntity();
                                        exposureEntity.setIndex(String.valueOf(position + 1));
                                        exposureEntity.setItemid(mall.getId());
                                        if (EmptyCheckUtil.isNotEmpty(firstCode)) {
                                            exposureEntity.setLabel("rebate_mall_other_" + firstCode);
                                        } else {
                                            exposureEntity.setLabel("rebate_mall_hot");
                                        }
                                        exposureEntities.add(exposureEntity);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        return exposureEntities;
    }

    /**
     * Neither setter notifies the adapter, so new data appears only after the caller triggers a
     * rebind.
     */
    public void setHotMalls(List<Mall> hotMalls) {
        this.hotMalls = hotMalls;
    }

    public void setGroups(List<MallGroup> groups) {
        this.groups = groups;
    }

    /**
     * Only nested adapters created after this call get the new listener, since bindMalls copies it
     * at bind time.
     */
    public void setListener(OnClickStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With null or empty groups there is still one row, for the hot malls.
        return groups != null && groups.size() > 0 ? 1 + groups.size() : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof MallGroupViewHolder) {
            bindGroup((MallGroupViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.store_group_item, parent, false);
        return new MallGroupViewHolder(view);
    }

    public class MallGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvLetter)
        TextView tvLetter;
        @BindView(R.id.rvMallGroup)
        RecyclerView rvMallGroup;

        public MallGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested list is set up once per holder: a vertical linear layout, not focusable,
            // with nested scrolling off so the outer list handles scrolling.
            rvMallGroup.setLayoutManager(new LinearLayoutManager(activity));
            rvMallGroup.setFocusable(false);
            rvMallGroup.setNestedScrollingEnabled(false);
            rvMallGroup.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }
}
