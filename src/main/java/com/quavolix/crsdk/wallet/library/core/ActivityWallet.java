package com.quavolix.crsdk.wallet.library.core;

import android.app.Activity;

/**
 * A wallet whose host is an activity.
 */
public abstract class ActivityWallet extends BaseWallet<Activity> {
}
