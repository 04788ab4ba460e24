/*
 * Lets a wallet supply an adapter. Both defaults yield null unless overridden, and
 * createAdapterFor falls back to createAdapter.
 */
package com.chad.library.adapter.base.adapter;

import android.support.v7.widget.RecyclerView;

public interface WalletQuickAdapterTransfer {
    default WalletQuickAdapter createAdapter() {
        return null;
    }

    default WalletQuickAdapter createAdapterFor(RecyclerView recyclerView) {
        return createAdapter();
    }
}
