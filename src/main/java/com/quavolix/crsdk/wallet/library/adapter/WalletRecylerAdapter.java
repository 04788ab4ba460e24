package com.quavolix.crsdk.wallet.library.adapter;

import android.support.v7.widget.RecyclerView;

/** A list adapter whose rows can carry wallets (per-row modules). */
public abstract class WalletRecylerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
