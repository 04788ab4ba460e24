package com.talvotix.base;

import com.oblatia.framework.ui.base.VelmefenActivity;
import com.quavolix.crsdk.wallet.library.core.ActivityWallet;

/** The base of the app's own screens. */
public abstract class QuasaliaBaseActivity extends VelmefenActivity<ActivityWallet> {
}
