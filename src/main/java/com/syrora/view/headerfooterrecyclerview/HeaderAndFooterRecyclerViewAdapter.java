package com.syrora.view.headerfooterrecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them; each header
 * and footer takes a whole row.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;
    private final RecyclerView.Adapter mInner;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private int mFooterTypeBase;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInner = innerAdapter;
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        mFooterTypeBase += mFooters.size();
        mFooters.remove(view);
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaders.isEmpty() ? null : mHeaders.get(0);
    }

    public View getFooterView() {
        return mFooters.isEmpty() ? null : mFooters.get(0);
    }

    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int inner = mInner.getItemCount();
        if (position < mHeaders.size()) return TYPE_HEADER + position;
        if (position < mHeaders.size() + inner) return mInner.getItemViewType(position - mHeaders.size());
        return TYPE_FOOTER + mFooterTypeBase + position - mHeaders.size() - inner;
    }

    private boolean isWholeRow(int viewType) {
        return viewType < TYPE_HEADER + mHeaders.size() || (viewType >= TYPE_FOOTER + mFooterTypeBase && viewType < TYPE_FOOTER + mFooterTypeBase + mFooters.size());
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = null;
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) row = mHeaders.get(viewType - TYPE_HEADER);
        else if (viewType >= TYPE_FOOTER + mFooterTypeBase && viewType < TYPE_FOOTER + mFooterTypeBase + mFooters.size()) row = mFooters.get(viewType - TYPE_FOOTER - mFooterTypeBase);
        if (row == null) return mInner.onCreateViewHolder(parent, viewType);
        if (row.getParent() instanceof ViewGroup) ((ViewGroup) row.getParent()).removeView(row);
        if (row.getLayoutParams() == null) row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(row.getLayoutParams());
            lp.setFullSpan(true);
            row.setLayoutParams(lp);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int p = position - mHeaders.size();
        if (p >= 0 && p < mInner.getItemCount()) mInner.onBindViewHolder(holder, p);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isWholeRow(getItemViewType(position))) return grid.getSpanCount();
                    return inner == null ? 1 : inner.getSpanSize(position - mHeaders.size());
                }
            });
        }
    }
}
