/*
 * Wraps a MarkWalletQuickAdapter and, at construction only, tries to obtain a second adapter from
 * the wallet behind the mark adapter's target. Every interface call is then passed to that wallet
 * adapter. When none was obtained, calls become no-ops or return neutral values (false, 0, null,
 * or the position unchanged), so callers need not check whether a wallet exists.
 */
package com.chad.library.adapter.base.wallet;

import android.app.Activity;
import android.support.annotation.IntRange;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.AMultiAdapterDelegate;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.adapter.MarkWalletQuickAdapter;
import com.chad.library.adapter.base.adapter.WalletQuickAdapter;
import com.chad.library.adapter.base.adapter.WalletQuickAdapterTransfer;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavolix.crsdk.wallet.library.core.BaseWallet;
import com.quavolix.crsdk.wallet.library.core.Wallet;
import com.oblatia.framework.segment.ISegment;

import java.util.List;

/**
 * Forwards WalletQuickAdapter calls to the adapter supplied by the target's wallet, if there is one.
 */
public class WalletAdapterWrapper<T extends MultiItemEntity, K extends BaseViewHolder> implements WalletQuickAdapter<T, K> {
    /**
     * Host adapter whose target, RecyclerView and style are read only during binding.
     */
    private MarkWalletQuickAdapter markAdapter;
    /**
     * Remains null when any binding check fails. Every override tests it first.
     */
    private WalletQuickAdapter walletAdapter;

    /**
     * Binding happens only here, so a wallet that becomes available later is never picked up by
     * this instance.
     */
    public WalletAdapterWrapper(MarkWalletQuickAdapter adapter, RecyclerView recyclerView) {
        markAdapter = adapter;
        bindWallet(recyclerView);
    }

    /**
     * Each check returns early, leaving walletAdapter null: the mark adapter is missing, it has no
     * target, the target is not an Activity, support Fragment or ISegment, the target is not a
     * Wallet, or the wallet does not implement WalletQuickAdapterTransfer.
     */
    private void bindWallet(RecyclerView recyclerView) {
        if (markAdapter == null) {
            return;
        }
        if (markAdapter.getWalletTarget() == null) {
            return;
        }
        // The target must be one of these three kinds and also a Wallet, checked next.
        if (!(markAdapter.getWalletTarget() instanceof Activity) && !(markAdapter.getWalletTarget() instanceof Fragment) && !(markAdapter.getWalletTarget() instanceof ISegment)) {
            return;
        }
        if (markAdapter.getWalletTarget() instanceof Wallet) {
            BaseWallet baseWallet = ((Wallet) markAdapter.getWalletTarget()).getWallet();
            if (baseWallet instanceof WalletQuickAdapterTransfer) {
                // A RecyclerView passed by the caller takes precedence over the mark adapter's
                // own.
                if (recyclerView != null) {
                    walletAdapter = ((WalletQuickAdapterTransfer) baseWallet).createAdapterFor(recyclerView);
                } else {
                    walletAdapter = ((WalletQuickAdapterTransfer) baseWallet).createAdapterFor(markAdapter.getRecyclerView());
                }
                // If the mark adapter is not a RecyclerView.Adapter, the wallet adapter is still
                // kept but gets no host, RecyclerView or style.
                if (walletAdapter != null && markAdapter instanceof RecyclerView.Adapter) {
                    walletAdapter.setAdapter((RecyclerView.Adapter) markAdapter);
                    // This attaches the mark adapter's RecyclerView even when a different one was
                    // passed to createAdapterFor.
                    walletAdapter.attachRecyclerView(markAdapter.getRecyclerView());
                    // Copies the host's style at bind time. Later style changes reach the wallet
                    // adapter only through setStyle.
                    walletAdapter.setStyle(markAdapter.getStyle());
                }
            }
        }
    }


    @Override
    public void setStyle(int style) {
        // Without a wallet adapter the style is dropped silently, not stored for later.
        if (walletAdapter != null) {
            walletAdapter.setStyle(style);
        }
    }

    @Override
    public void updateItemRange(int headerLayoutCount, int positionStart, int itemCount) {
        if (walletAdapter != null) {
            walletAdapter.updateItemRange(headerLayoutCount, positionStart, itemCount);
        }
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // With no wallet adapter, no position counts as a header.
        if (walletAdapter != null) {
            return walletAdapter.isHeaderPosition(position);
        }
        return false;
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        if (walletAdapter != null) {
            walletAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    public void refreshItemRange(int positionStart, int itemCount, int headerLayoutCount) {
        if (walletAdapter != null) {
            walletAdapter.refreshItemRange(positionStart, itemCount, headerLayoutCount);
        }
    }

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        if (walletAdapter != null) {
            walletAdapter.attachRecyclerView(recyclerView);
        }
    }

    @Override
    public int getItemCount() {
        if (walletAdapter != null) {
            // Reports 0 when unbound, not the mark adapter's count.
            return walletAdapter.getItemCount();
        }
        return 0;
    }

    @Override
    public int getOrigPos(int position) {
        // With no wallet adapter the mapping is identity: position 5 maps to 5. The same holds for
        // getRealPos.
        if (walletAdapter != null) {
            return walletAdapter.getOrigPos(position);
        }
        return position;
    }

    @Override
    public int getRealPos(int position) {
        if (walletAdapter != null) {
            return walletAdapter.getRealPos(position);
        }
        return position;
    }

    @Override
    public void setDelegates(List<AMultiAdapterDelegate> delegates) {
        if (walletAdapter != null) {
            walletAdapter.setDelegates(delegates);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Replaces the host set during binding with whatever is passed, including null.
        if (walletAdapter != null) {
            walletAdapter.setAdapter(adapter);
        }
    }

    @Override
    public boolean isMoneyType(int position) {
        // With no wallet adapter, no position counts as a money type.
        if (walletAdapter != null) {
            return walletAdapter.isMoneyType(position);
        }
        return false;
    }

    @Override
    public void swapItem(int fromPosition, int toPosition) {
        if (walletAdapter != null) {
            walletAdapter.swapItem(fromPosition, toPosition);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        if (walletAdapter != null) {
            walletAdapter.convert(helper, item);
        }
    }

    @Override
    public T getItem(@IntRange(from = 0) int position) {
        if (walletAdapter != null) {
            // The cast is unchecked because of erasure, so a wrongly typed item fails with
            // ClassCastException at the caller's use, not here.
            return (T) walletAdapter.getItem(position);
        }
        return null;
    }

    /**
     * Returns null when binding failed. Callers needing the wallet adapter itself must check for
     * that.
     */
    public WalletQuickAdapter getWalletAdapter() {
        return walletAdapter;
    }

    @Override
    public void notifyDataSetChanged() {
        if (walletAdapter != null) {
            walletAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (walletAdapter != null) {
            walletAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyItemMoved(int fromPosition, int toPosition) {
        if (walletAdapter != null) {
            walletAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (walletAdapter != null) {
            walletAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void notifyItemRangeRemoved(int index, int headerLayoutCount) {
        // The arguments are passed through unchanged: index and then header count, not start and
        // count.
        if (walletAdapter != null) {
            walletAdapter.notifyItemRangeRemoved(index, headerLayoutCount);
        }
    }

    @Override
    public void notifyItemRemoved(int position) {
        if (walletAdapter != null) {
            walletAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void removeItemInData(int origPosition) {
        if (walletAdapter != null) {
            walletAdapter.removeItemInData(origPosition);
        }
    }

    @Override
    public void removeItemInView(int position) {
        if (walletAdapter != null) {
            walletAdapter.removeItemInView(position);
        }
    }
}
