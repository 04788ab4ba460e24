package com.quavolix.crsdk.wallet.library.adapter;

import android.support.v7.widget.RecyclerView;

/** Something that hands out the wallet adapter of a list; none by default. */
public interface WalletRecylerAdapterTransfer {
    default WalletRecylerAdapter getWalletRecylerAdapter() {
        return null;
    }

    /** The adapter for recyclerView; by default the one adapter, whatever the list. */
    default WalletRecylerAdapter getWalletRecyclerAdapter(RecyclerView recyclerView) {
        return getWalletRecylerAdapter();
    }
}
