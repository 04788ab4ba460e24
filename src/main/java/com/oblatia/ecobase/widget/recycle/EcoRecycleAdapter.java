package com.oblatia.ecobase.widget.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views above its items and footer views below (a loading-more
 * footer among them). Headers, footers and the items the checker names span the whole row in
 * grids. The listener hears of each inner item bound.
 */
public class EcoRecycleAdapter<A extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface AdapterListener {
        void onItemBound(RecyclerView.ViewHolder holder, int position);
    }

    /** Whether the inner item at position spans a whole grid row. */
    public interface FullSpanChecker {
        boolean isFullSpan(int position);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE / 2, TYPE_FOOTER = TYPE_HEADER + 100000;
    private final A inner;
    private final List<View> headers = new ArrayList<>(), footers = new ArrayList<>();
    private boolean footerVisible = true, loadMoreEnabled = true, loadingMore;
    private AdapterListener adapterListener;
    private FullSpanChecker fullSpanChecker;

    public EcoRecycleAdapter(A inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + getHeaderCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + getHeaderCount(), count);
            }
        });
    }

    public A getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderViews() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterViews() {
        footers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footerVisible && loadMoreEnabled ? footers.size() : 0;
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loading) {
        loadingMore = loading;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setAdapterListener(AdapterListener listener) {
        adapterListener = listener;
    }

    public void setFullSpanChecker(FullSpanChecker checker) {
        fullSpanChecker = checker;
    }

    /** Lets grid layouts give headers, footers and full-span items a whole row. */
    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullSpanPosition(position) ? grid.getSpanCount() : old.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    private boolean isFullSpanPosition(int position) {
        int inner = position - getHeaderCount();
        return inner < 0 || inner >= this.inner.getItemCount() || (fullSpanChecker != null && fullSpanChecker.isFullSpan(inner));
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + inner.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) return TYPE_HEADER + position;
        int inner = position - getHeaderCount();
        if (inner < this.inner.getItemCount()) return this.inner.getItemViewType(inner);
        return TYPE_FOOTER + inner - this.inner.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) return holder(headers.get(viewType - TYPE_HEADER));
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) return holder(footers.get(viewType - TYPE_FOOTER));
        return inner.onCreateViewHolder(parent, viewType);
    }

    private static RecyclerView.ViewHolder holder(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view);
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeaderCount();
        if (inner >= 0 && inner < this.inner.getItemCount()) {
            this.inner.onBindViewHolder(holder, inner);
            if (adapterListener != null) adapterListener.onItemBound(holder, inner);
        }
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(isFullSpanPosition(position));
        }
    }
}
