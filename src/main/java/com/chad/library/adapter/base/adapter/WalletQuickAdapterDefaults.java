/*
 * Static entry points for obtaining a WalletQuickAdapter. createAdapter always returns null, and
 * createAdapterFor returns the transfer's no-argument createAdapter.
 */
package com.chad.library.adapter.base.adapter;

import android.support.v7.widget.RecyclerView;

public final class WalletQuickAdapterDefaults {

    public static WalletQuickAdapter createAdapter(WalletQuickAdapterTransfer transfer) {
        return null;
    }

    public static WalletQuickAdapter createAdapterFor(WalletQuickAdapterTransfer transfer, RecyclerView recyclerView) {
        return transfer.createAdapter();
    }
}
