/*
 * Declares what a wallet-side adapter exposes: style, header checks, mapping between view and data
 * positions, delegates and host adapter, item binding and lookup, and RecyclerView-style change
 * notices and removals.
 */
package com.chad.library.adapter.base.adapter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public interface WalletQuickAdapter<T, K extends BaseViewHolder> {
    void setStyle(int style);

    /**
     * updateItemRange and refreshItemRange take the same three values in different orders, so
     * check argument order at each call.
     */
    void updateItemRange(int headerLayoutCount, int positionStart, int itemCount);

    boolean isHeaderPosition(int position);

    void notifyItemRangeChanged(int positionStart, int itemCount, Object payload);

    void refreshItemRange(int positionStart, int itemCount, int headerLayoutCount);

    void attachRecyclerView(RecyclerView recyclerView);

    int getItemCount();

    int getOrigPos(int position);

    int getRealPos(int position);

    void setDelegates(List<AMultiAdapterDelegate> delegates);

    void setAdapter(RecyclerView.Adapter adapter);

    boolean isMoneyType(int position);

    void swapItem(int fromPosition, int toPosition);

    void convert(BaseViewHolder helper, T item);

    T getItem(@IntRange(from = 0) int position);

    void notifyDataSetChanged();

    void notifyItemChanged(int position);

    void notifyItemMoved(int fromPosition, int toPosition);

    void notifyItemRangeInserted(int positionStart, int itemCount);

    /**
     * Unlike RecyclerView's positionStart and itemCount pair, the second argument here is the
     * header count.
     */
    void notifyItemRangeRemoved(int index, int headerLayoutCount);

    void notifyItemRemoved(int position);

    void removeItemInData(int origPosition);

    void removeItemInView(int position);
}
