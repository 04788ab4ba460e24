/*
 * Serves as the base RecyclerView adapter for feed lists: subclasses supply each item's view type,
 * binding and click action, while this class keeps the item list, builds holders from layouts
 * registered per view type and reports list changes. Layouts must be registered with
 * registerItemLayout before the list is shown, because onCreateViewHolder finds views only through
 * that map. On each bind the item goes to the subclass's onBindView and a fresh ItemClickListener
 * is attached that later calls onItemClick. Change notices can be routed to a wrapping adapter,
 * offset by getHeaderViewsCount.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.view.ProductDividerGridItemDecoration;
import com.quasalia.view.StaggeredGriSpacingItemDecoration;
import com.talvotix.utils.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */

public abstract class BaseFeedsAdapter<T> extends RecyclerView.Adapter {

    /**
     * Never null after construction: a null list becomes an empty ArrayList, and a given list is
     * kept by reference, so its owner and this adapter see the same changes.
     */
    protected List<T> items;
    protected Resources resources;
    protected int spanCount;
    protected Activity activity;
    protected Session session;
    /**
     * When set, notifyHeaderAwareItemChanged sends change notices here instead of to this adapter.
     */
    protected RecyclerView.Adapter wrappedAdapter;
    private LayoutInflater inflater;
    /**
     * Maps view type to layout resource; created on the first registerItemLayout call.
     */
    private SparseIntArray layoutResIds;
    /**
     * Kept so setItemDecoration can remove the decorations it added before adding a new one.
     */
    private ProductDividerGridItemDecoration gridItemDecoration;
    private StaggeredGriSpacingItemDecoration staggeredItemDecoration;

