package com.quavolix.crsdk.wallet.library.core;

import android.support.v4.app.Fragment;

/**
 * A wallet whose host is a fragment.
 */
public abstract class FragmentWallet extends BaseWallet<Fragment> {
}
