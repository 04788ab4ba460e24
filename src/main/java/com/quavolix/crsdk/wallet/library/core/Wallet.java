package com.quavolix.crsdk.wallet.library.core;

/**
 * A page (activity, fragment or segment) that can carry a wallet.
 */
public interface Wallet {
    BaseWallet<?> getWallet();
}
