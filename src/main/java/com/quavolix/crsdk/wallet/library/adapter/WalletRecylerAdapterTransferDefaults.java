/*
 * Static default bodies for WalletRecylerAdapterTransfer: the RecyclerView variant ignores the
 * view and defers to the no-argument getter, whose default returns null.
 */
package com.quavolix.crsdk.wallet.library.adapter;

import android.support.v7.widget.RecyclerView;

final public class WalletRecylerAdapterTransferDefaults {


    public static WalletRecylerAdapter $default$getWalletRecyclerAdapter(WalletRecylerAdapterTransfer thiz, RecyclerView recyclerView) {
        return thiz.getWalletRecylerAdapter();

    }

    public static WalletRecylerAdapter $default$getWalletRecylerAdapter(WalletRecylerAdapterTransfer thiz) {
        return null;
    }


}