    public BaseFeedsAdapter(Activity activity, List<T> items, int spanCount) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<>() : items;
        this.spanCount = spanCount;
        inflater = LayoutInflater.from(this.activity);
        session = Session.getInstance();
        resources = QuasaliaApplication.getInstance().getResources();

    }

    /**
     * Returns this so calls can be chained; registering a view type again replaces its layout.
     */
    public BaseFeedsAdapter registerItemLayout(int viewType, @LayoutRes int resId) {
        if (layoutResIds == null) {
            layoutResIds = new SparseIntArray();
        }
        layoutResIds.put(viewType, resId);
        return this;
    }

    /**
     * 清除原Items
     */
    public void clearItems() {
        int size = 0;
        if (items != null) {
            size = items.size();
            if (size > 0) {
                items.clear();
            }
        }
        // Called even when nothing was removed; with an empty list the range has zero length.
        notifyItemRangeRemoved(0, size);
    }

    /**
     * 追加Items
     */
    public void addItems(List<T> newItems, boolean isClearOld) {
        // A null or empty list leaves the items untouched, even when isClearOld is true.
        if (null != newItems && newItems.size() > 0) {
            // Clearing makes the new items start at 0; otherwise they are appended, e.g. 5
            // existing items plus 3 new gives an insert at 5 with count 3, filling positions 5 to
            // 7.
            int positionStart = 0;
            if (isClearOld) {
                items.clear();
                notifyDataSetChanged();
            } else {
                positionStart = items.size();
            }
            items.addAll(positionStart, newItems);
            notifyItemRangeInserted(positionStart, newItems.size());
        }
    }

    /**
     * Notify that the header aware item has changed.
     */
    public void notifyHeaderAwareItemChanged(int position, String payload) {
        if (wrappedAdapter != null) {
            // Shifts the position by the header count so it points at the same item in the
            // wrapper, e.g. item 2 with 1 header becomes 3.
            wrappedAdapter.notifyItemChanged(position + getHeaderViewsCount(), payload);
        } else {
            notifyItemChanged(position, payload);
        }

    }

    /**
     * 设定wrappedAdapter
     */
    public void setWrappedAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Positions past the end get type 1 rather than a subclass type.
        return position < items.size() ? getItemType(items.get(position), position) : 1;
    }

    protected View getItemView(@LayoutRes int id, ViewGroup parent) {
        return inflater.inflate(id, parent, false);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Positions past the end and null items are skipped, so neither a view binding nor a click
        // listener is set for them.
        if (position < items.size()) {
            T data = items.get(position);
            if (null != data) {
                onBindView(holder, data, position);
                setOnItemClickEvent(holder, data, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Without payloads this falls back to a full bind; with payloads only the first one
        // reaches the partial onBindView.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (position < items.size()) {
            T data = items.get(position);
            if (null != data) {
                onBindView(holder, data, position, payloads.get(0));
                setOnItemClickEvent(holder, data, position);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            BaseViewHolder holder = null;
            // Yields null when no layouts are registered or the view type has none, since
            // SparseIntArray.get returns 0 for a missing key; inflation errors are printed and
            // also end in null.
            if (layoutResIds != null && layoutResIds.size() > 0) {
                int resId = layoutResIds.get(viewType);
                if (resId != 0) {
                    holder = new BaseViewHolder(getItemView(resId, parent));
                }
            }
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    protected abstract void onBindView(final RecyclerView.ViewHolder holder, final T data, final int position);

    protected abstract void onBindView(final RecyclerView.ViewHolder holder, final T data, final int position, final Object payloads);

    protected abstract int getItemType(T data, final int position);

    /**
     * 设定ItemDecoration
     */
    protected void setItemDecoration(RecyclerView recyclerView, int bottom, int outLeft, int outRight, int outTop) {
        // The layout manager must already be set, since its type picks the decoration; any other
        // layout manager gets nothing and old decorations stay.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            removeItemDecorations(recyclerView);
            this.gridItemDecoration = new ProductDividerGridItemDecoration(activity, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(), bottom, outLeft);
            recyclerView.addItemDecoration(gridItemDecoration);
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            removeItemDecorations(recyclerView);
            this.staggeredItemDecoration = new StaggeredGriSpacingItemDecoration(spanCount, bottom, outRight, outTop);
            recyclerView.addItemDecoration(staggeredItemDecoration);
        }
    }

    /**
     * 删除Item Decoration
     */
    public void removeItemDecorations(@NonNull RecyclerView recyclerView) {
        if (gridItemDecoration != null) {
            recyclerView.removeItemDecoration(gridItemDecoration);
        }
        if (staggeredItemDecoration != null) {
            recyclerView.removeItemDecoration(staggeredItemDecoration);
        }
    }

    /**
     * 设定ItemDecoration
     */
    public void applyItemDecoration(@NonNull RecyclerView recyclerView, int space, int outLeft) {
        // One space value fills the bottom, right and top gaps: space 8 with outLeft 4 gives a
        // grid decoration of (8, 4) and a staggered one of (spanCount, 8, 8, 8).
        setItemDecoration(recyclerView, space, outLeft, space, space);
    }

    /**
     * 设定RecyclerView Item 单击事件
     */
    protected void setOnItemClickEvent(final RecyclerView.ViewHolder holder, final T data, final int position) {
        // A new listener is set on every bind, capturing the item and its bind-time position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, data, position));
    }


    /**
     * Item Click Action
     */
    protected abstract void onItemClick(T data, int viewType, int position);

    /**
     * 获取HeaderView个数
     */
    public int getHeaderViewsCount() {
        // Returns 0, so header-aware notices use plain positions unless a subclass reports
        // headers.
        return 0;
    }

    /**
     * BaseFeedViewHolder
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches lookups by id so findViewById runs once per found view; a missing id is stored as
         * null and searched again next time.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V getView(@IdRes int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked cast: the caller's expected type must match the real view, or a
            // ClassCastException occurs at the call site.
            return (V) view;
        }

        public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
            TextView view = getView(viewId);
            // An id with no view is ignored rather than failing.
            if (view != null)
                view.setText(value);
            return this;
        }
    }
}
