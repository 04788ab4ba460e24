/*
 * Extends PopupsCallBack with market show and close notifications.
 */
package com.quasalia.callback;

import com.talvotix.view.popups.callback.PopupsCallBack;

public interface MarketCallBack extends PopupsCallBack{

    void onMarketShow();

    void onMarketClose();
}
